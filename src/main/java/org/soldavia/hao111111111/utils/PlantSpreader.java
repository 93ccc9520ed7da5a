/*
 * Replaces blocks in a server level with mod blocks and places ice-petal plants, adding each
 * successful change to the per-chunk pollen totals kept by PollenData. getConvertedBlockState maps
 * a block's current state to a replacement by walking an ordered chain of tag, block and fluid
 * checks. convertBlock applies that mapping, adds pollen and may place a root luminance block
 * beside it. trySpawnIcePetalBloom asks spawnIcePetalBloom which plant fits, then places it near
 * the given position unless the area already holds enough of that block. The CAN_NOT_BEPOWDER tag
 * and the ModConfig.CANT_BEPOWDER switch stop getConvertedBlockState, convertBlock and
 * convertToCloudSubstance before they change anything.
 */
package org.soldavia.hao111111111.utils;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;

import org.soldavia.hao111111111.blocks.AquaticFrigidGrass;
import org.soldavia.hao111111111.blocks.BlightSorrowLog;
import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.blocks.PatternedAnvilBlock;
import org.soldavia.hao111111111.blocks.TransmutationFurnaceBlock;
import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.world.storage.PollenData;

public class PlantSpreader {
    /**
     * States in this tag make getConvertedBlockState return null and make convertBlock and
     * convertToCloudSubstance return false.
     */
    public static final TagKey<Block> CAN_NOT_BEPOWDER = BlockTags.create(
            new ResourceLocation("soldavia", "can_not_bepowder")
    );

    /**
     * Checked after the log and plank tags, so a block in one of those tags and in this one takes
     * the earlier replacement.
     */
    public static final TagKey<Block> DIRT = BlockTags.create(
            new ResourceLocation("soldavia", "dirt_snow")
    );

    public static final TagKey<Block> STONE = BlockTags.create(
            new ResourceLocation("soldavia", "stone_snow")
    );

    /**
     * Checked before STONE and STORAGE, so a block tagged both as an ore and as stone becomes the
     * ore replacement.
     */
    public static final TagKey<Block> ORES = BlockTags.create(
            new ResourceLocation("forge", "ores")
    );

    /**
     * Besides mapping to the ore block, membership makes convertBlock add an extra 100 pollen.
     */
    public static final TagKey<Block> STORAGE = BlockTags.create(
            new ResourceLocation("forge", "storage_blocks")
    );

    /**
     * Private because only the furnace branch of getConvertedBlockState reads it.
     */
    private static final TagKey<Block> FURNACES = BlockTags.create(
            new ResourceLocation("forge", "furnaces")
    );

    /**
     * 尝试在指定位置生成冰瓣地龙
     */
    public static void trySpawnIcePetalBloom(ServerLevel level, BlockPos pos) {
        // A fresh java.util.Random per call drives the placement offsets; the rest of the class
        // uses the level's RandomSource.
        Random random = new Random();
        // The plant type is chosen once from conditions at pos itself, not at the offset cell
        // where it is finally placed, and the crowding scan below counts only that block type.
        BlockState targetState = spawnIcePetalBloom(level, pos);
        Block targetBlock = targetState.m_60734_();

        // Scans the 9x3x9 box around pos (243 positions). Finding a fifth matching block stops
        // spawning, so at most four may already exist nearby.
        int count = 5;
        // 附近已有足够多的目标方块时不再生成
        for (BlockPos checkPos : BlockPos.m_121940_(
                pos.m_7918_(-4, -1, -4),
                pos.m_7918_(4, 1, 4))) {
            // The box includes pos itself, so a matching block already there counts toward the
            // limit.
            if (level.m_8055_(checkPos).m_60713_(targetBlock)) {
                if (--count <= 0) {
                    return;
                }
            }
        }

        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        // Up to four random tries; the first cell that passes places the plant and returns, and if
        // all four fail nothing changes.
        for(int attempt = 0; attempt < 4; attempt++) {
            // x and z offsets are -1, 0 or 1 with equal odds; the y offset is nextInt(2) minus
            // nextInt(2), giving -1, 0 or 1 with odds 1/4, 1/2, 1/4, e.g. 1 - 0 = +1.
            mutablePos.m_122178_(
                    pos.m_123341_() + random.nextInt(3) - 1,
                    pos.m_123342_() + random.nextInt(2) - random.nextInt(2),
                    pos.m_123343_() + random.nextInt(3) - 1
            );

            // The cell must pass either of the two level checks and also the state's own check at
            // that cell; the state check is repeated because targetState was chosen for pos, not
            // for mutablePos.
            if ((level.m_46859_(mutablePos) || level.m_6425_(mutablePos).m_192917_(Fluids.f_76193_))
                    && targetState.m_60710_(level, mutablePos)) {
                // The 2 is the update flags argument; one pollen point is then credited to the
                // chunk of the placed cell, not of pos.
                level.m_7731_(mutablePos, targetState, 2);
                updatePollenData(level, mutablePos);
                return;
            }
        }
    }

