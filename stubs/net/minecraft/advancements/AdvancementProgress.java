// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.advancements;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Which criteria of one advancement a player has; done when every requirement group has one. */
public class AdvancementProgress {
    private final List<List<String>> requirements;
    private final Set<String> completed = new LinkedHashSet<>();

    public AdvancementProgress(List<List<String>> requirements) { this.requirements = requirements; }

    public boolean grantProgress(String criterion) { return completed.add(criterion); }
    public boolean isDone() {
        for (List<String> group : requirements) if (group.stream().noneMatch(completed::contains)) return false;
        return true;
    }
    public Set<String> getCompletedCriteria() { return Collections.unmodifiableSet(completed); }
}
