// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The vanilla blocks the mod names, plus what they turn into (dirt, lava, tall seagrass), the host floor (stone) and one ore that drops experience (coal ore); registered as minecraft:<id>. */
public class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().m_60910_().noLootTable().air().replaceable()) { // AIR
        @Override public VoxelShape m_5940_(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return Shapes.m_83040_(); }
        @Override public RenderShape m_7514_(BlockState s) { return RenderShape.INVISIBLE; }
    });
    public static final Block f_49990_ = register("water", new LiquidBlock(() -> Fluids.f_76193_, Properties.m_284310_().m_60910_().m_60978_(100.0F).noLootTable().replaceable())); // WATER
    public static final Block LAVA = register("lava", new LiquidBlock(() -> Fluids.f_76195_, Properties.m_284310_().m_60910_().m_60977_().m_60978_(100.0F).m_60953_(s -> 15).noLootTable().replaceable()));
    public static final Block STONE = register("stone", new Block(Properties.m_284310_().m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block DIRT = register("dirt", new Block(Properties.m_284310_().m_60978_(0.5F).m_60918_(SoundType.f_56739_)));
    public static final Block f_50037_ = register("seagrass", new SeagrassBlock(Properties.m_284310_().m_60910_().instabreak().m_60918_(SoundType.f_56740_).replaceable())); // SEAGRASS
    /**
     * Vanilla registers tall seagrass as its own two-block-tall plant class; this stub reuses
     * SeagrassBlock with the same properties as seagrass.
     */
    public static final Block TALL_SEAGRASS = register("tall_seagrass", new SeagrassBlock(Properties.m_284310_().m_60910_().instabreak().m_60918_(SoundType.f_56740_).replaceable()));
    public static final Block COAL_ORE = register("coal_ore", new Block(Properties.m_284310_().m_60999_().m_60913_(3.0F, 3.0F)) { // a DropExperienceBlock with UniformInt 0..2
        @Override public int getExpDrop(BlockState s, LevelReader l, RandomSource r, BlockPos p, int fortune, int silkTouch) { return silkTouch == 0 ? r.m_216332_(0, 2) : 0; }
    });
    public static final Block f_50080_ = register("obsidian", new Block(Properties.m_284310_().m_60999_().m_60913_(50.0F, 1200.0F))); // OBSIDIAN
    public static final Block f_50087_ = register("chest", new ChestBlock(Properties.m_284310_().m_60978_(2.5F).m_60918_(SoundType.f_56736_), () -> BlockEntityType.CHEST)); // CHEST
    /**
     * Vanilla uses a crafting table class whose use opens the crafting menu; this stub is a plain
     * Block with no use override, so it opens no menu.
     */
    public static final Block f_50091_ = register("crafting_table", new Block(Properties.m_284310_().m_60978_(2.5F).m_60918_(SoundType.f_56736_))); // CRAFTING_TABLE
    public static final Block CRAFTING_TABLE = f_50091_;
    public static final Block f_50092_ = register("wheat", new CropBlock(Properties.m_284310_().m_60910_().m_60977_().instabreak().m_60918_(SoundType.f_56740_))); // WHEAT
    public static final Block f_50093_ = register("farmland", new FarmBlock(Properties.m_284310_().m_60977_().m_60978_(0.6F).m_60918_(SoundType.f_56739_) // FARMLAND
            .m_60971_((s, l, p) -> true).m_60960_((s, l, p) -> true)));
    public static final Block f_50127_ = register("snow_block", new Block(Properties.m_284310_().m_60999_().m_60978_(0.2F).m_60918_(SoundType.f_56747_))); // SNOW_BLOCK
    /**
     * Vanilla packed ice also sets friction 0.98; this stub sets no friction.
     */
    public static final Block f_50354_ = register("packed_ice", new Block(Properties.m_284310_().m_60978_(0.5F).m_60918_(SoundType.GLASS))); // PACKED_ICE
    /**
     * Vanilla slime is its own class with friction 0.8 that bounces and slows entities; this stub
     * is a plain Block with neither.
     */
    public static final Block f_50374_ = register("slime_block", new Block(Properties.m_284310_().m_60918_(SoundType.f_56750_).m_60955_().instabreak())); // SLIME_BLOCK
    public static final Block f_50578_ = register("turtle_egg", new TurtleEggBlock(Properties.m_284310_().m_60978_(0.5F).m_60918_(SoundType.f_56743_).m_60977_().m_60955_())); // TURTLE_EGG
    public static final Block f_152499_ = register("powder_snow", new PowderSnowBlock(Properties.m_284310_().m_60978_(0.25F).m_60918_(SoundType.POWDER_SNOW).dynamicShape())); // POWDER_SNOW

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.f_256975_, new ResourceLocation("minecraft", id), block);
    }
}
