/*
 * Health-boost effect with a single modifier on Attributes.f_22276_. The modifier does not use the
 * flat 5.0 passed at construction; it scales as 5 times two to the power of the amplifier. No item
 * can remove the effect.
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

public class LifeFasciation extends HealthBoostMobEffect {
    private static final UUID HEALTH_BONUS_ID = UUID.fromString("5D6F0BA2-1186-46B2-BB20-A2F0F0A7F5A1");

    public LifeFasciation() {
        super(MobEffectCategory.BENEFICIAL, 0xFF6B6B);

        this.m_19472_(Attributes.f_22276_,
                HEALTH_BONUS_ID.toString(),
                5.0,
                AttributeModifier.Operation.ADDITION);
    }

    @Override
    public double m_7048_(int amplifier, @NotNull AttributeModifier modifier) {

        // Doubles with each amplifier step: 0 gives 5, 1 gives 10, 3 gives 40; the modifier
        // argument is not read.
        return 5.0 * Math.pow(2, amplifier);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        return Collections.emptyList();
    }
}
