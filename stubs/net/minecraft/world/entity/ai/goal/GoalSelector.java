// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

/** Runs every tick: stops goals that cannot continue, starts usable ones whose flags are free or held by a lower-priority interruptable goal, ticks the running ones. */
public class GoalSelector {
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); } // addGoal
    private boolean canReplaceAll(WrappedGoal w) {
        for (Goal.Flag f : w.getFlags()) { WrappedGoal held = lockedFlags.get(f); if (held != null && !held.canBeReplacedBy(w)) return false; }
        return true;
    }
    public void tick() {
        for (WrappedGoal w : availableGoals) if (w.isRunning() && !w.m_8045_()) w.m_8041_();
        lockedFlags.values().removeIf(w -> !w.isRunning());
        for (WrappedGoal w : availableGoals) {
            if (w.isRunning() || !canReplaceAll(w) || !w.m_8036_()) continue;
            for (Goal.Flag f : w.getFlags()) { WrappedGoal held = lockedFlags.put(f, w); if (held != null) held.m_8041_(); }
            w.m_8056_();
        }
        for (WrappedGoal w : availableGoals) if (w.isRunning()) w.m_8037_();
    }
}
