/*
 * A sapling that grows through two steps. Random ticks (light of 9 or more above it, with a one in
 * seven chance) and bone meal (a 45% chance) both call advanceTree. The first step sets STAGE to
 * 1, and the next hands the position to the grower, which replaces the sapling with a column of
 * blocks if there is room. Besides vanilla bush soil, it also survives on blocks matching
 * FrostGrassBlock.CAN_PLANT.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

import org.jetbrains.annotations.NotNull;

/**
 * Sapling that grows like a vanilla one (light 9 or more, one random tick in seven, or bone meal
 * at 45%): the first step sets STAGE to 1, the next lets its grower build the tree in place.
 */
public class BlightSorrowSapling extends BushBlock implements BonemealableBlock {
    /**
     * Only 0 and 1: 0 means the first growth step is still pending.
     */
    public static final IntegerProperty STAGE = IntegerProperty.m_61631_("stage", 0, 1);
    /**
     * Injected so a subclass can supply a grower that builds different blocks.
     */
    private final BlightSorrowTreeGrower grower;

    public BlightSorrowSapling(BlightSorrowTreeGrower grower, BlockBehaviour.Properties properties) {
        super(properties);
        this.grower = grower;
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(STAGE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(STAGE);
    }

    @Override
    protected boolean m_6266_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos) {
        // Vanilla bush ground is accepted first; the CAN_PLANT match is a second way to pass.
        return super.m_6266_(state, level, pos) || state.m_204336_(FrostGrassBlock.CAN_PLANT);
    }

    @Override
    public void m_213898_(@NotNull BlockState state, ServerLevel level, @NotNull BlockPos pos, @NotNull RandomSource random) {
        // The light is read at the block above. m_188503_(7) returns 0 to 6, so a tick passes one
        // time in seven.
        if (level.m_46803_(pos.m_7494_()) >= 9 && random.m_188503_(7) == 0) {
            advanceTree(level, pos, state, random);
        }
    }

    public void advanceTree(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        if (state.m_61143_(STAGE) == 0) {
            // Flag 4 stores the new stage without neighbour updates and without sending a block
            // update to clients.
            level.m_7731_(pos, state.m_61124_(STAGE, 1), 4);
        } else {
            // The grower's result is ignored, so a blocked sapling stays at stage 1 and tries
            // again on its next step.
            grower.growTree(level, pos, random);
        }
    }

    @Override
    public boolean m_7370_(@NotNull LevelReader level, @NotNull BlockPos pos, @NotNull BlockState state, boolean isClient) {
        // Bone meal is always accepted and used up, even when the roll below fails.
        return true;
    }

    @Override
    public boolean m_214167_(@NotNull Level level, @NotNull RandomSource random, @NotNull BlockPos pos, @NotNull BlockState state) {
        // 45% of bone meal uses advance the sapling. The rest only spend the item.
        return random.m_188501_() < 0.45F;
    }

    @Override
    public void m_214148_(@NotNull ServerLevel level, @NotNull RandomSource random, @NotNull BlockPos pos, @NotNull BlockState state) {
        advanceTree(level, pos, state, random);
    }

    /**
     * Builds a bare trunk of 4 to 6 blight sorrow logs (these trees have no leaves) where the
     * sapling stands, if every cell above it is free.
     */
    public static class BlightSorrowTreeGrower {
        public boolean growTree(ServerLevel level, BlockPos pos, RandomSource random) {
            // m_188503_(3) gives 0 to 2, so the height is 4, 5 or 6.
            int height = 4 + random.m_188503_(3);
            // Only cells 1 to height-1 are checked; cell 0 is the sapling's own cell, which gets
            // overwritten.
            for (int i = 1; i < height; i++) {
                if (!level.m_46859_(pos.m_6630_(i))) return false;
            }
            for (int i = 0; i < height; i++) {
                // Flag 3 notifies neighbours and clients. Index 0 replaces the sapling itself.
                level.m_7731_(pos.m_6630_(i), blockAt(i, height), 3);
            }
            return true;
        }

        /**
         * Hook for subclasses, which can vary the block by index; this base version ignores both
         * arguments.
         */
        protected BlockState blockAt(int index, int height) {
            return ModBlock.BLIGHT_SORROW_LOG.get().m_49966_();
        }
    }
}
