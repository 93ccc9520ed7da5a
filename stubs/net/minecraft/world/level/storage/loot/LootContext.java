// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final LootParams params;
    private final RandomSource random;
    int depth;

    public LootContext(LootParams params, RandomSource random) { this.params = params; this.random = random; }
    public RandomSource m_230907_() { return random; } // getRandom
    public ServerLevel getLevel() { return params.getLevel(); }
    public float getLuck() { return params.getLuck(); }
    public boolean hasParam(LootContextParam<?> p) { return params.hasParam(p); }
    public <T> T getParamOrNull(LootContextParam<T> p) { return params.getParamOrNull(p); }
}
