// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world;

/** Regional difficulty from the base difficulty (its ordinal: peaceful 0 .. hard 3), day count, chunk age and moon. */
public class DifficultyInstance {
    private final float effective;

    public DifficultyInstance(Difficulty base, long dayTime, long inhabitedTime, float moonBrightness) {
        this.effective = calculate(base.ordinal(), dayTime, inhabitedTime, moonBrightness);
    }
    public float m_19056_() { return effective; } // getEffectiveDifficulty
    public float getEffectiveDifficulty() { return m_19056_(); }

    private static float calculate(int base, long day, long inhabited, float moon) {
        if (base == 0) return 0;
        float difficulty = 0.75F;
        float dayFactor = Math.max(0, Math.min(1, (day - 72000.0F) / 1440000.0F)) * 0.25F;
        difficulty += dayFactor;
        float localFactor = Math.max(0, Math.min(1, inhabited / 3600000.0F)) * (base == 3 ? 1.0F : 0.75F);
        localFactor += Math.max(0, Math.min(dayFactor, moon * 0.25F));
        if (base == 1) localFactor *= 0.5F;
        return base * (difficulty + localFactor);
    }
}
