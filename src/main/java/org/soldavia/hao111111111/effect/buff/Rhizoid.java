/*
 * Neutral effect that, on the ticks where m_6584_ allows it, feeds FROST_POWDER to its holder. An
 * existing FROST_POWDER is stretched and keeps that instance's own level. Without one, a fresh
 * 2500-tick level 0 instance is started. A holder with OVER_ROOTING loses this effect instead, and
 * Frosted and SoreRush in turn drop themselves while RHIZOID is present.
 */
package org.soldavia.hao111111111.effect.buff;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.soldavia.hao111111111.effect.ModEffects;

public class Rhizoid extends MobEffect {

    public Rhizoid(){
        super(MobEffectCategory.NEUTRAL,45539);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // 检查超驰生根状态
        if (entity.m_21023_(ModEffects.OVER_ROOTING.get())) {
            entity.m_21195_(this); // 处理高优先级状态冲突
            return;
        }

        // 获取或更新冰冻粉末
        var frostPowderEffect = entity.m_21124_(ModEffects.FROST_POWDER.get());
        if (frostPowderEffect != null) {
            // The bonus is 300 ticks plus 20 per amplifier: amplifier 2 adds 340 ticks on top of
            // the remaining duration.
            int durationToAdd = 300 + amplifier * 20; // 根据等级动态调整增益时间
            int newDuration = frostPowderEffect.m_19557_() + durationToAdd;
            int newAmplifier = frostPowderEffect.m_19564_();
            entity.m_7292_(new MobEffectInstance(
                    ModEffects.FROST_POWDER.get(),
                    newDuration,
                    newAmplifier,
                    false,
                    false,
                    false
            ));
        } else {
            entity.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(),2500,0,false,false,false));
        }
    }
    @Override
    public boolean m_6584_(int duration, int amplifier){
        int interval = 100; // 每 interval tick 执行一次
        // The check runs on remaining duration, so it fires at 100, 200, 300 ticks left, and so
        // on.
        return duration % interval == 0;
    }
}
