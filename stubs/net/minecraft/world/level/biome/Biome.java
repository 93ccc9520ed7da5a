// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.biome;

import com.google.gson.JsonObject;

/** A biome as its data file gives it: whether it has precipitation (no climate, generation or spawn settings). */
public class Biome {
    private final boolean hasPrecipitation;

    public Biome(JsonObject json) {
        hasPrecipitation = !json.has("has_precipitation") || json.get("has_precipitation").getAsBoolean();
    }
    public boolean hasPrecipitation() { return hasPrecipitation; }
}
