// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.server.level;

import net.minecraft.world.level.levelgen.RandomState;

public class ServerChunkCache {
    public final ChunkMap f_8325_ = new ChunkMap(); // chunkMap
    private final RandomState randomState = new RandomState();

    public RandomState m_214994_() { return randomState; } // randomState
}
