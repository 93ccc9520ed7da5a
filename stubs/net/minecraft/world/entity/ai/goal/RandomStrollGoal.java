// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected double wantedX, wantedY, wantedZ;
    protected final double speedModifier;
    protected int interval = 120;

    public RandomStrollGoal(PathfinderMob mob, double speed) { this.mob = mob; this.speedModifier = speed; m_7021_(EnumSet.of(Flag.MOVE)); }
    public boolean m_8036_() { // canUse
        // Minecraft also refuses after 100 ticks of no action and halves the interval, so it rolls
        // about 1 in 60; this stub rolls 1 in 120.
        if (mob.m_20160_() || mob.m_217043_().m_188503_(interval) != 0) return false;
        Vec3 v = getPosition();
        if (v == null) return false;
        wantedX = v.f_82479_; wantedY = v.f_82480_; wantedZ = v.f_82481_;
        return true;
    }
    public boolean m_8045_() { return !mob.m_21573_().m_26571_() && !mob.m_20160_(); }
    public void m_8056_() { mob.m_21573_().m_26519_(wantedX, wantedY, wantedZ, speedModifier); }
    public void m_8041_() { mob.m_21573_().m_26573_(); }

    /** A random standable spot within 10 blocks across and 7 up or down. */
    protected Vec3 getPosition() {
        BlockPos base = mob.m_20183_();
        for (int i = 0; i < 10; i++) {
            BlockPos p = base.m_7918_(mob.m_217043_().m_188503_(21) - 10, mob.m_217043_().m_188503_(15) - 7, mob.m_217043_().m_188503_(21) - 10);
            if (acceptable(p)) return Vec3.m_82539_(p);
        }
        return null;
    }
    protected boolean acceptable(BlockPos p) { return mob.m_9236_().m_46859_(p) && mob.m_21573_().m_6342_(p); }
}
