// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.world.level.chunk.ChunkAccess;

public class ChunkMap {
    /** No clients to resend chunk biomes to: nothing to do. */
    public void m_274524_(List<ChunkAccess> chunks) {} // resendBiomesForChunks
}
