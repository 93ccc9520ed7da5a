// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

public class HealthBoostMobEffect extends MobEffect {
    public HealthBoostMobEffect(MobEffectCategory category, int color) { super(category, color); }
    @Override public void m_6386_(LivingEntity e, AttributeMap map, int amp) { // removeAttributeModifiers
        super.m_6386_(e, map, amp);
        if (e.m_21223_() > e.m_21233_()) e.m_21153_(e.m_21233_());
    }
}
