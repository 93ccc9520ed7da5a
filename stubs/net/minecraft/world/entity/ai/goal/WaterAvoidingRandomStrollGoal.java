// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) { super(mob, speed); }
    /**
     * Minecraft instead draws land-seeking positions, rather than rejecting spots above water.
     */
    protected boolean acceptable(BlockPos p) { return super.acceptable(p) && !mob.m_9236_().m_6425_(p.m_7495_()).m_205070_(FluidTags.f_13131_); }
}
