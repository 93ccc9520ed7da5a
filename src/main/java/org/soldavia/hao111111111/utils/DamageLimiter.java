/*
 * Caps any single hit on an entity that has the MAX_DAMAGE_RATE attribute at that fraction of its
 * maximum health, and plays a sound whenever the cap lowers the damage. Entities without the
 * attribute, cancelled events and rates outside the open range 0 to 1 pass through unchanged.
 */
package org.soldavia.hao111111111.utils;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.soldavia.hao111111111.attributes.ModAttributes;

public class DamageLimiter {

    /**
     * Returning on a cancelled event leaves it alone, so the cap never changes damage that another
     * handler has already stopped.
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        // 如果事件已取消，则不处理
        if (event.isCanceled()) return;

        LivingEntity entity = event.getEntity();

        // 获取当前伤害值
        float originalDamage = event.getAmount();

        // 检查最大伤害比例属性
        AttributeInstance maxDamageRateAttr = entity.m_21051_(ModAttributes.MAX_DAMAGE_RATE.get());

        if (maxDamageRateAttr != null) {
            // 获取最大伤害比例值
            // 该值表示单次伤害不能超过最大生命值的百分比
            // 如果值大于0且小于1，则限制伤害
            // 如果值为0或小于0，则表示不限制伤害
            double maxDamageRate = maxDamageRateAttr.m_22135_();

            // 只有当伤害比例设置在0-1之间时才触发限制逻辑
            // 0表示禁用限制，1表示完全不限制（100%）
            if (maxDamageRate < 1.0 && maxDamageRate > 0.0) {
                // 计算最大允许伤害值
                // 使用生命上限而不是当前生命值，这样即使在低血量时也能限制伤害
                float maxHealth = entity.m_21233_();
                // Example: max health 20 and rate 0.25 give a cap of 5, so a 12-damage hit becomes
                // 5 and plays the sound, while a 4-damage hit is left untouched and silent.
                float maxAllowedDamage = maxHealth * (float)maxDamageRate;

                // 如果原始伤害超过最大允许伤害，则将伤害设置为最大允许值
                if (originalDamage > maxAllowedDamage) {
                    // 设置经过限制后的伤害值
                    event.setAmount(maxAllowedDamage);

                    // 播放音效提示伤害被限制
                    entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                            SoundEvents.f_11669_, SoundSource.PLAYERS, 1.5f, 1.5f);
                }
            }
        }
        // 如果最大伤害比例属性不存在，则不进行任何限制，保持伤害不变
    }
}
