// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;

final class RandomPosHelper {
    static BlockPos offsetInCone(PathfinderMob mob, int radius, int yRange, int y, double dx, double dz, double angle) {
        RandomSource r = mob.m_217043_();
        double a = Math.atan2(dz, dx) - Math.PI / 2 + (2.0 * r.m_188500_() - 1.0) * angle;
        double d = Math.sqrt(r.m_188500_()) * Math.sqrt(2.0) * radius;
        double ox = -d * Math.sin(a), oz = d * Math.cos(a);
        if (Math.abs(ox) > radius || Math.abs(oz) > radius) return null;
        // Minecraft floors these offsets; rounding here can shift a pick by one block.
        return mob.m_20183_().m_7918_((int) Math.round(ox), r.m_188503_(2 * yRange + 1) - yRange + y, (int) Math.round(oz));
    }
}
