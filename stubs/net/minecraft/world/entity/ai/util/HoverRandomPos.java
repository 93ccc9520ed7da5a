// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class HoverRandomPos {
    /** An empty spot in the cone that floats between {@code minUp} and {@code maxUp} blocks above something solid. */
    public static Vec3 m_148465_(PathfinderMob mob, int radius, int yRange, double x, double z, float angle, int maxUp, int minUp) { // getPos
        for (int i = 0; i < 10; i++) {
            BlockPos p = RandomPosHelper.offsetInCone(mob, radius, yRange, 0, x, z, angle);
            if (p == null || !mob.m_9236_().m_46859_(p)) continue;
            for (int d = 1; d <= maxUp + 1; d++) {
                if (!mob.m_9236_().m_46859_(p.m_6625_(d))) { if (d > minUp) return Vec3.m_82539_(p); break; }
            }
        }
        return null;
    }
}
