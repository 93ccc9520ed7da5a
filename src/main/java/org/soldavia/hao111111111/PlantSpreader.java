/*
 * Turns blocks in a ServerLevel into this mod's frost and blight variants and scatters bloom
 * plants, crediting pollen to the chunk of each change through PollenData. convertBlock runs an
 * ordered chain of tag and fluid tests, places one replacement, then may call
 * trySpawnRootLuminance and always adds its own pollen. convertToCloudSubstance applies a narrower
 * filter and has a single outcome. trySpawnIcePetalBloom gets a state from spawnIcePetalBloom,
 * stops if the area is already crowded, then tries a few nearby spots and records pollen through
 * updatePollenData on success. Every method is static, and the class holds no state beyond its tag
 * keys.
 */
package org.soldavia.hao111111111;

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
import org.soldavia.hao111111111.world.storage.PollenData;

public class PlantSpreader {

    /**
     * Tag keys read by the conversion methods. A state in CAN_NOT_BEPOWDER is never converted; the
     * other keys each pick a replacement branch in convertBlock.
     */
    public static final TagKey<Block> CAN_NOT_BEPOWDER = BlockTags.create(new ResourceLocation("soldavia", "can_not_bepowder"));
    public static final TagKey<Block> DIRT = BlockTags.create(new ResourceLocation("soldavia", "dirt_snow"));
    public static final TagKey<Block> STONE = BlockTags.create(new ResourceLocation("soldavia", "stone_snow"));
    public static final TagKey<Block> ORES = BlockTags.create(new ResourceLocation("forge", "ores"));
    public static final TagKey<Block> STORAGE = BlockTags.create(new ResourceLocation("forge", "storage_blocks"));
    /**
     * Used only by the furnace branch of convertBlock.
     */
    private static final TagKey<Block> FURNACES = BlockTags.create(new ResourceLocation("forge", "furnaces"));

    /**
     * Places at most one bloom-type block near pPos, and only if fewer than five blocks of that
     * type already sit in the surrounding box.
     */
    public static void trySpawnIcePetalBloom(ServerLevel level, BlockPos pPos) {
        Random random = new Random();
        BlockState targetState = PlantSpreader.spawnIcePetalBloom(level, pPos);
        Block block = targetState.m_60734_();
        int count = 5;
        // The box spans 9 by 3 by 9, or 243 positions. Each match counts down from 5, so finding
        // the fifth match ends the method before anything is placed.
        for(BlockPos checkPos : BlockPos.m_121940_(pPos.m_7918_(-4, -1, -4), pPos.m_7918_(4, 1, 4))) {
            if (level.m_8055_(checkPos).m_60713_(block)) {
                --count;
                if (count <= 0) {
                    return;
                }
            }
        }

        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        for(int i = 0; i < 4; ++i) {
            // X and z offsets are nextInt(3) - 1, in -1..1. Y is nextInt(2) - nextInt(2), also in
            // -1..1, but 0 comes up twice as often (1/4, 1/2, 1/4). A spot can repeat across the
            // four tries.
            mutablePos.m_122178_(pPos.m_123341_() + random.nextInt(3) - 1, (pPos.m_123342_() + random.nextInt(2) - random.nextInt(2)), pPos.m_123343_() + random.nextInt(3) - 1);
            // A spot must pass one of the two left-hand tests and also the chosen state's own
            // m_60710_ check there. The return after a placement keeps it to one block per call,
            // and all four tries may fail with nothing placed.
            if ((level.m_46859_(mutablePos) || level.m_6425_(mutablePos).m_192917_(Fluids.f_76193_)) && targetState.m_60710_(level, mutablePos)) {
                level.m_7731_(mutablePos, targetState, 2);
                updatePollenData(level, mutablePos); // Update pollen in PollenData
                return;
            }
        }
    }

