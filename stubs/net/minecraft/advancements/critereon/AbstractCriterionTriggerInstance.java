// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractCriterionTriggerInstance implements CriterionTriggerInstance {
    private final ResourceLocation criterion;
    private final ContextAwarePredicate player;

    public AbstractCriterionTriggerInstance(ResourceLocation criterion, ContextAwarePredicate player) { this.criterion = criterion; this.player = player; }

    public ResourceLocation getCriterion() { return criterion; }

    /**
     * The context is ignored here, whereas the game passes it on when serializing the player
     * predicate.
     */
    public JsonObject m_7683_(SerializationContext context) { // serializeToJson
        JsonObject json = new JsonObject();
        if (player != ContextAwarePredicate.ANY) json.add("player", player.toJson());
        return json;
    }
}
