// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item.context;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    protected boolean replaceClicked = true;

    public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) { this(player.m_9236_(), player, hand, stack, hit); }
    public BlockPlaceContext(UseOnContext ctx) { this(ctx.m_43725_(), ctx.m_43723_(), ctx.getHand(), ctx.m_43722_(), ctx.getHitResult()); }
    protected BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        super(level, player, hand, stack, hit);
        relativePos = hit.getBlockPos().m_121945_(hit.getDirection());
        replaceClicked = level.m_8055_(hit.getBlockPos()).canBeReplaced(this);
    }

    @Override public BlockPos m_8083_() { return replaceClicked ? super.m_8083_() : relativePos; } // getClickedPos
    public boolean canPlace() { return replaceClicked || m_43725_().m_8055_(m_8083_()).canBeReplaced(this); }
    /**
     * Unlike Minecraft, this takes the reordered list, so it gives the side opposite the clicked
     * face when the clicked block is not replaced.
     */
    public Direction getNearestLookingDirection() { return getNearestLookingDirections()[0]; }
    public Direction[] getNearestLookingDirections() {
        List<Direction> order = new ArrayList<>(List.of(m_43723_() == null ? new Direction[] { Direction.DOWN, Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.UP } : Direction.orderedByNearest(m_43723_())));
        if (!replaceClicked) { Direction face = m_43719_().m_122424_(); order.remove(face); order.add(0, face); }
        return order.toArray(new Direction[0]);
    }
}
