// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffectInstance;

public class FoodProperties {
    /** An effect given on eating, with the chance of it. */
    public record PossibleEffect(Supplier<MobEffectInstance> effect, float probability) {}
    private final int nutrition;
    private final float saturationModifier;
    private final boolean isMeat, canAlwaysEat, fastFood;
    private final List<PossibleEffect> effects;

    private FoodProperties(Builder b) { nutrition = b.nutrition; saturationModifier = b.saturationModifier; isMeat = b.isMeat; canAlwaysEat = b.canAlwaysEat; fastFood = b.fastFood; effects = List.copyOf(b.effects); }
    public int getNutrition() { return nutrition; }
    public float getSaturationModifier() { return saturationModifier; }
    public boolean isMeat() { return isMeat; }
    public boolean canAlwaysEat() { return canAlwaysEat; }
    public boolean isFastFood() { return fastFood; }
    /**
     * This stub returns PossibleEffect records that hold suppliers, whereas the game's getEffects
     * returns pairs of an effect instance and its chance.
     */
    public List<PossibleEffect> getEffects() { return effects; }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean isMeat, canAlwaysEat, fastFood;
        private final List<PossibleEffect> effects = new ArrayList<>();
        public Builder m_38760_(int n) { nutrition = n; return this; } // nutrition
        public Builder m_38758_(float s) { saturationModifier = s; return this; } // saturationMod
        public Builder meat() { isMeat = true; return this; }
        public Builder m_38765_() { canAlwaysEat = true; return this; } // alwaysEat
        public Builder fast() { fastFood = true; return this; }
        public Builder effect(Supplier<MobEffectInstance> e, float chance) { effects.add(new PossibleEffect(e, chance)); return this; } // Forge
        public Builder m_38762_(MobEffectInstance e, float chance) { effects.add(new PossibleEffect(() -> e, chance)); return this; } // effect
        public FoodProperties m_38767_() { return new FoodProperties(this); } // build
    }
}
