// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.particle;

import net.minecraft.util.RandomSource;

/** The frames of a particle: here just their names. */
public interface SpriteSet {
    String m_5819_(int age, int lifetime); // get
    String m_213979_(RandomSource random); // get
}
