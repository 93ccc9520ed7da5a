// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.particle;

public enum ParticleRenderType {
    OPAQUE, TRANSLUCENT;
    public static final ParticleRenderType f_107430_ = OPAQUE; // PARTICLE_SHEET_OPAQUE
    public static final ParticleRenderType f_107431_ = TRANSLUCENT; // PARTICLE_SHEET_TRANSLUCENT
}
