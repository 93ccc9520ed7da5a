// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StandingAndWallBlockItem extends BlockItem {
    protected final Block wallBlock;
    private final Direction attachmentDirection;

    public StandingAndWallBlockItem(Block standing, Block wall, Properties p, Direction attachment) {
        super(standing, p);
        wallBlock = wall; attachmentDirection = attachment;
        BY_BLOCK.put(wall, this);
    }

    @Override @Nullable protected BlockState getPlacementState(BlockPlaceContext ctx) {
        BlockState wallState = wallBlock.m_5573_(ctx);
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        BlockState chosen = null;
        for (Direction d : ctx.getNearestLookingDirections()) {
            if (d == attachmentDirection.m_122424_()) continue;
            BlockState s = d == attachmentDirection ? getBlock().m_5573_(ctx) : wallState;
            if (s != null && s.m_60710_(level, pos)) { chosen = s; break; }
        }
        // Unlike Minecraft, the chosen state is returned without checking that an entity obstructs
        // the spot.
        return chosen;
    }
}
