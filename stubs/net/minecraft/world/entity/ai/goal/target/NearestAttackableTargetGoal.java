// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    protected LivingEntity target;
    private final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) { this(mob, targetType, 10, mustSee, false, null); }
    /**
     * The mustReach argument is ignored here, while Minecraft then also requires a path to the
     * target.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        super(mob, mustSee);
        this.targetType = targetType; this.randomInterval = randomInterval; this.selector = selector;
        m_7021_(EnumSet.of(Flag.TARGET));
    }
    public boolean m_8036_() { // canUse
        // Minecraft halves the stored interval, so the default 10 rolls about 1 in 5; this stub
        // rolls 1 in 10.
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) return false;
        findTarget();
        return target != null;
    }
    protected void findTarget() {
        target = null;
        double r = getFollowDistance(), best = Double.MAX_VALUE;
        for (T e : mob.m_9236_().m_45976_(targetType, mob.m_20191_().m_82377_(r, 4.0, r))) {
            double d = mob.m_20280_(e);
            if (d < best && (selector == null || selector.test(e)) && canAttack(e, mustSee)) { best = d; target = e; }
        }
    }
    public void m_8056_() { mob.m_6710_(target); super.m_8056_(); }
}
