// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextPathRecalculation, ticksUntilNextAttack;
    protected final int attackInterval = 20;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob; this.speedModifier = speed; this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }
    /**
     * In this stub the check runs on every call; Minecraft runs it at most once per 20 game ticks.
     */
    public boolean m_8036_() { // canUse
        LivingEntity t = mob.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        PathNavigation.Path p = mob.m_21573_().createPath(t, 0);
        return p != null || getAttackReachSqr(t) >= mob.m_20275_(t.m_20185_(), t.m_20186_(), t.m_20189_());
    }
    public boolean m_8045_() { // canContinueToUse
        LivingEntity t = mob.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        if (!followingTargetEvenIfNotSeen) return !mob.m_21573_().m_26571_();
        if (!mob.m_21444_(t.m_20183_())) return false;
        return !(t instanceof Player p) || !p.m_5833_() && !p.m_7500_();
    }
    public void m_8056_() { // start
        mob.m_21573_().moveTo(mob.m_5448_(), speedModifier);
        mob.m_21561_(true);
        ticksUntilNextPathRecalculation = 0; ticksUntilNextAttack = 0;
    }
    public void m_8041_() { // stop
        LivingEntity t = mob.m_5448_();
        if (t instanceof Player p && (p.m_5833_() || p.m_7500_())) mob.m_6710_(null);
        mob.m_21561_(false);
        mob.m_21573_().m_26573_();
    }
    public void m_8037_() { // tick
        LivingEntity t = mob.m_5448_();
        if (t == null) return;
        mob.m_21563_().setLookAt(t, 30.0F, 30.0F);
        double d = mob.m_20275_(t.m_20185_(), t.m_20186_(), t.m_20189_());
        ticksUntilNextPathRecalculation = Math.max(ticksUntilNextPathRecalculation - 1, 0);
        // In this stub only the timer gates repathing; Minecraft also needs the target to have
        // moved a block, or a 5% roll.
        if ((followingTargetEvenIfNotSeen || mob.m_142582_(t)) && ticksUntilNextPathRecalculation <= 0) {
            ticksUntilNextPathRecalculation = 4 + mob.m_217043_().m_188503_(7) + (d > 1024 ? 10 : d > 256 ? 5 : 0);
            if (!mob.m_21573_().moveTo(t, speedModifier)) ticksUntilNextPathRecalculation += 15;
        }
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        if (d <= getAttackReachSqr(t) && ticksUntilNextAttack <= 0) {
            ticksUntilNextAttack = attackInterval;
            // In this stub there is no main-hand swing before the hit, unlike Minecraft.
            mob.m_7327_(t);
        }
    }
    protected int getTicksUntilNextAttack() { return ticksUntilNextAttack; }
    protected double getAttackReachSqr(LivingEntity t) { return mob.m_20205_() * 2.0F * mob.m_20205_() * 2.0F + t.m_20205_(); }
}