    /**
     * Prefers the ice petal bloom when its m_60710_ check passes at pPos. Otherwise it falls back
     * to snowfall taro, and if the fluid at pPos matches Fluids.f_76193_ it uses aquatic frigid
     * grass with WATERLOGGED set true instead.
     */
    public static BlockState spawnIcePetalBloom(ServerLevel pLevel, BlockPos pPos) {
        Block bloom = ModBlock.ICE_PETAL_DRYAD_BLOOM.get();
        BlockState state = bloom.m_49966_();
        if (!state.m_60710_(pLevel, pPos)) {
            state = ModBlock.SNOWFALL_TARO_BLOCK.get().m_49966_();
            if (pLevel.m_6425_(pPos).m_192917_(Fluids.f_76193_)) {
                state = ModBlock.AQUATIC_FRIGID_GRASS.get().m_49966_().m_61124_(AquaticFrigidGrass.WATERLOGGED, true);
            }
        }

        return state;
    }

    /**
     * Adds one pollen unit to the chunk containing pos. When PollenData.get returns null, nothing
     * is recorded and no error is raised.
     */
    private static void updatePollenData(ServerLevel level, BlockPos pos) {
        PollenData data = PollenData.get(level);
        if (data != null) {
            ChunkPos chunkPos = new ChunkPos(pos);
            data.addPollen(level, chunkPos, 1); // Increase pollen by 1 unit
        }
    }


