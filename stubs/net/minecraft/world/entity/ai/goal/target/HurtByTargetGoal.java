// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private boolean alertSameType;
    private int timestamp;
    private final Class<?>[] toIgnoreDamage;
    private Class<?>[] toIgnoreAlert;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) { super(mob, true); this.toIgnoreDamage = toIgnoreDamage; m_7021_(EnumSet.of(Flag.TARGET)); }
    public boolean m_8036_() { // canUse
        LivingEntity a = mob.m_21188_();
        // Unlike Minecraft, there is no universal-anger game rule check here.
        if (mob.m_21213_() == timestamp || a == null) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isInstance(a)) return false;
        return canAttack(a, false);
    }
    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) { alertSameType = true; this.toIgnoreAlert = toIgnoreAlert; return this; } // setAlertOthers
    public void m_8056_() { // start
        mob.m_6710_(mob.m_21188_());
        targetMob = mob.m_5448_();
        timestamp = mob.m_21213_();
        unseenMemoryTicks = 300;
        if (alertSameType) alertOthers();
        super.m_8056_();
    }
    protected void alertOthers() {
        double r = getFollowDistance();
        for (Mob m : mob.m_9236_().m_45976_(mob.getClass(), mob.m_20191_().m_82377_(r, 10.0, r))) {
            // Unlike Minecraft, tame-owner and alliance checks are skipped here.
            if (m == mob || m.m_5448_() != null || targetMob == null) continue;
            boolean ignored = false;
            for (Class<?> c : toIgnoreAlert) if (c == m.getClass()) ignored = true;
            if (!ignored) m.m_6710_(targetMob);
        }
    }
}
