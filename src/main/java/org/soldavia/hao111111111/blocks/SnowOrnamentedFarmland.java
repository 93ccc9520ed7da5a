/*
 * Defines a farmland variant that defaults to f_53243_ 7 and is not trampled by falls. It reverts
 * to FROSTED_DIRT whenever its state fails m_60710_, a test applied at placement, on neighbour
 * changes and on scheduled ticks. m_7898_ requires the block above to fail m_280296_, and
 * m_213898_ occasionally places SNOWFALL_TARO_BLOCK above.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;

public class SnowOrnamentedFarmland extends FarmBlock {
    public SnowOrnamentedFarmland(Properties properties) {
        super(properties);
        // Registers 7 for f_53243_ in the default state, so every m_49966_() use, including
        // placement, starts at that value.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_53243_, 7)); // 默认最大湿度
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // 只有在方块上方不是固体方块时，才能存在
        BlockState above = level.m_8055_(pos.m_7494_());
        // Only the block above is consulted; nothing below or beside the farmland affects
        // survival.
        return !above.m_280296_();
    }
    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        // 检查是否应该变回泥土
        if (!state.m_60710_(level, pos)) {
            level.m_46597_(pos, ModBlock.FROSTED_DIRT.get().m_49966_());
        }
    }
    /**
     * If the spot fails the test, placement yields FROSTED_DIRT directly rather than placing
     * farmland that would immediately revert.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // 当放置时，检查是否可以保持耕地状态
        return !this.m_49966_().m_60710_(context.m_43725_(), context.m_8083_())
                ? ModBlock.FROSTED_DIRT.get().m_49966_()
                : this.m_49966_();
    }

    @Override
    public void m_213897_(BlockState blockState, ServerLevel serverLevel, BlockPos blockPos, RandomSource randomSource) {
        // 计划刻更新时，检查是否可以保持耕地状态
        if (!blockState.m_60710_(serverLevel, blockPos)) {
            serverLevel.m_46597_(blockPos, ModBlock.FROSTED_DIRT.get().m_49966_());
        }
    }

    @Override
    public void m_213898_(BlockState blockState, ServerLevel serverLevel, BlockPos blockPos, RandomSource randomSource) {
        // Overrides without calling super, so the 0.01 roll is the only work done here. On
        // success, the taro is placed only where m_46859_ holds for abovePos, using flag 3.
        if (randomSource.m_188501_() < 0.01f) {


            BlockPos abovePos = blockPos.m_7494_();
            if (serverLevel.m_46859_(abovePos)) {
                serverLevel.m_7731_(abovePos, ModBlock.SNOWFALL_TARO_BLOCK.get().m_49966_(), 3);
            }
        }
    }

    // 不会被踩踏破坏
    @Override
    public void m_142072_(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
        // Only FarmBlock's trampling is skipped; the fall still hurts as on any other block.
        entity.m_142535_(fallDistance, 1.0F, entity.m_269291_().m_268989_());
    }

}
