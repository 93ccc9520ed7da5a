// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.network.syncher;

/** Type token of one kind of synched value; copy makes the stored value independent of the caller's. */
public interface EntityDataSerializer<T> {
    default T copy(T value) { return value; }
}
