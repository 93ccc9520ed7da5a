/*
 * Harmful effect that, on the server, acts whenever the remaining duration is a multiple of 20.
 * Each time it calls m_7601_ with a vector scaled by level, raises freeze ticks toward a
 * level-based ceiling, and deals damage equal to the level. It removes itself from holders with
 * OVER_ROOTING, FROST_AVOIDANCE, FROZEN_EARTH_BLESSING or RHIZOID.
 */
package org.soldavia.hao111111111.effect.debuff;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.soldavia.hao111111111.effect.ModEffects;

public class Frosted extends MobEffect {

    public Frosted() {
        super(MobEffectCategory.HARMFUL, 11986419);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity.m_9236_().f_46443_) return;// 在客户端直接返回

        if (entity.m_21023_(ModEffects.OVER_ROOTING.get())||entity.m_21023_(ModEffects.FROST_AVOIDANCE.get())||entity.m_21023_(ModEffects.FROZEN_EARTH_BLESSING.get())||entity.m_21023_(ModEffects.RHIZOID.get())) {
            entity.m_21195_(this);
            return;
        }

        entity.m_7601_(entity.m_20075_(), new Vec3((amplifier + 1) * 0.7f, (amplifier + 1) * 0.9f, (amplifier + 1) * 0.7f));

        int currentFreezeTicks = entity.m_146888_();
        // Freeze ticks grow by 60 per level while below 600 per level: at amplifier 1 each pass
        // adds 120 until the count reaches 1200, and the last step can overshoot.
        if (currentFreezeTicks < (amplifier + 1) * 600) {
            entity.m_146917_(currentFreezeTicks + (amplifier + 1) * 60);
        }
        // Damage is amplifier plus one, so amplifier 0 deals 1 per pass.
        entity.m_6469_(entity.m_269291_().m_269109_(), amplifier + 1);
    }

    public boolean m_6584_(int duration, int amplifier){
        int interval = 20; // 20ticks/s
        return duration % interval == 0;
    }
}
