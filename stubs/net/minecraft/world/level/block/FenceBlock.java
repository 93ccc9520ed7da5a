// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Vanilla fences also tie leashed mobs to the post when a player uses a lead on them; this stub
 * has no use handler.
 */
public class FenceBlock extends Block implements SimpleWaterloggedBlock {
    public static final BooleanProperty f_52309_ = BlockStateProperties.NORTH; // NORTH
    public static final BooleanProperty f_52310_ = BlockStateProperties.EAST; // EAST
    public static final BooleanProperty f_52311_ = BlockStateProperties.SOUTH; // SOUTH
    public static final BooleanProperty f_52312_ = BlockStateProperties.WEST; // WEST
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    public FenceBlock(Properties p) {
        super(p);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_52309_, false).m_61124_(f_52310_, false)
                .m_61124_(f_52311_, false).m_61124_(f_52312_, false).m_61124_(WATERLOGGED, false));
    }

    private static BooleanProperty side(Direction d) {
        return switch (d) { case NORTH -> f_52309_; case EAST -> f_52310_; case SOUTH -> f_52311_; case WEST -> f_52312_; default -> null; };
    }
    private VoxelShape shape(BlockState state, double height) {
        VoxelShape s = m_49796_(6, 0, 6, 10, height, 10);
        if (state.m_61143_(f_52309_)) s = Shapes.or(s, m_49796_(7, 0, 0, 9, height, 6));
        if (state.m_61143_(f_52311_)) s = Shapes.or(s, m_49796_(7, 0, 10, 9, height, 16));
        if (state.m_61143_(f_52312_)) s = Shapes.or(s, m_49796_(0, 0, 7, 6, height, 9));
        if (state.m_61143_(f_52310_)) s = Shapes.or(s, m_49796_(10, 0, 7, 16, height, 9));
        return s;
    }
    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return shape(state, 16); }
    @Override public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return shape(state, 24); }

    public boolean connectsTo(BlockState state, boolean sturdy, Direction dir) {
        Block b = state.m_60734_();
        // Vanilla joins fences only when both are wooden or both are not, and refuses sturdy faces
        // of exception blocks such as leaves; this stub joins any FenceBlock and any sturdy face.
        return b instanceof FenceBlock || b instanceof FenceGateBlock && FenceGateBlock.connectsToDirection(state, dir) || sturdy;
    }
    @Override public BlockState m_5573_(BlockPlaceContext ctx) {
        BlockState s = this.m_49966_().m_61124_(WATERLOGGED, ctx.m_43725_().m_6425_(ctx.m_8083_()).m_76152_() == Fluids.f_76193_);
        for (Direction d : new Direction[]{Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST}) {
            BlockPos n = ctx.m_8083_().m_121945_(d);
            BlockState ns = ctx.m_43725_().m_8055_(n);
            s = s.m_61124_(side(d), connectsTo(ns, ns.m_60783_(ctx.m_43725_(), n, d.m_122424_()), d.m_122424_()));
        }
        return s;
    }
    @Override public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (state.m_61143_(WATERLOGGED)) level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        BooleanProperty p = side(dir);
        return p == null ? state : state.m_61124_(p, connectsTo(neighbor, neighbor.m_60783_(level, neighborPos, dir.m_122424_()), dir.m_122424_()));
    }
    @Override public FluidState m_5888_(BlockState state) { return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state); }
    @Override public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) { return false; }
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_52309_, f_52310_, f_52312_, f_52311_, WATERLOGGED); }
}
