// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.network.protocol;

/** Something sent over a connection. */
public interface Packet<T> {
}
