// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos); // getBlockState
    default BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }
    BlockEntity m_7702_(BlockPos pos); // getBlockEntity
    default BlockEntity getBlockEntity(BlockPos pos) { return m_7702_(pos); }
    default FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); } // getFluidState
    /**
     * These are fixed at the overworld's -64 and 320 here; in the game they come from the
     * dimension's height settings.
     */
    default int m_141937_() { return -64; } // getMinBuildHeight
    default int m_151558_() { return 320; } // getMaxBuildHeight
    default boolean isOutsideBuildHeight(BlockPos pos) { return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_(); }
}
