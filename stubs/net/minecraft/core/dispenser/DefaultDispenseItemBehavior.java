// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    public final ItemStack dispense(Level level, BlockPos pos, Direction facing, ItemStack stack) {
        ItemStack rest = execute(level, pos, facing, stack);
        // The game also sends event 2000 for smoke and randomizes the dropped item's velocity;
        // this stub does neither.
        level.m_46796_(1000, pos, 0);
        return rest;
    }
    protected ItemStack execute(Level level, BlockPos pos, Direction facing, ItemStack stack) {
        ItemStack one = stack.m_41620_(1);
        ItemEntity e = new ItemEntity(level, pos.m_123341_() + 0.5D + 0.7D * facing.m_122429_(), pos.m_123342_() + 0.5D + 0.7D * facing.getStepY() - 0.15D, pos.m_123343_() + 0.5D + 0.7D * facing.m_122431_(), one);
        e.m_20334_(facing.m_122429_() * 0.3D, 0.2D, facing.m_122431_() * 0.3D);
        level.m_7967_(e);
        return stack;
    }
}
