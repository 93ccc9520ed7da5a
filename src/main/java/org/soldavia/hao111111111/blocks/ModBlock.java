/*
 * Declares every block of the soldavia mod as an entry in a single Forge DeferredRegister. Each
 * field hands BLOCKS a name and a supplier that builds a block object from a chained
 * BlockBehaviour.Properties. The suppliers do not run when the class loads. They run later, once
 * register(eventBus) has attached BLOCKS to the mod event bus and Forge fires the block registry
 * event. Other code reads the built blocks through the RegistryObject fields, which stay empty
 * until that event. Many entries share a block class and differ only in their property chain, so
 * the class alone does not identify a block.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Touching any member loads the class and runs every BLOCKS.register call below in declaration
 * order, so by the time register(eventBus) executes, all entries are already queued.
 */
public class ModBlock {
    /**
     * Each name given to BLOCKS.register becomes an id in the "soldavia" namespace, so
     * "frosted_dirt" becomes soldavia:frosted_dirt. Names must be unique within this
     * register, and a repeated name throws. Saved worlds and asset files refer to these ids, so
     * renaming one orphans the old entries.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "soldavia");
    /**
     * BLOCKS must stay declared above every entry, because static fields initialize top to bottom;
     * an entry moved above it would be an illegal forward reference and would not compile. The
     * supplier builds a new IcePetalDryadBloom each time it runs.
     */
    public static final RegistryObject<Block> ICE_PETAL_DRYAD_BLOOM = BLOCKS.register("ice_petal_dryad_bloom", () -> new IcePetalDryadBloom(BlockBehaviour.Properties.m_284310_().m_60910_().m_60955_().m_60918_(SoundType.f_56740_)));
    /**
     * Uses the same four calls as ICE_PETAL_DRYAD_BLOOM plus m_60913_(0.1F, 0.3F), so the two
     * entries differ only in those two values and their class.
     */
    public static final RegistryObject<Block> AQUATIC_FRIGID_GRASS = BLOCKS.register("aquatic_frigid_grass", () -> new AquaticFrigidGrass(BlockBehaviour.Properties.m_284310_().m_60910_().m_60955_().m_60918_(SoundType.f_56740_).m_60913_(0.1F, 0.3F)));
    /**
     * m_60953_ takes a function of the block state; this one ignores the state and yields 5 for
     * every state, unlike TRANSMUTATION_FURNACE and SURGE_FROST_DUST_GENERATOR, whose results
     * depend on LIT.
     */
    public static final RegistryObject<Block> SNOWFALL_TARO_BLOCK = BLOCKS.register("snowfall_taro_block", () -> new SnowfallTaroBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_60955_().m_60918_(SoundType.f_56740_).m_60953_(state -> 5)));
    /**
     * The bloated tuber pairs m_60999_ with m_60913_(10.0f, 2000.0f), the largest second value
     * passed to m_60913_ in this register.
     */
    public static final RegistryObject<Block> BLOATED_SNOWFALL_TARO_TUBER = BLOCKS.register("bloated_snowfall_taro_tuber", () -> new BloatedSnowfallTaroTuber(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.BASEDRUM)
            .m_60999_()
            .m_60913_(10.0f, 2000.0f)
            .m_60953_(state -> 15)
            .m_60977_()
            .m_60918_(SoundType.f_56736_)
    ));
    /**
     * Unlike most entries, this chain begins with m_60926_(Blocks.f_50578_), which takes an
     * existing block, rather than m_284310_(). FROST_BEE_EGG below uses the same chain with
     * m_60977_ appended.
     */
    public static final RegistryObject<Block> BLINDFROST_BEAST_EGG = BLOCKS.register("blindfrost_beast_egg", () -> new BlindfrostBeastEggBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50578_).m_60978_(0.5F).m_60918_(SoundType.f_56743_).m_60955_()));
    public static final RegistryObject<Block> FROST_BEE_EGG = BLOCKS.register("frost_bee_egg", () -> new FrostBeeEggBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50578_).m_60978_(0.5F).m_60918_(SoundType.f_56743_).m_60955_().m_60977_()));
    /**
     * Like the two egg entries, this one starts from m_60926_, but with Blocks.f_50374_ and
     * SoundType.f_56750_; it keeps the same m_60978_(0.5F) and m_60955_.
     */
    public static final RegistryObject<Block> SOUL_TARO_BULB = BLOCKS.register("soul_taro_bulb", () -> new SoulTaroBulbBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50374_).m_60978_(0.5F).m_60918_(SoundType.f_56750_).m_60955_()));
    /**
     * The log chain sets m_60978_(5.0F) followed by m_60977_, m_60910_ and m_60955_.
     * BLIGHT_SORROW_PLANKS and VANISHINGBOOKSHELF repeat these exact calls in this order.
     */
    public static final RegistryObject<Block> BLIGHT_SORROW_LOG = BLOCKS.register("blight_sorrow_log", () -> new BlightSorrowLog(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.BASS)
            .m_60978_(5.0F)
            .m_60918_(SoundType.f_56736_)
            .m_60977_()
            .m_60910_()
             .m_60955_()
    ));
    /**
     * The planks entry builds another BlightSorrowLog with an identical chain, so it differs from
     * BLIGHT_SORROW_LOG only in its id. Each chain is written out separately, so editing one
     * leaves the other unchanged.
     */
    public static final RegistryObject<Block> BLIGHT_SORROW_PLANKS = BLOCKS.register("blight_sorrow_planks", () -> new BlightSorrowLog(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.BASS)
            .m_60978_(5.0F)
            .m_60918_(SoundType.f_56736_)
            .m_60977_()
            .m_60910_()
            .m_60955_()
    ));
    /**
     * Frosted dirt sets m_60978_(0.5F) and has no m_60999_, unlike FROSTED_STONE below, which
     * shares its MapColor.
     */
    public static final RegistryObject<Block> FROSTED_DIRT = BLOCKS.register("frosted_dirt", () -> new FrostedDirt(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283869_)
            .m_280658_(NoteBlockInstrument.SNARE)
            .m_60978_(0.5F)
            .m_60918_(SoundType.f_56747_)
            .m_60977_()
    ));
    /**
     * FrostedStone is shared by five entries. This one passes m_60913_(3.5f, 6.0f), while
     * RIBBED_FROSTED_STONE, CHISELED_FROSTED_STONE, SMOOTH_FROSTED_STONE and FROSTED_STONE_BRICK
     * all pass 4.5f and 10.0F with the chain otherwise unchanged.
     */
    public static final RegistryObject<Block> FROSTED_STONE = BLOCKS.register("frosted_stone", () -> new FrostedStone(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283869_)
            .m_280658_(NoteBlockInstrument.BASEDRUM)
            .m_60999_()
            .m_60913_(3.5f, 6.0f)
            .m_60918_(SoundType.f_56742_)
            .m_60977_()
    ));
    /**
     * Only three entries use the plain Block class: this one, PATTERNED_BLOCK and
     * FROZEN_SECRET_ORE_BLOCK. None of them adds code beyond its property chain.
     */
    public static final RegistryObject<Block> FROZEN_SECRET_ORE = BLOCKS.register("frozen_secret_ore", () -> new Block(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.BASEDRUM)
            .m_60999_()
            .m_60913_(5.0f, 15.0f)
            .m_60918_(SoundType.f_56742_)
    ));
    /**
     * PATTERNED_BLOCK and FROZEN_SECRET_ORE_BLOCK share the same chain except for the second
     * m_60913_ value, which is 300.0f here and 30.0f there.
     */
    public static final RegistryObject<Block> PATTERNED_BLOCK = BLOCKS.register("patterned_block", () -> new Block(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.IRON_XYLOPHONE)
            .m_60999_()
            .m_60913_(5.0f, 300.0f)
            .m_60918_(SoundType.f_56743_)
    ));
    public static final RegistryObject<Block> FROZEN_SECRET_ORE_BLOCK = BLOCKS.register("frozen_secret_ore_block", () -> new Block(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.IRON_XYLOPHONE)
            .m_60999_()
            .m_60913_(5.0f, 30.0f)
            .m_60918_(SoundType.f_56743_)
    ));
    /**
     * The anvil keeps PATTERNED_BLOCK's MapColor, instrument and m_60999_, but passes
     * m_60913_(5.0f, 1200.0f) and SoundType.f_56749_.
     */
    public static final RegistryObject<Block> PATTERNED_ANVIL = BLOCKS.register("patterned_anvil", () -> new PatternedAnvilBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.IRON_XYLOPHONE)
            .m_60999_()
            .m_60913_(5.0f, 1200.0f)
            .m_60918_(SoundType.f_56749_)
    ));
    /**
     * The crafting table lacks the m_60977_ and m_60955_ calls that BLIGHT_SORROW_CHEST adds to an
     * otherwise identical chain.
     */
    public static final RegistryObject<Block> BLIGHT_SORROW_CRAFTING_TABLE = BLOCKS.register("blight_sorrow_crafting_table", () -> new BlightSorrowCraftingTableBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.BASS)
            .m_60978_(2.5F)
            .m_60918_(SoundType.f_56736_)
    ));
    /**
     * Smoldering soil sets no m_60999_ yet passes m_60913_(5.5f, 1000.0f), while DEAD_ASH_SOIL
     * below passes 1.5F and 1.0f.
     */
    public static final RegistryObject<Block> SMOLDERING_SOIL = BLOCKS.register("smoldering_soil", () -> new SmolderingSoilBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283748_)
            .m_280658_(NoteBlockInstrument.BASEDRUM)
            .m_60913_(5.5f, 1000.0f)
            .m_60918_(SoundType.f_56739_)
            .m_60977_()
    ));
    public static final RegistryObject<Block> DEAD_ASH_SOIL = BLOCKS.register("dead_ash_soil", () -> new DeadAshSoil(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283818_)
            .m_280658_(NoteBlockInstrument.BASEDRUM)
            .m_60913_(1.5F, 1.0f)
            .m_60918_(SoundType.f_56746_)
            .m_60977_()
    ));
    /**
     * A fresh BlightSorrowTreeGrower is built inside the supplier, so it is created together with
     * the sapling when the registry event runs the supplier, not at class load.
     */
    public static final RegistryObject<Block> BLIGHT_SORROW_SAPLING = BLOCKS.register("blight_sorrow_sapling", () -> new BlightSorrowSapling(new BlightSorrowSapling.BlightSorrowTreeGrower(), BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.BASS)
            .m_60978_(0.0F)
            .m_60918_(SoundType.f_56740_)
            .m_60910_()
            .m_60977_()
    ));
    public static final RegistryObject<Block> VANISHINGBOOKSHELF = BLOCKS.register("vanishingbookshelf", () -> new VanishingBookshelfBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.BASS)
            .m_60978_(5.0F)
            .m_60918_(SoundType.f_56736_)
            .m_60977_()
            .m_60910_()
            .m_60955_()
    ));
    /**
     * SORE_GRASS calls neither m_284180_ nor m_280658_, so those settings stay at whatever
     * m_284310_() starts with.
     */
    public static final RegistryObject<Block> SORE_GRASS = BLOCKS.register("sore_grass", () -> new SoreGrassBlock(BlockBehaviour.Properties.m_284310_()
            .m_60910_()
            .m_60955_()
            .m_60918_(SoundType.f_56740_)
    ));
    public static final RegistryObject<Block> TRANSFORMATION_SAC = BLOCKS.register("transformation_sac", () -> new TransformationSacBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.BASS)
            .m_60978_(0.8F)
            .m_60918_(SoundType.f_56750_)
            .m_60977_()
            .m_60955_()
    ));
    /**
     * Both lambdas ignore their state, level and pos arguments and return true for every position.
     * The calls after m_60926_(Blocks.f_50093_) apply on top of what that starting call sets.
     */
    public static final RegistryObject<Block> SNOW_ORNAMENTED_FARMLAND = BLOCKS.register("snow_ornamented_farmland", () -> new SnowOrnamentedFarmland(BlockBehaviour.Properties.m_60926_(Blocks.f_50093_)
            .m_284180_(MapColor.f_283869_)
            .m_60978_(0.6F)
            .m_60918_(SoundType.f_56747_)
            .m_60971_((state, level, pos) -> true)
            .m_60960_((state, level, pos) -> true)
    ));
    public static final RegistryObject<Block> COAGULATED_MASS_BLOCK = BLOCKS.register("coagulated_mass_block", () -> new CoagulatedMassBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.BASEDRUM)
            .m_60999_()
            .m_60913_(2.0F, 6.0F)
            .m_60918_(SoundType.f_56742_)
            .m_60955_()
             .m_60910_()
    ));
    public static final RegistryObject<Block> DUST_ABSORBER = BLOCKS.register("dust_absorber", () -> new DustAbsorberBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283869_)
            .m_280658_(NoteBlockInstrument.BASEDRUM)
            .m_60999_()
            .m_60913_(2.5f, 6.0F)
            .m_60918_(SoundType.f_56743_)
            .m_60977_()
    ));
    /**
     * The function reads TransmutationFurnaceBlock.LIT from whichever state it is given. For
     * example, a state with LIT true yields 13, and the same block with LIT false yields 0.
     */
    public static final RegistryObject<Block> TRANSMUTATION_FURNACE = BLOCKS.register("transmutation_furnace", () -> new TransmutationFurnaceBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283889_)
            .m_280658_(NoteBlockInstrument.BASEDRUM)
            .m_60999_()
            .m_60913_(3.5f, 6.0F)
            .m_60953_(state -> state.m_61143_(TransmutationFurnaceBlock.LIT)? 13 : 0)
            .m_60918_(SoundType.f_56742_)
    ));
    /**
     * The root luminance block is built as a SnowfallTaroTuber, the class that SNOWFALL_TARO_TUBER
     * also uses. Its chain drops m_60999_ and adds m_60953_(state -> 15).
     */
    public static final RegistryObject<Block> ROOT_LUMINANCE_BLOCK = BLOCKS.register("root_luminance_block", () -> new SnowfallTaroTuber(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.BASEDRUM)
            .m_60978_(5.0F)
            .m_60953_(state -> 15)
            .m_60918_(SoundType.f_56750_)
            .m_60977_()
    ));
    public static final RegistryObject<Block> CLOUD_SUBSTANCE_BLOCK = BLOCKS.register("cloud_substance_block", () -> new CloudSubstanceBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283869_)
            .m_280658_(NoteBlockInstrument.HAT)
            .m_60978_(0.5F)
            .m_60918_(SoundType.f_56745_)
            .m_60977_()
    ));
    public static final RegistryObject<Block> BLIGHT_SORROW_CHEST = BLOCKS.register("blight_sorrow_chest", () -> new BlightSorrowChestBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.BASS)
            .m_60978_(2.5F)
            .m_60918_(SoundType.f_56736_)
            .m_60977_()
            .m_60955_()
    ));
    /**
     * ROOT_TORCH and WALL_ROOT_TORCH have identical chains, including a constant 14 from m_60953_,
     * and differ only in id and class.
     */
    public static final RegistryObject<Block> ROOT_TORCH = BLOCKS.register("root_torch", () -> new RootTorchBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.BASS)
            .m_60910_()
            .m_60978_(0.0F)
            .m_60953_(state -> 14)
            .m_60918_(SoundType.f_56736_)
    ));
    public static final RegistryObject<Block> WALL_ROOT_TORCH = BLOCKS.register("wall_root_torch", () -> new WallRootTorchBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.BASS)
            .m_60910_()
            .m_60978_(0.0F)
            .m_60953_(state -> 14)
            .m_60918_(SoundType.f_56736_)
    ));
    public static final RegistryObject<Block> BLIGHT_SORROW_FENCE = BLOCKS.register("blight_sorrow_fence", () -> new BlightSorrowFenceBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.BASS)
            .m_60913_(2.0F, 3.0F)
            .m_60918_(SoundType.f_56736_)
    ));
    /**
     * Unlike the fence, the gate constructor also takes ModWoodTypes.BLIGHT_SORROW after the
     * properties. Reading that field inside the supplier initializes ModWoodTypes first if it has
     * not loaded yet.
     */
    public static final RegistryObject<Block> BLIGHT_SORROW_FENCE_GATE = BLOCKS.register("blight_sorrow_fence_gate", () -> new BlightSorrowFenceGateBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.BASS)
            .m_60913_(2.0F, 3.0F)
            .m_60918_(SoundType.f_56736_),ModWoodTypes.BLIGHT_SORROW
    ));
    /**
     * This entry and the next three repeat one chain; only the id differs between them.
     */
    public static final RegistryObject<Block> RIBBED_FROSTED_STONE = BLOCKS.register("ribbed_frosted_stone", () -> new FrostedStone(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283869_)
            .m_280658_(NoteBlockInstrument.BASEDRUM)
            .m_60999_()
            .m_60913_(4.5f, 10.0F)
            .m_60918_(SoundType.f_56742_)
            .m_60977_()
    ));
    public static final RegistryObject<Block> CHISELED_FROSTED_STONE = BLOCKS.register("chiseled_frosted_stone", () -> new FrostedStone(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283869_)
            .m_280658_(NoteBlockInstrument.BASEDRUM)
            .m_60999_()
            .m_60913_(4.5f, 10.0F)
            .m_60918_(SoundType.f_56742_)
            .m_60977_()
    ));
    public static final RegistryObject<Block> SMOOTH_FROSTED_STONE = BLOCKS.register("smooth_frosted_stone", () -> new FrostedStone(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283869_)
            .m_280658_(NoteBlockInstrument.BASEDRUM)
            .m_60999_()
            .m_60913_(4.5f, 10.0F)
            .m_60918_(SoundType.f_56742_)
            .m_60977_()
    ));
    public static final RegistryObject<Block> FROSTED_STONE_BRICK = BLOCKS.register("frosted_stone_brick", () -> new FrostedStone(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283869_)
            .m_280658_(NoteBlockInstrument.BASEDRUM)
            .m_60999_()
            .m_60913_(4.5f, 10.0F)
            .m_60918_(SoundType.f_56742_)
            .m_60977_()
    ));
    /**
     * SNOWFALL_TARO_TUBER keeps m_60999_ and has no m_60953_ call, unlike ROOT_LUMINANCE_BLOCK,
     * which uses the same class.
     */
    public static final RegistryObject<Block> SNOWFALL_TARO_TUBER = BLOCKS.register("snowfall_taro_tuber", () -> new SnowfallTaroTuber(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.BASEDRUM)
            .m_60999_()
            .m_60978_(5.0F)
            .m_60918_(SoundType.f_56750_)
            .m_60977_()
    ));
    /**
     * Follows the same pattern as TRANSMUTATION_FURNACE but is keyed on
     * SurgeFrostDustGeneratorBlock.LIT, yielding 7 when it is true and 0 when it is false.
     */
    public static final RegistryObject<Block> SURGE_FROST_DUST_GENERATOR = BLOCKS.register("surge_frost_dust_generator", () -> new SurgeFrostDustGeneratorBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283889_)
            .m_280658_(NoteBlockInstrument.BASEDRUM)
            .m_60999_()
            .m_60913_(3.5f, 6.0F)
            .m_60953_(state -> state.m_61143_(SurgeFrostDustGeneratorBlock.LIT)? 7 : 0)
            .m_60918_(SoundType.f_56743_)
    ));
    /**
     * The registered id is "winter_thorn", not the field name, so lookups and data files use
     * soldavia:winter_thorn. All three crops copy Blocks.f_50092_, but only this one also
     * sets m_60978_(0.2f).
     */
    public static final RegistryObject<Block> WINTER_THORN_CROP = BLOCKS.register("winter_thorn", () -> new WinterThornCropBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50092_).m_60910_().m_60955_().m_60977_().m_60978_(0.2f)));
    /**
     * This entry is registered as sweet_curling_grass_crop, so its id keeps the _crop suffix,
     * unlike WINTER_THORN_CROP's.
     */
    public static final RegistryObject<Block> SWEET_CURLING_GRASS_CROP = BLOCKS.register("sweet_curling_grass_crop", () -> new SweetCurlingGrassCropBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50092_).m_60910_().m_60955_().m_60977_()));
    public static final RegistryObject<Block> SALT_CRYSTAL_BEAN_CROP = BLOCKS.register("salt_crystal_bean_crop", () -> new SaltCrystalBeanCropBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50092_).m_60910_().m_60955_().m_60977_()));
    /**
     * FROST_GRASS starts from m_284310_() rather than m_60926_, unlike the three crops above, and
     * sets its own MapColor and sound.
     */
    public static final RegistryObject<Block> FROST_GRASS = BLOCKS.register("frost_grass", () -> new FrostGrassBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283869_).m_60918_(SoundType.f_56747_).m_60910_().m_60955_().m_60977_()));
    /**
     * As with BLIGHT_SORROW_SAPLING, the grower is created inside the supplier, and the chain
     * matches that sapling's call for call.
     */
    public static final RegistryObject<Block> SNOWFALL_TARO_SAPLING = BLOCKS.register("snowfall_taro_sapling", () -> new SnowfallTaroSapling(new SnowfallTaroSapling.SnowfallTaroTreeGrower(), BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.BASS)
            .m_60978_(0.0F)
            .m_60918_(SoundType.f_56740_)
            .m_60910_()
            .m_60977_()
    ));
    /**
     * The anchor's m_60953_ function returns 15 for every state, the same as
     * BLOATED_SNOWFALL_TARO_TUBER and ROOT_LUMINANCE_BLOCK.
     */
    public static final RegistryObject<Block> RESPAWN_STABILIZER_ANCHOR = BLOCKS.register("respawn_stabilizer_anchor",
            () -> new RespawnStabilizerAnchorBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283743_)
            .m_280658_(NoteBlockInstrument.BASEDRUM)
            .m_60999_()
            .m_60913_(5.0F, 120.0f)
            .m_60953_(state -> 15)
            .m_60918_(SoundType.f_56750_)
    ));
    /**
     * Must be given the mod event bus during mod construction. Until the registry event that
     * follows, every RegistryObject here is empty and calling get() on it throws, and entries
     * cannot be added to BLOCKS after that event.
     */
    public static void register(IEventBus eventBus){
        BLOCKS.register(eventBus);
    }




}
