// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in: a dispenser at pos facing a direction dispenses the stack (vanilla passes a BlockSource holding the same). */
public interface DispenseItemBehavior {
    ItemStack dispense(Level level, BlockPos pos, Direction facing, ItemStack stack);
}
