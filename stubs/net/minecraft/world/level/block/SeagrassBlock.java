// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Seagrass, always in a water source; bone meal grows it into two tall-seagrass blocks when water is above. */
public class SeagrassBlock extends BushBlock implements BonemealableBlock, LiquidBlockContainer {
    private static final VoxelShape SHAPE = m_49796_(2.0, 0.0, 2.0, 14.0, 12.0, 14.0);

    public SeagrassBlock(Properties p) { super(p); }

    /**
     * The game also refuses magma blocks here.
     */
    @Override protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) { return state.m_60783_(level, pos, Direction.UP); }
    @Override public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return level.m_6425_(pos).m_76152_() == Fluids.f_76193_ && super.m_7898_(state, level, pos);
    }
    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return SHAPE; }
    @Override public FluidState m_5888_(BlockState state) { return Fluids.f_76193_.m_76068_(false); }
    @Override public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        BlockState s = super.m_7417_(state, dir, neighbor, level, pos, neighborPos);
        if (!s.m_60795_()) level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        return s;
    }

    @Override public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
        return this != Blocks.TALL_SEAGRASS && level.m_8055_(pos.m_7494_()).m_60713_(Blocks.f_49990_);
    }
    @Override public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }
    @Override public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        BlockPos above = pos.m_7494_();
        if (!level.m_8055_(above).m_60713_(Blocks.f_49990_)) return;
        level.m_7731_(pos, Blocks.TALL_SEAGRASS.m_49966_(), 2);
        // The game sets this top block as the upper half; here it gets the plain default state.
        level.m_7731_(above, Blocks.TALL_SEAGRASS.m_49966_(), 2);
    }

    @Override public boolean m_6044_(BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) { return false; }
    @Override public boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluid) { return false; }
}
