// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.util;

public class Mth {
    public static final float PI = (float) Math.PI, DEG_TO_RAD = PI / 180f, RAD_TO_DEG = 180f / PI;
    /**
     * This uses exact Math.sin, whereas the game's Mth.sin and cos read a 65536-entry table, so
     * their results differ slightly.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); } // sin
    public static float m_14089_(float a) { return (float) Math.cos(a); } // cos
    public static float m_14116_(float v) { return (float) Math.sqrt(v); } // sqrt
    /**
     * This uses exact Math.atan2, whereas the game's Mth.atan2 uses its own approximation.
     */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); } // atan2
    public static float m_14179_(float d, float a, float b) { return a + d * (b - a); } // lerp
    public static double lerp(double d, double a, double b) { return a + d * (b - a); }
    public static int clamp(int v, int lo, int hi) { return Math.min(Math.max(v, lo), hi); }
    public static float m_14036_(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); } // clamp
    public static double m_14008_(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); } // clamp
    public static int m_14107_(double v) { return (int) Math.floor(v); } // floor
    public static int floor(float v) { return (int) Math.floor(v); }
    public static int m_14165_(double v) { return (int) Math.ceil(v); } // ceil
    public static float abs(float v) { return Math.abs(v); }
    public static float m_14177_(float deg) { float f = deg % 360f; if (f >= 180f) f -= 360f; if (f < -180f) f += 360f; return f; } // wrapDegrees
    public static int nextInt(net.minecraft.util.RandomSource r, int lo, int hi) { return lo >= hi ? lo : lo + r.m_188503_(hi - lo + 1); }
    public static float nextFloat(net.minecraft.util.RandomSource r, float lo, float hi) { return lo >= hi ? lo : lo + r.m_188501_() * (hi - lo); }
}
