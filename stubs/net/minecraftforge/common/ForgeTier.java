// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.common;

import java.util.function.Supplier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public final class ForgeTier implements Tier {
    private final int level, uses, enchantmentValue;
    private final float speed, attackDamageBonus;
    private final TagKey<Block> tag;
    private final Supplier<Ingredient> repairIngredient;

    public ForgeTier(int level, int uses, float speed, float attackDamageBonus, int enchantmentValue, TagKey<Block> tag, Supplier<Ingredient> repairIngredient) {
        this.level = level; this.uses = uses; this.speed = speed; this.attackDamageBonus = attackDamageBonus;
        this.enchantmentValue = enchantmentValue; this.tag = tag; this.repairIngredient = repairIngredient;
    }
    @Override public int m_6609_() { return uses; } // getUses
    @Override public float m_6624_() { return speed; } // getSpeed
    @Override public float m_6631_() { return attackDamageBonus; } // getAttackDamageBonus
    @Override public int m_6604_() { return level; } // getLevel
    @Override public int m_6601_() { return enchantmentValue; } // getEnchantmentValue
    @Override public Ingredient m_6282_() { return repairIngredient.get(); } // getRepairIngredient
    @Override public TagKey<Block> getTag() { return tag; }
}
