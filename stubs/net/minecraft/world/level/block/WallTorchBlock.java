// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class WallTorchBlock extends TorchBlock {
    public static final DirectionProperty f_58119_ = HorizontalDirectionalBlock.f_54117_; // FACING

    public WallTorchBlock(Properties p, ParticleOptions flame) {
        super(p, flame);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_58119_, Direction.NORTH));
    }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return switch (state.m_61143_(f_58119_)) {
            case SOUTH -> m_49796_(5.5, 3.0, 0.0, 10.5, 13.0, 5.0);
            case WEST -> m_49796_(11.0, 3.0, 5.5, 16.0, 13.0, 10.5);
            case EAST -> m_49796_(0.0, 3.0, 5.5, 5.0, 13.0, 10.5);
            default -> m_49796_(5.5, 3.0, 11.0, 10.5, 13.0, 16.0);
        };
    }
    @Override public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        Direction d = state.m_61143_(f_58119_);
        BlockPos behind = pos.m_121945_(d.m_122424_());
        return level.m_8055_(behind).m_60783_(level, behind, d);
    }
    @Override public BlockState m_5573_(BlockPlaceContext ctx) {
        for (Direction d : ctx.getNearestLookingDirections()) {
            if (d.m_122434_() == Direction.Axis.Y) continue;
            BlockState s = this.m_49966_().m_61124_(f_58119_, d.m_122424_());
            if (s.m_60710_(ctx.m_43725_(), ctx.m_8083_())) return s;
        }
        return null;
    }
    @Override public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return dir.m_122424_() == state.m_61143_(f_58119_) && !state.m_60710_(level, pos) ? Blocks.f_50016_.m_49966_() : state;
    }
    @Override public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        Direction o = state.m_61143_(f_58119_).m_122424_();
        double x = pos.m_123341_() + 0.5 + 0.27 * o.m_122429_(), y = pos.m_123342_() + 0.92, z = pos.m_123343_() + 0.5 + 0.27 * o.m_122431_();
        level.m_7106_(ParticleTypes.SMOKE, x, y, z, 0.0, 0.0, 0.0);
        level.m_7106_(this.f_57488_, x, y, z, 0.0, 0.0, 0.0);
    }
    @Override public BlockState m_6843_(BlockState state, Rotation r) { return state.m_61124_(f_58119_, r.m_55954_(state.m_61143_(f_58119_))); }
    @Override public BlockState m_6943_(BlockState state, Mirror m) { return state.m_60717_(m.m_54846_(state.m_61143_(f_58119_))); }
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_58119_); }
}