    /**
     * 创建冰瓣地龙方块状态（根据是否在水中）
     */
    public static BlockState spawnIcePetalBloom(ServerLevel level, BlockPos pos) {
        // Later checks override earlier ones: the bloom is the default, the taro replaces it when
        // the bloom's check at pos fails, and the fluid check replaces either.
        Block targetBlock = ModBlock.ICE_PETAL_DRYAD_BLOOM.get();
        BlockState targetState = targetBlock.m_49966_();

        if (!targetState.m_60710_(level, pos)) {
            targetState = ModBlock.SNOWFALL_TARO_BLOCK.get().m_49966_();
        }

        // Example: if the bloom fails its check and pos holds the fluid, the taro choice is
        // discarded and waterlogged aquatic grass is returned, so the result is never null.
        if (level.m_6425_(pos).m_192917_(Fluids.f_76193_)) {
            targetState = ModBlock.AQUATIC_FRIGID_GRASS.get()
                    .m_49966_()
                    .m_61124_(AquaticFrigidGrass.WATERLOGGED, true);
        }

        return targetState;
    }

    /**
     * 更新区块的花粉数据
     */
    private static void updatePollenData(ServerLevel level, BlockPos pos) {
        // Pollen is skipped without error when PollenData.get returns null.
        PollenData data = PollenData.get(level);
        if (data != null) {
            ChunkPos chunkPos = new ChunkPos(pos);
            data.addPollen(level, chunkPos, 1L);
        }
    }

