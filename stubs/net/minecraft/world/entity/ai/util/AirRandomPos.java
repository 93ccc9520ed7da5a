// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class AirRandomPos {
    /** An empty spot up to {@code radius} away inside the cone of {@code angle} around {@code dir}, {@code yRange} up or down from {@code y} offset. */
    public static Vec3 m_148387_(PathfinderMob mob, int radius, int yRange, int y, Vec3 dir, double angle) { // getPosTowards
        for (int i = 0; i < 10; i++) {
            BlockPos p = RandomPosHelper.offsetInCone(mob, radius, yRange, y, dir.f_82479_, dir.f_82481_, angle);
            if (p != null && mob.m_9236_().m_46859_(p)) return Vec3.m_82539_(p);
        }
        return null;
    }
}
