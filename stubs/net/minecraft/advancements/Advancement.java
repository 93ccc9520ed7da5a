// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.advancements;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.resources.ClassPathResources;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An advancement read from data/<ns>/advancements/*.json: its criteria (each bound to a registered trigger) and
 * requirements (all groups, any criterion of a group). Display and rewards are not read. One whose criterion names an
 * unregistered trigger is skipped with an error, as the game does.
 */
public final class Advancement {
    private static final Logger LOGGER = LoggerFactory.getLogger("Advancements");
    private static Map<ResourceLocation, Advancement> loaded;
    private final ResourceLocation id, parent;
    private final Map<String, CriterionTriggerInstance> criteria;
    private final List<List<String>> requirements;

    private Advancement(ResourceLocation id, ResourceLocation parent, Map<String, CriterionTriggerInstance> criteria, List<List<String>> requirements) {
        this.id = id; this.parent = parent; this.criteria = criteria; this.requirements = requirements;
    }

    public ResourceLocation getId() { return id; }
    public Map<String, CriterionTriggerInstance> getCriteria() { return criteria; }
    public List<List<String>> getRequirements() { return requirements; }

    /** Every advancement on the class path (read on first call, after the mod registered its triggers). */
    public static synchronized Map<ResourceLocation, Advancement> all() {
        if (loaded == null) {
            loaded = new LinkedHashMap<>();
            ClassPathResources.json("data", "advancements").forEach((id, jsons) -> {
                try {
                    loaded.put(id, fromJson(id, jsons.get(0).getAsJsonObject()));
                } catch (RuntimeException e) {
                    LOGGER.error("Parsing error loading custom advancement {}: {}", id, e.getMessage());
                }
            });
            LOGGER.info("Loaded {} advancements", loaded.size());
        }
        return Collections.unmodifiableMap(loaded);
    }

    private static Advancement fromJson(ResourceLocation id, JsonObject json) {
        // The parent is stored but never checked: the game drops an advancement whose parent
        // failed to load, while this stub keeps it.
        ResourceLocation parent = json.has("parent") ? new ResourceLocation(json.get("parent").getAsString()) : null;
        Map<String, CriterionTriggerInstance> criteria = new LinkedHashMap<>();
        JsonObject cj = json.getAsJsonObject("criteria");
        if (cj == null || cj.size() == 0) throw new IllegalArgumentException("Advancement criteria cannot be empty");
        for (Map.Entry<String, JsonElement> e : cj.entrySet()) {
            JsonObject c = e.getValue().getAsJsonObject();
            ResourceLocation tid = new ResourceLocation(c.get("trigger").getAsString());
            CriterionTrigger<?> trigger = CriteriaTriggers.getCriterion(tid);
            if (trigger == null) throw new IllegalArgumentException("Invalid criterion trigger: " + tid);
            JsonObject conditions = c.has("conditions") ? c.getAsJsonObject("conditions") : new JsonObject();
            criteria.put(e.getKey(), trigger.createInstance(conditions, new DeserializationContext(id)));
        }
        List<List<String>> req = new ArrayList<>();
        // Groups are taken as written. The game rejects a group naming an unknown criterion, and a
        // criterion that is in no group; this stub checks for neither.
        if (json.has("requirements")) {
            for (JsonElement group : json.getAsJsonArray("requirements")) {
                List<String> g = new ArrayList<>();
                for (JsonElement n : group.getAsJsonArray()) g.add(n.getAsString());
                req.add(g);
            }
        } else for (String n : criteria.keySet()) req.add(List.of(n));
        return new Advancement(id, parent, criteria, req);
    }

    @Override public String toString() { return "Advancement[" + id + "]"; }
}
