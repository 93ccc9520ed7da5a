/*
 * Defines a beneficial health-boost mob effect that adds a flat modifier of 5 times two to the
 * power of the amplifier, and that no curative item removes.
 */
package org.soldavia.hao111111111.effect.buff;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.effect.HealthBoostMobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class LifeMultiplier extends HealthBoostMobEffect {

    private static final UUID HEALTH_BONUS_ID = UUID.fromString("5D6F0BA2-1186-46B2-BB20-A2F0F0A7F5A1");

    public LifeMultiplier() {

        super(MobEffectCategory.BENEFICIAL, 0xFF6B6B);
        // The 5.0 matches the base in the override below. That override works from the amplifier
        // alone, so amplifier 2 yields 5 × 4 = 20.
        this.m_19472_(Attributes.f_22276_, HEALTH_BONUS_ID.toString(), 5.0, AttributeModifier.Operation.ADDITION);
    }

    // 核心：实现指数增长（基于药水等级动态计算修改值）
    @Override
    public double m_7048_(int amplifier, @NotNull AttributeModifier modifier) {
        // 指数计算：基础值 * (2 ^ 药水等级)
        // amplifier从0开始，等级I对应0，II对应1，以此类推
        return 5.0 * Math.pow(2, amplifier);
    }
    @Override
    public List<ItemStack> getCurativeItems() {
        // An empty list leaves no item able to cure the effect.
        return Collections.emptyList();
    }

}