    /**
     * 转化方块：原木 -> 衰落忧伤原木，木板 -> 衰落忧伤木板，泥土 -> 霜之泥，矿石-> 封冰秘银矿，石头 -> 霜之石
     */
    public static BlockState getConvertedBlockState(ServerLevel level, BlockPos pos) {
        // Returns null when the state is in CAN_NOT_BEPOWDER, fails the second state check, or the
        // config switch is on; the switch is read on every call.
        BlockState currentState = level.m_8055_(pos);

        // 检查是否不可转化
        if (currentState.m_204336_(CAN_NOT_BEPOWDER) ||
                currentState.m_60795_() ||
                ModConfig.CANT_BEPOWDER.get()) {
            return null;
        }

        // 原木
        if (currentState.m_204336_(BlockTags.f_13106_)) {
            // Axis Y is used when the source state has no axis property; otherwise the log's axis
            // is copied so the replacement keeps its orientation.
            Direction.Axis axis = Direction.Axis.Y; // 默认值
            if (currentState.m_61138_(BlockStateProperties.f_61365_)) {
                axis = currentState.m_61143_(BlockStateProperties.f_61365_);
            }
            return ModBlock.BLIGHT_SORROW_LOG.get()
                    .m_49966_()
                    .m_61124_(BlightSorrowLog.AXIS, axis);
        }

        // 木板
        if (currentState.m_204336_(BlockTags.f_13090_)) {
            return ModBlock.BLIGHT_SORROW_PLANKS.get().m_49966_();
        }

        // 泥土
        if (currentState.m_204336_(DIRT)) {
            return ModBlock.FROSTED_DIRT.get().m_49966_();
        }

        // 矿石
        if (currentState.m_204336_(ORES)) {
            return ModBlock.FROZEN_SECRET_ORE.get().m_49966_();
        }

        // 石头
        if (currentState.m_204336_(STONE)) {
            return ModBlock.FROSTED_STONE.get().m_49966_();
        }

        // 树叶
        if (currentState.m_204336_(BlockTags.f_13035_)) {
            return Blocks.f_50016_.m_49966_();
        }

        // 书架
        if (currentState.m_204336_(BlockTags.f_278384_)) {
            return ModBlock.VANISHINGBOOKSHELF.get().m_49966_();
        }

        // 矿物块
        if (currentState.m_204336_(STORAGE)) {
            return ModBlock.FROZEN_SECRET_ORE_BLOCK.get().m_49966_();
        }

        // 铁砧
        if (currentState.m_204336_(BlockTags.f_13033_)) {
            // Facing is copied when present, else NORTH, so the replacement keeps its orientation.
            Direction facing = currentState.m_61138_(BlockStateProperties.f_61374_)
                    ? currentState.m_61143_(BlockStateProperties.f_61374_)
                    : Direction.NORTH; // 默认值

            return ModBlock.PATTERNED_ANVIL.get()
                    .m_49966_()
                    .m_61124_(PatternedAnvilBlock.FACING, facing);
        }

        // 工作台
        if (currentState.m_60713_(Blocks.f_50091_)) {
            Direction facing = currentState.m_61138_(BlockStateProperties.f_61374_)
                    ? currentState.m_61143_(BlockStateProperties.f_61374_)
                    : Direction.NORTH;
            return ModBlock.BLIGHT_SORROW_CRAFTING_TABLE.get()
                    .m_49966_()
                    .m_61124_(PatternedAnvilBlock.FACING, facing);
        }

        // 熔炉
        if (currentState.m_204336_(FURNACES)) {
            Direction facing = currentState.m_61138_(BlockStateProperties.f_61374_)
                    ? currentState.m_61143_(BlockStateProperties.f_61374_)
                    : Direction.NORTH;

            // The lit value carries over; furnaces without the property are placed unlit.
            boolean lit = false;
            if (currentState.m_61138_(BlockStateProperties.f_61443_)) {
                lit = currentState.m_61143_(BlockStateProperties.f_61443_);
            }

            return ModBlock.TRANSMUTATION_FURNACE.get()
                    .m_49966_()
                    .m_61124_(TransmutationFurnaceBlock.FACING, facing)
                    .m_61124_(TransmutationFurnaceBlock.LIT, lit);
        }

        // 栅栏和栅栏门
        if (currentState.m_204336_(BlockTags.f_13098_)) {
            // Each side connection is copied only when the source has it; absent ones stay false.
            boolean north = false;
            boolean south = false;
            boolean east = false;
            boolean west = false;

            if (currentState.m_61138_(FenceBlock.f_52309_)) {
                north = currentState.m_61143_(FenceBlock.f_52309_);
            }
            if (currentState.m_61138_(FenceBlock.f_52311_)) {
                south = currentState.m_61143_(FenceBlock.f_52311_);
            }
            if (currentState.m_61138_(FenceBlock.f_52310_)) {
                east = currentState.m_61143_(FenceBlock.f_52310_);
            }
            if (currentState.m_61138_(FenceBlock.f_52312_)) {
                west = currentState.m_61143_(FenceBlock.f_52312_);
            }

            return ModBlock.BLIGHT_SORROW_FENCE.get()
                    .m_49966_()
                    .m_61124_(FenceBlock.f_52309_, north)
                    .m_61124_(FenceBlock.f_52311_, south)
                    .m_61124_(FenceBlock.f_52310_, east)
                    .m_61124_(FenceBlock.f_52312_, west);
        }

        // Fence gates copy facing, open, powered and in-wall values, each falling back to NORTH or
        // false when absent.
        if (currentState.m_204336_(BlockTags.f_13055_)) {
            Direction facing = Direction.NORTH;
            boolean open = false;
            boolean powered = false;
            boolean inWall = false;

            if (currentState.m_61138_(FenceGateBlock.f_54117_)) {
                facing = currentState.m_61143_(FenceGateBlock.f_54117_);
            }
            if (currentState.m_61138_(FenceGateBlock.f_53341_)) {
                open = currentState.m_61143_(FenceGateBlock.f_53341_);
            }
            if (currentState.m_61138_(FenceGateBlock.f_53342_)) {
                powered = currentState.m_61143_(FenceGateBlock.f_53342_);
            }
            if (currentState.m_61138_(FenceGateBlock.f_53343_)) {
                inWall = currentState.m_61143_(FenceGateBlock.f_53343_);
            }

            return ModBlock.BLIGHT_SORROW_FENCE_GATE.get()
                    .m_49966_()
                    .m_61124_(FenceGateBlock.f_54117_, facing)
                    .m_61124_(FenceGateBlock.f_53341_, open)
                    .m_61124_(FenceGateBlock.f_53342_, powered)
                    .m_61124_(FenceGateBlock.f_53343_, inWall);
        }

        // States passing this check become one fixed vanilla block, so they never reach the plant,
        // sapling and fluid branches below.
        if (currentState.m_280296_()) {
            return Blocks.f_152499_.m_49966_();
        }

        // 转化为冰瓣地龙
        if (currentState.m_204336_(BlockTags.f_13037_)) {
            return ModBlock.ICE_PETAL_DRYAD_BLOOM.get().m_49966_();
        }

        // 映霄树苗
        if (currentState.m_204336_(BlockTags.f_13104_)) {
            return ModBlock.BLIGHT_SORROW_SAPLING.get().m_49966_();
        }

        // 流体处理
        if (currentState.m_60819_().m_192917_(Fluids.f_76193_) || currentState.m_60819_().m_192917_(Fluids.f_76192_)) {
            return Blocks.f_50354_.m_49966_();
        }

        // 岩浆转化为黑曜石
        if (currentState.m_60819_().m_192917_(Fluids.f_76195_)) {
            // Of the two remaining fluids, one maps to a vanilla block and the other to frosted
            // stone; the first fluid match ends the chain.
            return Blocks.f_50080_.m_49966_();
        } else if (currentState.m_60819_().m_192917_(Fluids.f_76194_)) {
            return ModBlock.FROSTED_STONE.get().m_49966_();
        }

        // 如果没有匹配的条件，返回默认转化囊
        if (!currentState.m_280296_()) {
            // Catch-all for states that matched no tag, block or fluid check above.
            return ModBlock.TRANSFORMATION_SAC.get().m_49966_();
        }
        return null;
    }

