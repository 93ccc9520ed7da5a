// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties p) { super(p); this.block = block; BY_BLOCK.put(block, this); }

    public Block getBlock() { return block; }
    @Override public InteractionResult m_6225_(UseOnContext ctx) { // useOn
        InteractionResult r = place(new BlockPlaceContext(ctx));
        if (!r.m_19077_() && isEdible()) return m_7203_(ctx.m_43725_(), ctx.m_43723_(), ctx.getHand()).m_19089_();
        return r;
    }

    public InteractionResult place(BlockPlaceContext ctx) {
        if (!ctx.canPlace()) return InteractionResult.FAIL;
        // Minecraft also checks the block's feature flags and applies the placement-context hook
        // first, and after placing plays the place sound and emits a block-place game event; this
        // stub does none of these.
        BlockState state = getPlacementState(ctx);
        if (state == null || !placeBlock(ctx, state)) return InteractionResult.FAIL;
        BlockPos pos = ctx.m_8083_();
        Level level = ctx.m_43725_();
        Player player = ctx.m_43723_();
        ItemStack stack = ctx.m_43722_();
        BlockState placed = level.m_8055_(pos);
        if (placed.m_60713_(state.m_60734_())) {
            updateCustomBlockEntityTag(level, player, pos, stack);
            placed.m_60734_().m_6402_(level, pos, placed, player, stack);
        }
        if (player == null || !player.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Nullable protected BlockState getPlacementState(BlockPlaceContext ctx) {
        BlockState s = block.m_5573_(ctx);
        // Only survival is checked here; Minecraft also requires the state's collision shape to be
        // unobstructed by entities.
        return s != null && s.m_60710_(ctx.m_43725_(), ctx.m_8083_()) ? s : null;
    }
    protected boolean placeBlock(BlockPlaceContext ctx, BlockState state) { return ctx.m_43725_().m_7731_(ctx.m_8083_(), state, 11); }

    @Nullable public static CompoundTag getBlockEntityData(ItemStack stack) { return stack.getTagElement("BlockEntityTag"); }
    public static boolean updateCustomBlockEntityTag(Level level, @Nullable Player player, BlockPos pos, ItemStack stack) {
        CompoundTag tag = getBlockEntityData(stack);
        if (level.f_46443_ || tag == null) return false;
        BlockEntity be = level.m_7702_(pos);
        if (be == null) return false;
        CompoundTag merged = be.saveWithoutMetadata();
        for (String k : tag.m_128431_()) merged.m_128365_(k, tag.m_128423_(k).m_6426_());
        be.m_142466_(merged);
        be.m_6596_();
        return true;
    }

    @Override public String m_5524_() { return block.getDescriptionId(); } // getDescriptionId
}
