// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FenceGateBlock extends HorizontalDirectionalBlock {
    public static final BooleanProperty f_53341_ = BlockStateProperties.OPEN; // OPEN
    public static final BooleanProperty f_53342_ = BlockStateProperties.POWERED; // POWERED
    public static final BooleanProperty f_53343_ = BlockStateProperties.IN_WALL; // IN_WALL
    private static final VoxelShape Z_SHAPE = m_49796_(0, 0, 6, 16, 16, 10), X_SHAPE = m_49796_(6, 0, 0, 10, 16, 16);
    private static final VoxelShape Z_COLLISION = m_49796_(0, 0, 6, 16, 24, 10), X_COLLISION = m_49796_(6, 0, 0, 10, 24, 16);
    public FenceGateBlock(Properties p, WoodType type) {
        super(p); // the wood type only picks sounds, which the stand-in does not play
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_53341_, false).m_61124_(f_53342_, false).m_61124_(f_53343_, false));
    }

    private static boolean alongX(BlockState s) { return s.m_61143_(f_54117_).m_122434_() == Direction.Axis.X; }
    /**
     * Unlike the game, the lower in-wall shape is never used here.
     */
    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return alongX(state) ? X_SHAPE : Z_SHAPE; }
    @Override public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return state.m_61143_(f_53341_) ? Shapes.m_83040_() : alongX(state) ? X_COLLISION : Z_COLLISION;
    }
    @Override public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType t) {
        return t != PathComputationType.WATER && state.m_61143_(f_53341_);
    }
    /**
     * The game also sets OPEN, POWERED and IN_WALL from redstone and nearby walls on placement;
     * here only facing is set.
     */
    @Override public BlockState m_5573_(BlockPlaceContext ctx) { return this.m_49966_().m_61124_(f_54117_, ctx.m_8125_()); }

    @Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (state.m_61143_(f_53341_)) {
            state = state.m_61124_(f_53341_, false);
        } else {
            Direction look = player.getDirection();
            if (state.m_61143_(f_54117_) == look.m_122424_()) state = state.m_61124_(f_54117_, look);
            state = state.m_61124_(f_53341_, true);
        }
        // The game also plays the open or close sound and sends a game event here.
        level.m_7731_(pos, state, 10);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    public static boolean connectsToDirection(BlockState state, Direction dir) { return state.m_61143_(f_54117_).m_122434_() == dir.getClockWise().m_122434_(); }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_54117_, f_53341_, f_53342_, f_53343_); }
}