    /**
     * Replaces the block at pos according to the first matching branch below. On success it may
     * add root luminance next to it, and it credits pollen to the chunk.
     */
    public static boolean convertBlock(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        PollenData pollenData = PollenData.get(level);
        ChunkPos chunkPos = new ChunkPos(pos);
        boolean converted = false;
        // Only these two early returns yield false. Any other state reaches the chain, and the
        // final branch catches whatever the earlier ones miss.
        if (state.m_204336_(CAN_NOT_BEPOWDER)) {
            return false;
        }

        if (state.m_60795_()) {
            return false;
        }

        // Branch order decides the outcome when a state carries several tags. For example, a block
        // in both ORES and STONE becomes frozen secret ore, because ORES is tested first.
        if (state.m_204336_(BlockTags.f_13106_)) {
            // Ensure the log block retains its axis property
            Direction.Axis axis = Direction.Axis.Y; // Default axis
            // The axis is copied only when the old state has the property; otherwise Y is used.
            if (state.m_61138_(BlockStateProperties.f_61365_)) {
                axis = state.m_61143_(BlockStateProperties.f_61365_);
            }

            BlockState newState = ModBlock.BLIGHT_SORROW_LOG.get().m_49966_().m_61124_(BlightSorrowLog.AXIS, axis);
            level.m_46597_(pos, newState);
            converted = true;
        } else if (state.m_204336_(BlockTags.f_13090_)) {
            level.m_46597_(pos, ModBlock.BLIGHT_SORROW_PLANKS.get().m_49966_());
            converted = true;
        } else if (state.m_204336_(DIRT)) {
            level.m_46597_(pos, ModBlock.FROSTED_DIRT.get().m_49966_());
            converted = true;
        } else if (state.m_204336_(ORES)) {
            level.m_46597_(pos, ModBlock.FROZEN_SECRET_ORE.get().m_49966_());
            converted = true;
        } else if (state.m_204336_(STONE)) {
            level.m_46597_(pos, ModBlock.FROSTED_STONE.get().m_49966_());
            converted = true;
        } else if (state.m_204336_(BlockTags.f_13035_)) {
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
            converted = true;
        } else if (state.m_204336_(BlockTags.f_278384_)) {
            level.m_46597_(pos, ModBlock.VANISHINGBOOKSHELF.get().m_49966_());
            converted = true;
        } else if (state.m_204336_(STORAGE)) {
            level.m_46597_(pos, ModBlock.FROZEN_SECRET_ORE_BLOCK.get().m_49966_());
            // Together with the 10 added after the chain, a storage block yields 110 pollen in its
            // chunk, plus 5 more if root luminance is placed.
            pollenData.addPollen(level, chunkPos, 100);
            converted = true;
        }  else if (state.m_204336_(BlockTags.f_13033_)) {
            level.m_46597_(pos, ModBlock.PATTERNED_ANVIL.get().m_49966_());

            // Ensure the PatternedAnvilBlock retains its facing property
            Direction facing = Direction.NORTH; // Default facing
            if (state.m_61138_(BlockStateProperties.f_61374_)) {
                facing = state.m_61143_(BlockStateProperties.f_61374_);
            }

            BlockState newState = ModBlock.PATTERNED_ANVIL.get().m_49966_().m_61124_(PatternedAnvilBlock.FACING, facing);
            level.m_46597_(pos, newState);
            converted = true;
            pollenData.addPollen(level, chunkPos, 100);
        } else if (state.m_60713_(Blocks.f_50091_)) {
            level.m_46597_(pos, ModBlock.BLIGHT_SORROW_CRAFTING_TABLE.get().m_49966_());

            // Ensure the crafting table retains its facing property
            Direction facing = Direction.NORTH; // Default facing
            if (state.m_61138_(BlockStateProperties.f_61374_)) {
                facing = state.m_61143_(BlockStateProperties.f_61374_);
            }

            BlockState newState = ModBlock.BLIGHT_SORROW_CRAFTING_TABLE.get().m_49966_().m_61124_(PatternedAnvilBlock.FACING, facing);
            level.m_46597_(pos, newState);
            converted = true;
            pollenData.addPollen(level, chunkPos, 100);
        }  else if (state.m_204336_(FURNACES)) {
            // Convert to Transmutation Furnace, retaining relevant properties
            Direction facing = Direction.NORTH; // Default facing
            if (state.m_61138_(BlockStateProperties.f_61374_)) {
                facing = state.m_61143_(BlockStateProperties.f_61374_);
            }

            // The furnace keeps its facing and lit status. Either falls back to NORTH or false
            // when the property is absent.
            boolean lit = false;
            if (state.m_61138_(BlockStateProperties.f_61443_)) {
                lit = state.m_61143_(BlockStateProperties.f_61443_);
            }

            BlockState newState = ModBlock.TRANSMUTATION_FURNACE.get().m_49966_()
                    .m_61124_(TransmutationFurnaceBlock.FACING, facing)
                    .m_61124_(TransmutationFurnaceBlock.LIT, lit);
            level.m_46597_(pos, newState);
            converted = true;
        } else if (state.m_204336_(BlockTags.f_13098_)) {
            // Retain all relevant properties of the fence
            boolean north = false;
            boolean south = false;
            boolean east = false;
            boolean west = false;

            // Each side is copied separately, and any side the old state lacks stays false, so
            // connections to neighbours carry over.
            if (state.m_61138_(FenceBlock.f_52309_)) {
                north = state.m_61143_(FenceBlock.f_52309_);
            }
            if (state.m_61138_(FenceBlock.f_52311_)) {
                south = state.m_61143_(FenceBlock.f_52311_);
            }
            if (state.m_61138_(FenceBlock.f_52310_)) {
                east = state.m_61143_(FenceBlock.f_52310_);
            }
            if (state.m_61138_(FenceBlock.f_52312_)) {
                west = state.m_61143_(FenceBlock.f_52312_);
            }

            BlockState newState = ModBlock.BLIGHT_SORROW_FENCE.get().m_49966_()
                    .m_61124_(FenceBlock.f_52309_, north)
                    .m_61124_(FenceBlock.f_52311_, south)
                    .m_61124_(FenceBlock.f_52310_, east)
                    .m_61124_(FenceBlock.f_52312_, west);

            level.m_46597_(pos, newState);
            converted = true;
        } else if (state.m_204336_(BlockTags.f_13055_)) {
            // Retain all relevant properties of the fence gate
            Direction facing = Direction.NORTH; // Default facing
            boolean open = false;
            boolean powered = false;
            boolean inWall = false;

            // Facing, open, powered and in-wall are copied separately. Each falls back to its
            // default when the property is missing.
            if (state.m_61138_(FenceGateBlock.f_54117_)) {
                facing = state.m_61143_(FenceGateBlock.f_54117_);
            }
            if (state.m_61138_(FenceGateBlock.f_53341_)) {
                open = state.m_61143_(FenceGateBlock.f_53341_);
            }
            if (state.m_61138_(FenceGateBlock.f_53342_)) {
                powered = state.m_61143_(FenceGateBlock.f_53342_);
            }
            if (state.m_61138_(FenceGateBlock.f_53343_)) {
                inWall = state.m_61143_(FenceGateBlock.f_53343_);
            }

            BlockState newState = ModBlock.BLIGHT_SORROW_FENCE_GATE.get().m_49966_()
                    .m_61124_(FenceGateBlock.f_54117_, facing)
                    .m_61124_(FenceGateBlock.f_53341_, open)
                    .m_61124_(FenceGateBlock.f_53342_, powered)
                    .m_61124_(FenceGateBlock.f_53343_, inWall);

            level.m_46597_(pos, newState);
            converted = true;
        }else if (state.m_280296_()) {
            level.m_46597_(pos, Blocks.f_152499_.m_49966_());
            converted = true;
        }  else if (state.m_204336_(BlockTags.f_13037_)) {
            level.m_46597_(pos, ModBlock.ICE_PETAL_DRYAD_BLOOM.get().m_49966_());
            converted = true;
        }  else if (state.m_204336_(BlockTags.f_13104_)) {
            level.m_46597_(pos, ModBlock.BLIGHT_SORROW_SAPLING.get().m_49966_());
            converted = true;
        } else if (state.m_60819_().m_192917_(Fluids.f_76193_) || state.m_60819_().m_192917_(Fluids.f_76192_)) {
            level.m_46597_(pos, Blocks.f_50354_.m_49966_());
            converted = true;
        } else if (state.m_60819_().m_192917_(Fluids.f_76195_)) {
            level.m_46597_(pos, Blocks.f_50080_.m_49966_());
            converted = true;
        } else if (state.m_60819_().m_192917_(Fluids.f_76194_)) {
            level.m_46597_(pos, ModBlock.FROSTED_STONE.get().m_49966_());
            converted = true;
        } else if (!state.m_280296_()) {
            level.m_46597_(pos, ModBlock.TRANSFORMATION_SAC.get().m_49966_());
            converted = true;
        }

        if (converted) {
            RandomSource random = level.f_46441_;
            // Root luminance is attempted only when the draw from random is below 0.25F.
            if (random.m_188501_() < 0.25F) {
                trySpawnRootLuminance(level, pos, random);
            }
        }

        if (converted && pollenData != null) {
            // Every conversion adds this base of 10 pollen, on top of any branch-specific amount.
            pollenData.addPollen(level, chunkPos, 10);
        }

        return converted;
    }

