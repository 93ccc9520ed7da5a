/*
 * Rewards whoever killed a living entity with FROST_POWDER and a stacking SOUL_STRIKE once for
 * each SoulDiveBeast within 16 blocks of the dead entity's bounding box. Deaths with no recorded
 * killer, or where the killer is the dead entity, are ignored.
 */
package org.soldavia.hao111111111.events;

import java.util.List;
import java.util.Objects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.entity.custom.SoulDiveBeast;

public class SoulDiveBeastEventHandler {
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity deadEntity = event.getEntity();
        LivingEntity killer = deadEntity.m_21188_(); // 获取击杀者

        if (killer == null || killer == deadEntity) return;

        // 检查死去的实体附近是否有 SoulDiveBeast
        List<SoulDiveBeast> followingBeasts = deadEntity.m_9236_().m_45976_(
                SoulDiveBeast.class,
                deadEntity.m_20191_().m_82400_(16.0) // 16 格范围内检测
        );
        for (SoulDiveBeast beast : followingBeasts) {
            // 每只附近的 SoulDiveBeast 都为击杀者施加一次效果
            if (killer.m_21124_(ModEffects.FROST_POWDER.get()) == null) {
                killer.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 6000, 0));
            }
            if (killer.m_21124_(ModEffects.SOUL_STRIKE.get()) == null) {
                killer.m_7292_(new MobEffectInstance(ModEffects.SOUL_STRIKE.get(), 6000, 0));
            } else {
                // An existing SOUL_STRIKE gains 6000 ticks capped at 24000 and one amplifier
                // capped at 4: with no prior effect, two nearby beasts leave 12000 ticks at
                // amplifier 1. FROST_POWDER is only added when absent, never extended.
                killer.m_7292_(new MobEffectInstance(
                        ModEffects.SOUL_STRIKE.get(),
                        Math.min(Objects.requireNonNull(killer.m_21124_(ModEffects.SOUL_STRIKE.get())).m_19557_() + 6000, 24000),
                        Math.min(Objects.requireNonNull(killer.m_21124_(ModEffects.SOUL_STRIKE.get())).m_19564_() + 1, 4)
                ));
            }
        }
    }

}
