/*
 * Beneficial effect that makes the same m_146917_(0) call as FrostAvoidance and adds a damage
 * hook. When its holder is hurt, handleDamage may raise the holder's m_6103_ value and place a
 * cloud carrying FROSTED and FROST_POWDER at the holder. Both the odds and the bonus grow with the
 * effect's amplifier.
 */
package org.soldavia.hao111111111.effect.buff;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.soldavia.hao111111111.effect.ModEffects;

public class FrozenEarthBlessing extends MobEffect {

    public FrozenEarthBlessing() {
        super(MobEffectCategory.BENEFICIAL, 0x4C5270);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        entity.m_146917_(0);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {

        return true;
    }

    public static void handleDamage(LivingEntity entity, float damageAmount) {
        MobEffectInstance effect = entity.m_21124_(ModEffects.FROZEN_EARTH_BLESSING.get());
        if (effect == null) return;

        int level = effect.m_19564_();
        // The chance rises by 0.1 per amplifier step: amplifier 0 gives 0.2, amplifier 3 gives
        // 0.5, and from amplifier 8 on it reaches 1.0 or more.
        float chance = 0.2f + level * 0.1f;

        if (entity.m_217043_().m_188501_() < chance) {
            // Adds 4 plus 5 per amplifier step on top of the current m_6103_ value, so amplifier 2
            // adds 14.
            float tempHealth = 4.0f + level * 5.0f;
            entity.m_7911_(entity.m_6103_() + tempHealth);

            createEffectCloud(entity, level);
        }
    }

    private static void createEffectCloud(LivingEntity entity, int level) {
        Level world = entity.m_9236_();
        // No cloud is spawned when f_46443_ is set on the level.
        if (world.f_46443_) return;

        AreaEffectCloud cloud = new AreaEffectCloud(EntityType.f_20476_, world);
        cloud.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        cloud.m_19712_(3.0f);
        cloud.m_19732_(-0.5f);
        cloud.m_19740_(10);
        cloud.m_19734_(200);
        // This value is computed from values read back from the cloud, so it must stay after the
        // setters above.
        cloud.m_19738_(-cloud.m_19743_() / (float)cloud.m_19748_());

        // FROSTED's amplifier is capped at 3, so a level 5 blessing still gives amplifier 3.
        cloud.m_19716_(new MobEffectInstance(ModEffects.FROSTED.get(), 200, Math.min(level, 3)));
        cloud.m_19716_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 300, 0));

        cloud.m_19724_(ParticleTypes.f_175821_);

        world.m_7967_(cloud);
    }
}
