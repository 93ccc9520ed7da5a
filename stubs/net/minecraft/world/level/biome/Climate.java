// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.biome;

public class Climate {
    /** No noise in the stand-in: a sampler is only passed through to biome resolvers. */
    public static class Sampler {}
}
