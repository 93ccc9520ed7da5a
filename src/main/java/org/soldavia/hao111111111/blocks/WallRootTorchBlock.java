/*
 * Makes a wall torch variant that gives WallTorchBlock ParticleTypes.f_123810_. On each random
 * display call it emits that particle and the inherited f_57488_ particle together, both with zero
 * speed.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class WallRootTorchBlock extends WallTorchBlock {
    public WallRootTorchBlock(BlockBehaviour.Properties properties) {
        super(properties, ParticleTypes.f_123810_);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, @NotNull RandomSource random) {
        // Both particles share one spot: 0.27 along opposite's x and z steps from the centre,
        // and 0.92 up. Example: x step 1, z step 0 gives (x+0.77, y+0.92, z+0.5).
        Direction direction = state.m_61143_(f_58119_);
        // No random values are used, so for a given direction every call puts both particles at
        // the same fixed point, and the random source goes unused.
        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_() + 0.7;
        double z = pos.m_123343_() + 0.5;
        Direction opposite = direction.m_122424_();
        level.m_7106_(ParticleTypes.f_123810_,
                x + 0.27 * opposite.m_122429_(),
                y + 0.22,
                z + 0.27 * opposite.m_122431_(),
                0.0, 0.0, 0.0
        );
        level.m_7106_(f_57488_,
                x + 0.27 * opposite.m_122429_(),
                y + 0.22,
                z + 0.27 * opposite.m_122431_(),
                0.0, 0.0, 0.0
        );
    }
}
