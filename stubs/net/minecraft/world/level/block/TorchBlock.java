// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TorchBlock extends Block {
    private static final VoxelShape AABB = m_49796_(6.0, 0.0, 6.0, 10.0, 10.0, 10.0);
    protected final ParticleOptions f_57488_; // flameParticle

    public TorchBlock(Properties p, ParticleOptions flame) { super(p); this.f_57488_ = flame; }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return AABB; }
    @Override public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return dir == Direction.DOWN && !this.m_7898_(state, level, pos) ? Blocks.f_50016_.m_49966_() : super.m_7417_(state, dir, neighbor, level, pos, neighborPos);
    }
    @Override public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return m_49863_(level, pos.m_7495_(), Direction.UP); }
    @Override public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        double x = pos.m_123341_() + 0.5, y = pos.m_123342_() + 0.7, z = pos.m_123343_() + 0.5;
        level.m_7106_(ParticleTypes.SMOKE, x, y, z, 0.0, 0.0, 0.0);
        level.m_7106_(this.f_57488_, x, y, z, 0.0, 0.0, 0.0);
    }
}
