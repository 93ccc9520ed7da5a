// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.util;

import java.util.Random;

/** Backed by java.util.Random. */
public interface RandomSource {
    /**
     * One instance may be shared across threads here, whereas the game's LegacyRandomSource throws
     * when two threads draw from it at once.
     */
    static RandomSource m_216327_() { return new Impl(new Random()); } // create
    static RandomSource create(long seed) { return new Impl(new Random(seed)); }
    static RandomSource create() { return m_216327_(); }

    Random random();

    default int m_188503_(int bound) { return random().nextInt(bound); } // nextInt
    default int nextInt() { return random().nextInt(); }
    default int m_216339_(int lo, int hi) { return lo + random().nextInt(hi - lo); } // nextInt
    default int m_216332_(int lo, int hi) { return lo + random().nextInt(hi - lo + 1); } // nextIntBetweenInclusive
    default long nextLong() { return random().nextLong(); }
    default float m_188501_() { return random().nextFloat(); } // nextFloat
    default double m_188500_() { return random().nextDouble(); } // nextDouble
    default boolean m_188499_() { return random().nextBoolean(); } // nextBoolean
    default double m_188583_() { return random().nextGaussian(); } // nextGaussian
    default double m_216328_(double mean, double spread) { return mean + spread * (random().nextDouble() - random().nextDouble()); } // triangle
    default int nextInt(int bound) { return m_188503_(bound); }
    default float nextFloat() { return m_188501_(); }
    default double nextDouble() { return m_188500_(); }
    default boolean nextBoolean() { return m_188499_(); }

    record Impl(Random random) implements RandomSource {}
}
