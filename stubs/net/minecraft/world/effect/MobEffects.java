// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.effect;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MobEffects {
    public static final MobEffect MOVEMENT_SPEED = register("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 8171462).m_19472_(Attributes.f_22279_, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2F, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19597_ = register("slowness", new MobEffect(MobEffectCategory.HARMFUL, 5926017).m_19472_(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15F, AttributeModifier.Operation.MULTIPLY_TOTAL)); // MOVEMENT_SLOWDOWN
    /**
     * Strength stores 3.0 and weakness -4.0 as the modifier amount here. The game stores 0 and
     * keeps that number as the effect's multiplier, so getAttributeModifiers shows a different
     * amount. The applied value, amount × (amplifier + 1), still matches.
     */
    public static final MobEffect DAMAGE_BOOST = register("strength", new MobEffect(MobEffectCategory.BENEFICIAL, 9643043) {
        @Override public double m_7048_(int amp, AttributeModifier m) { return m.getAmount() * (amp + 1); }
    }.m_19472_(Attributes.f_22281_, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0D, AttributeModifier.Operation.ADDITION));
    public static final MobEffect f_19601_ = register("instant_health", new MobEffect(MobEffectCategory.BENEFICIAL, 16262179)); // HEAL
    public static final MobEffect HARM = register("instant_damage", new MobEffect(MobEffectCategory.HARMFUL, 4393481));
    public static final MobEffect JUMP = register("jump_boost", new MobEffect(MobEffectCategory.BENEFICIAL, 2293580));
    public static final MobEffect CONFUSION = register("nausea", new MobEffect(MobEffectCategory.HARMFUL, 5578058));
    public static final MobEffect REGENERATION = register("regeneration", new MobEffect(MobEffectCategory.BENEFICIAL, 13458603));
    public static final MobEffect DAMAGE_RESISTANCE = register("resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 10044730));
    public static final MobEffect FIRE_RESISTANCE = register("fire_resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 14981690));
    public static final MobEffect WATER_BREATHING = register("water_breathing", new MobEffect(MobEffectCategory.BENEFICIAL, 3035801));
    public static final MobEffect HUNGER = register("hunger", new MobEffect(MobEffectCategory.HARMFUL, 5797459));
    public static final MobEffect WEAKNESS = register("weakness", new MobEffect(MobEffectCategory.HARMFUL, 4738376) {
        @Override public double m_7048_(int amp, AttributeModifier m) { return m.getAmount() * (amp + 1); }
    }.m_19472_(Attributes.f_22281_, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4.0D, AttributeModifier.Operation.ADDITION));
    public static final MobEffect POISON = register("poison", new MobEffect(MobEffectCategory.HARMFUL, 5149489));
    public static final MobEffect WITHER = register("wither", new MobEffect(MobEffectCategory.HARMFUL, 3484199));
    public static final MobEffect HEALTH_BOOST = register("health_boost", new HealthBoostMobEffect(MobEffectCategory.BENEFICIAL, 16284963).m_19472_(Attributes.f_22276_, "5D6F0BA2-1186-46AC-B896-C61C5CEE99CC", 4.0D, AttributeModifier.Operation.ADDITION));
    public static final MobEffect SATURATION = register("saturation", new MobEffect(MobEffectCategory.BENEFICIAL, 16262179));
    public static final MobEffect f_19619_ = register("glowing", new MobEffect(MobEffectCategory.NEUTRAL, 9740385)); // GLOWING
    public static final MobEffect f_19590_ = register("slow_falling", new MobEffect(MobEffectCategory.BENEFICIAL, 15978425)); // SLOW_FALLING

    private static MobEffect register(String id, MobEffect e) { return Registry.register(BuiltInRegistries.MOB_EFFECT, new net.minecraft.resources.ResourceLocation(id), e); }
}