    /**
     * 尝试转化方块
     */
    public static boolean convertBlock(ServerLevel level, BlockPos pos) {
        // The original state is read before conversion because the pollen bonus below must test
        // what the block was, not its replacement.
        BlockState currentState = level.m_8055_(pos);
        // Fetched once and may be null, in which case conversion still happens without pollen.
        PollenData pollenData = PollenData.get(level);
        ChunkPos chunkPos = new ChunkPos(pos);

        // 检查是否需要转换
        if (currentState.m_204336_(CAN_NOT_BEPOWDER) ||
                currentState.m_60795_() ||
                ModConfig.CANT_BEPOWDER.get()) {
            // The same exclusion as getConvertedBlockState, tested first so excluded blocks return
            // false without computing a target.
            return false;
        }

        // 获取转换后的状态
        BlockState targetState = getConvertedBlockState(level, pos);
        // Returns true only when a replacement exists; a null target leaves the block untouched.
        if (targetState != null) {
            // 执行转换
            level.m_46597_(pos, targetState);

            // 添加冰瓣花粉染色事件增加花粉浓度
            if (currentState.m_204336_(STORAGE) || currentState.m_204336_(BlockTags.f_13033_) ||
                    currentState.m_60713_(Blocks.f_50091_)) {
                if (pollenData != null) {
                    // Example: converting an anvil adds 100 here plus 10 below, 110 in all, and a
                    // root luminance spawn may add 5 more to the same chunk since it sits directly
                    // above or below.
                    pollenData.addPollen(level, chunkPos, 100L);
                }
            }

            // 尝试生成根之荧光块
            RandomSource random = level.f_46441_;
            if (random.m_188501_() < 0.25f) { // 25%概率生成
                trySpawnRootLuminance(level, pos, random);
            }

            // 增加花粉数据
            if (pollenData != null) {
                pollenData.addPollen(level, chunkPos, 10L);
            }

            return true;
        }

        return false;
    }

    /**
     * 尝试在方块上方或下方生成根之荧光块
     */
    private static void trySpawnRootLuminance(ServerLevel level, BlockPos pos, RandomSource random) {
        // 随机选择上方或下方
        BlockPos checkPos = random.m_188499_() ? pos.m_7494_() : pos.m_7495_();

        // 检查是否可以生成
        if (level.m_46859_(checkPos) &&
                level.m_46803_(checkPos) < 9) {
            // Placement needs the chosen cell to pass the first level check and the second value
            // to be 8 or less; failing either places nothing and adds no pollen.
            level.m_46597_(checkPos, ModBlock.ROOT_LUMINANCE_BLOCK.get().m_49966_());

            // 添加花粉数据
            PollenData pollenData = PollenData.get(level);
            if (pollenData != null) {
                // This matches the converted block's chunk because only y differs from pos.
                ChunkPos chunkPos = new ChunkPos(checkPos);
                pollenData.addPollen(level, chunkPos, 5L);
            }
        }
    }

    /**
     * 转化为生长到极限的云色物质块
     */
    public static boolean convertToCloudSubstance(ServerLevel level, BlockPos pos) {
        // Same exclusion as convertBlock, with the checks in a different order but the same
        // effect.
        BlockState currentState = level.m_8055_(pos);

        // 检查是否可转化
        if (currentState.m_204336_(CAN_NOT_BEPOWDER) ||
                ModConfig.CANT_BEPOWDER.get() ||
                currentState.m_60795_()) {
            return false;
        }

        // Both state checks must pass at pos; otherwise nothing changes and false is returned.
        if (currentState.m_280296_() && currentState.m_60804_(level, pos)) {
            level.m_46597_(pos, ModBlock.CLOUD_SUBSTANCE_BLOCK.get().m_49966_());

            // 增加花粉数据
            PollenData pollenData = PollenData.get(level);
            if (pollenData != null) {
                ChunkPos chunkPos = new ChunkPos(pos);
                pollenData.addPollen(level, chunkPos, 5L);
            }

            return true;
        }

        return false;
    }
}
