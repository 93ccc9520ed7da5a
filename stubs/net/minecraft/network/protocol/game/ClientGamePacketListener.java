// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.network.protocol.game;

/** The client's side of the game connection. */
public interface ClientGamePacketListener {
}
