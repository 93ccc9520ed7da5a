// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.world.level.chunk.ChunkAccess;

/** No clients to send chunks to: resent biomes are only counted. */
public class ChunkMap {
    private int biomeResends;

    public void m_274524_(List<ChunkAccess> chunks) { biomeResends += chunks.size(); } // resendBiomesForChunks
    public int getBiomeResends() { return biomeResends; }
}
