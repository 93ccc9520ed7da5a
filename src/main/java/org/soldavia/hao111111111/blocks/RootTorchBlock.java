/*
 * Defines a torch block that hands ParticleTypes.f_123810_ to TorchBlock and replaces its particle
 * tick with a fixed pair of particles.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class RootTorchBlock extends TorchBlock {
    public RootTorchBlock(BlockBehaviour.Properties properties) {
        super(properties, ParticleTypes.f_123810_);
    }
    @Override
    public void m_214162_(@NotNull BlockState state, Level level, BlockPos blockPos, @NotNull RandomSource random) {
        double x = blockPos.m_123341_() + 0.5D;
        double y = blockPos.m_123342_() + 0.7D;
        double z = blockPos.m_123343_() + 0.5D;
        // Both particles start at the same point, centred and 0.7 above the block base, with zero
        // velocity and no randomness, so every call emits the same pair: f_123810_ and the
        // inherited f_57488_.
        level.m_7106_(ParticleTypes.f_123810_, x, y, z, 0.0D, 0.0D, 0.0D);
        level.m_7106_(f_57488_, x, y, z, 0.0D, 0.0D, 0.0D);
    }
}
