// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The "player" conditions of a criterion, kept as given; the stand-in does not evaluate them (any player matches). */
public class ContextAwarePredicate {
    public static final ContextAwarePredicate ANY = new ContextAwarePredicate(null);
    private final JsonElement json;

    private ContextAwarePredicate(JsonElement json) { this.json = json; }

    public static ContextAwarePredicate fromJson(JsonElement json) { return json == null || json.isJsonNull() || json.isJsonObject() && ((JsonObject) json).size() == 0 ? ANY : new ContextAwarePredicate(json); }
    public JsonElement toJson() { return json; }
}
