// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public static void dropContents(Level level, BlockPos pos, Container c) {
        for (int i = 0; i < c.m_6643_(); i++) m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), c.m_8020_(i));
    }

    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) { // dropItemStack
        while (!stack.m_41619_()) {
            // Spawns pieces at y + 0.5 with no motion; the game randomises position and velocity.
            ItemEntity e = new ItemEntity(level, x + 0.5 + (level.f_46441_.m_188501_() - 0.5) * 0.75, y + 0.5, z + 0.5 + (level.f_46441_.m_188501_() - 0.5) * 0.75, stack.m_41620_(level.f_46441_.m_188503_(21) + 10));
            level.m_7967_(e);
        }
    }
}
