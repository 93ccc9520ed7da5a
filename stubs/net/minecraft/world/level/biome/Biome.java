// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.biome;

import com.google.gson.JsonObject;

/** A biome as its data file gives it: climate only (no generation or spawn settings). */
public class Biome {
    private final boolean hasPrecipitation;
    private final float temperature, downfall;

    public Biome(JsonObject json) {
        hasPrecipitation = !json.has("has_precipitation") || json.get("has_precipitation").getAsBoolean();
        temperature = json.has("temperature") ? json.get("temperature").getAsFloat() : 0.8F;
        downfall = json.has("downfall") ? json.get("downfall").getAsFloat() : 0.4F;
    }
    public boolean hasPrecipitation() { return hasPrecipitation; }
    public float getBaseTemperature() { return temperature; }
    public float getDownfall() { return downfall; }
}
