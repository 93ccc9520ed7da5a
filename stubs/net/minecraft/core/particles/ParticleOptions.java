// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_(); // getType
}
