// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.core;

public final class QuartPos {
    public static int m_175402_(int quart) { return quart << 2; } // toBlock
}
