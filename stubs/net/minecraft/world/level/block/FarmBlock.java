// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FarmBlock extends Block {
    public static final IntegerProperty f_53243_ = BlockStateProperties.MOISTURE; // MOISTURE
    private static final VoxelShape SHAPE = m_49796_(0.0, 0.0, 0.0, 16.0, 15.0, 16.0);

    public FarmBlock(Properties p) {
        super(p);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_53243_, 0));
    }

    @Override public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (dir == Direction.UP && !state.m_60710_(level, pos)) level.m_186460_(pos, this, 1);
        return super.m_7417_(state, dir, neighbor, level, pos, neighborPos);
    }
    @Override public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState above = level.m_8055_(pos.m_7494_());
        // Vanilla also keeps farmland under a moving piston block; this stub only excepts fence
        // gates.
        return !above.m_280296_() || above.m_60734_() instanceof FenceGateBlock;
    }
    @Override public BlockState m_5573_(BlockPlaceContext ctx) {
        return !this.m_49966_().m_60710_(ctx.m_43725_(), ctx.m_8083_()) ? Blocks.DIRT.m_49966_() : super.m_5573_(ctx);
    }
    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return SHAPE; }
    @Override public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!state.m_60710_(level, pos)) turnToDirt(state, level, pos);
    }
    @Override public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int moisture = state.m_61143_(f_53243_);
        // Vanilla also counts rain falling on the block above as water and keeps the moisture up;
        // this stub ignores rain and looks only for water nearby.
        if (isNearWater(level, pos)) {
            if (moisture < 7) level.m_7731_(pos, state.m_61124_(f_53243_, 7), 2);
        } else if (moisture > 0) {
            level.m_7731_(pos, state.m_61124_(f_53243_, moisture - 1), 2);
        } else if (!(level.m_8055_(pos.m_7494_()).m_60734_() instanceof CropBlock)) {
            turnToDirt(state, level, pos);
        }
    }
    @Override public void m_142072_(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
        // Vanilla also requires the entity to be a player or the mob griefing rule to be on before
        // trampling; this stub lets any large enough living entity trample.
        if (!level.f_46443_ && level.f_46441_.m_188501_() < fallDistance - 0.5F && entity instanceof LivingEntity
                && entity.m_20205_() * entity.m_20205_() * entity.m_20206_() > 0.512F)
            turnToDirt(state, level, pos);
        super.m_142072_(level, state, pos, entity, fallDistance);
    }
    @Override public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) { return false; }

    /**
     * Vanilla also pushes entities up out of the new dirt and emits a block-change game event;
     * this stub only sets the dirt.
     */
    public static void turnToDirt(BlockState state, Level level, BlockPos pos) { level.m_46597_(pos, Blocks.DIRT.m_49966_()); }

    private static boolean isNearWater(LevelReader level, BlockPos pos) {
        for (int dx = -4; dx <= 4; dx++) for (int dy = 0; dy <= 1; dy++) for (int dz = -4; dz <= 4; dz++)
            if (level.m_6425_(pos.m_7918_(dx, dy, dz)).m_76152_().isSame(Fluids.f_76193_)) return true;
        return false;
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_53243_); }
}
