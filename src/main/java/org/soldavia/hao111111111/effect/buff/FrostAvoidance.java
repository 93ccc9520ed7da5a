/*
 * Beneficial effect whose m_6742_ calls m_146917_(0) on its holder, with m_6584_ returning true
 * for any duration and amplifier; a static check lets damage handlers test for it.
 */
package org.soldavia.hao111111111.effect.buff;

import java.util.Collections;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.soldavia.hao111111111.effect.ModEffects;

public class FrostAvoidance extends MobEffect {

    public FrostAvoidance() {
        super(MobEffectCategory.BENEFICIAL, 0x87CEEB);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        entity.m_146917_(0);
    }

    /**
     * True only when the entity holds FROST_AVOIDANCE and the source equals the one from
     * entity.m_269291_().m_269109_(); any other source gives false.
     */
    public static boolean shouldAvoidFrostDamage(LivingEntity entity, DamageSource source) {
        return entity.m_21023_(ModEffects.FROST_AVOIDANCE.get()) &&
               source.equals(entity.m_269291_().m_269109_());
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // An empty list means no item removes this effect.
        return Collections.emptyList();
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {

        return true;
    }
}
