// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** Triggers by id; advancement criteria name their trigger by this id. */
public class CriteriaTriggers {
    private static final Map<ResourceLocation, CriterionTrigger<?>> CRITERIA = new HashMap<>();

    public static synchronized <T extends CriterionTrigger<?>> T m_10595_(T trigger) { // register
        if (CRITERIA.containsKey(trigger.m_7295_())) throw new IllegalArgumentException("Duplicate criterion id " + trigger.m_7295_());
        CRITERIA.put(trigger.m_7295_(), trigger);
        return trigger;
    }

    public static synchronized CriterionTrigger<?> getCriterion(ResourceLocation id) { return CRITERIA.get(id); }
}
