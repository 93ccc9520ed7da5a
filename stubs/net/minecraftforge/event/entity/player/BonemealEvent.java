// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

/** Posted before bone meal grows a block: cancel stops it, result ALLOW counts as used up without vanilla growth. */
public class BonemealEvent extends Event {
    private final Player player;
    private final Level level;
    private final BlockPos pos;
    private final BlockState block;
    private final ItemStack stack;
    public BonemealEvent(Player player, Level level, BlockPos pos, BlockState block, ItemStack stack) { this.player = player; this.level = level; this.pos = pos; this.block = block; this.stack = stack; }
    @Override public boolean isCancelable() { return true; }
    @Override public boolean hasResult() { return true; }
    public Player getEntity() { return player; }
    public Level getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    public BlockState getBlock() { return block; }
    public ItemStack getStack() { return stack; }
}
