// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;

/**
 * Only the listed block tags are declared here, whereas the game's BlockTags declares every
 * vanilla block tag.
 */
public final class BlockTags {
    public static final TagKey<Block> f_13106_ = create("logs"); // LOGS
    public static final TagKey<Block> f_13090_ = create("planks"); // PLANKS
    public static final TagKey<Block> f_13035_ = create("leaves"); // LEAVES
    public static final TagKey<Block> f_278384_ = create("enchantment_power_provider"); // ENCHANTMENT_POWER_PROVIDER
    public static final TagKey<Block> f_13033_ = create("anvil"); // ANVIL
    public static final TagKey<Block> f_13098_ = create("fences"); // FENCES
    public static final TagKey<Block> f_13055_ = create("fence_gates"); // FENCE_GATES
    public static final TagKey<Block> f_13037_ = create("small_flowers"); // SMALL_FLOWERS
    public static final TagKey<Block> f_13104_ = create("saplings"); // SAPLINGS
    public static final TagKey<Block> f_144274_ = create("dirt"); // DIRT
    public static final TagKey<Block> f_13047_ = create("ice"); // ICE
    public static final TagKey<Block> f_13050_ = create("underwater_bonemeals"); // UNDERWATER_BONEMEALS
    public static final TagKey<Block> f_13052_ = create("wall_corals"); // WALL_CORALS
    public static final TagKey<Block> f_144285_ = create("needs_iron_tool"); // NEEDS_IRON_TOOL
    public static final TagKey<Block> NEEDS_DIAMOND_TOOL = create("needs_diamond_tool");
    public static final TagKey<Block> MINEABLE_WITH_AXE = create("mineable/axe");
    public static final TagKey<Block> MINEABLE_WITH_HOE = create("mineable/hoe");
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = create("mineable/pickaxe");
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = create("mineable/shovel");
    public static final TagKey<Block> SAND = create("sand");
    public static final TagKey<Block> f_144286_ = create("needs_stone_tool"); // NEEDS_STONE_TOOL
    public static TagKey<Block> create(ResourceLocation id) { return TagKey.m_203882_(Registries.BLOCK, id); }
    private static TagKey<Block> create(String name) { return TagKey.m_203882_(Registries.BLOCK, new ResourceLocation(name)); }
}
