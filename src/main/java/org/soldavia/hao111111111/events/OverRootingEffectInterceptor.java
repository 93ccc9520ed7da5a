/*
 * Forge handlers acting on entities that carry OVER_ROOTING: incoming effects are denied unless
 * the config allows them, and removal of OVER_ROOTING or SOUL_LEAKAGE through this event is
 * cancelled.
 */
package org.soldavia.hao111111111.events;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.effect.ModEffects;

public class OverRootingEffectInterceptor {

    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        LivingEntity entity = event.getEntity();
        if (!entity.m_21023_(ModEffects.OVER_ROOTING.get())) return;

        MobEffectInstance effectInstance = event.getEffectInstance();
        MobEffect effect = effectInstance.m_19544_();
        String effectId = Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getKey(effect)).toString();
        String namespace = effectId.split(":")[0];

        Set<String> whitelist = new HashSet<>(ModConfig.EFFECT_WHITELIST.get());
        // An effect passes only if its namespace is whitelisted and it is BENEFICIAL: with
        // minecraft whitelisted, minecraft:regeneration passes but minecraft:poison is denied. The
        // whitelist is copied into a new set on every call.
        boolean shouldBlock = !whitelist.contains(namespace) || effect.m_19483_() != MobEffectCategory.BENEFICIAL;
        // True for ids not starting with "soldavia", so this mod's own effects are never
        // denied.
        boolean isForeignEffect = !effectId.startsWith("soldavia");

        if (shouldBlock && isForeignEffect) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void onOverRootingRemove(MobEffectEvent.Remove event) {
        // 阻止过度扎根和灵魂泄漏效果被移除
        MobEffect effect = event.getEffect();
        if (effect == ModEffects.OVER_ROOTING.get() || effect == ModEffects.SOUL_LEAKAGE.get()) {
            event.setCanceled(true); // 取消移除事件，效果保持不变
        }
    }
}
