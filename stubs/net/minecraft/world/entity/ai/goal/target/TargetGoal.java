// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    protected LivingEntity targetMob;
    private int unseenTicks;
    protected int unseenMemoryTicks = 60;

    public TargetGoal(Mob mob, boolean mustSee) { this.mob = mob; this.mustSee = mustSee; }
    public boolean m_8045_() { // canContinueToUse
        LivingEntity t = mob.m_5448_();
        if (t == null) t = targetMob;
        // Unlike Minecraft, no same-team check is made, and the unseen limit below is not halved,
        // so a lost-from-sight target is kept 60 ticks rather than 30.
        if (t == null || !mob.m_6779_(t)) return false;
        if (mob.m_20280_(t) > getFollowDistance() * getFollowDistance()) return false;
        if (mustSee) {
            if (mob.m_142582_(t)) unseenTicks = 0;
            else if (++unseenTicks > unseenMemoryTicks) return false;
        }
        mob.m_6710_(t);
        return true;
    }
    protected double getFollowDistance() { return mob.m_21133_(Attributes.f_22277_); }
    public void m_8056_() { unseenTicks = 0; }
    public void m_8041_() { mob.m_6710_(null); targetMob = null; }
    /** The plain targeting test: a live, attackable, in-range target (seen, if required), not a creative or spectating player. */
    protected boolean canAttack(LivingEntity t, boolean mustSee) {
        if (t == null || t == mob || !t.m_6084_() || !t.m_142066_() || !mob.m_6779_(t)) return false;
        if (t instanceof Player p && (p.m_5833_() || p.m_7500_())) return false;
        if (mob.m_20280_(t) > getFollowDistance() * getFollowDistance()) return false;
        if (mustSee && !mob.m_142582_(t)) return false;
        return mob.m_21444_(t.m_20183_());
    }
}