    /**
     * Places one root luminance block at one of two neighbours of pos, picked by a boolean draw.
     * The spot must pass m_46859_ and have a m_46803_ value under 9; otherwise nothing happens.
     */
    private static void trySpawnRootLuminance(ServerLevel level, BlockPos pos, RandomSource random) {
        BlockPos checkPos = random.m_188499_() ? pos.m_7494_() : pos.m_7495_();

        if (level.m_46859_(checkPos) && level.m_46803_(checkPos) < 9) { // Ensure light level is less than 9
            level.m_46597_(checkPos, ModBlock.ROOT_LUMINANCE_BLOCK.get().m_49966_());

            PollenData pollenData = PollenData.get(level);

            if (pollenData != null) {
                ChunkPos chunkPos = new ChunkPos(checkPos);
                // Pollen is credited to the chunk of the new block, not of pos.
                pollenData.addPollen(level, chunkPos, 5);
            }
        }
    }


    /**
     * Turns a block into cloud substance only if it passes both m_280296_ and m_60804_. Excluded
     * and air states, and any state that fails either test, give false with the level unchanged.
     */
    public static boolean convertToCloudSubstance(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);

        // Check if the block is in the cannot be powder tag
        if (state.m_204336_(CAN_NOT_BEPOWDER)) {
            return false;
        }

        // Check if the block is air
        if (state.m_60795_()) {
            return false;
        }

        // Only solid, fully solid-rendering blocks are converted
        if (state.m_280296_() && state.m_60804_(level, pos)) {
            // Convert the block to Cloud Substance
            level.m_46597_(pos, ModBlock.CLOUD_SUBSTANCE_BLOCK.get().m_49966_());

            // Each successful conversion adds 5 pollen. The block is replaced even when PollenData
            // is unavailable.
            PollenData pollenData = PollenData.get(level);
            if (pollenData != null) {
                ChunkPos chunkPos = new ChunkPos(pos);
                pollenData.addPollen(level, chunkPos, 5);
            }
            return true;
        }

        return false;
    }

}
