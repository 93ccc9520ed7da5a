/*
 * Defines two armor materials as enum constants; each keeps its stats in final fields, and the
 * overridden ArmorMaterial getters return those fields. The private index helper turns an armor
 * type into an array position from 0 to 3. That position is used both for the fixed durability
 * bases and for each constant's defense array. The repair ingredient is held as a supplier, so the
 * item it names is looked up on each call and not when the enum loads.
 */
package org.soldavia.hao111111111.item.item;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

import org.soldavia.hao111111111.item.ModItem;
import org.jetbrains.annotations.NotNull;

/**
 * Armor materials. Durability is the vanilla per-slot base (helmet 11, chestplate 16, leggings 15,
 * boots 13) times the multiplier; defense is given per slot in the order helmet, chestplate,
 * leggings, boots. The name, in the soldavia namespace, picks the armor texture.
 */
public enum ModArmorMaterials implements ArmorMaterial {
    /**
     * Helmet durability 11 * 33 = 363 and chestplate 16 * 33 = 528; defense 3, 7, 6 and 3 adds up
     * to 19, with toughness 1.
     */
    PATTERNED("soldavia:patterned", 33, new int[]{3, 7, 6, 3}, 14, SoundEvents.f_11677_, 1.0F, 0.0F,
            () -> Ingredient.m_43929_(ModItem.PATTERNED_INGOT.get())),
    /**
     * Boots durability 13 * 9 = 117, defense 1, 3, 2 and 1, and no toughness or knockback
     * resistance.
     */
    SNOW_CARVED_LEATHER("soldavia:snow_carved_leather", 9, new int[]{1, 3, 2, 1}, 15, SoundEvents.f_11678_, 0.0F, 0.0F,
            () -> Ingredient.m_43929_(ModItem.SNOW_CARVED_LEATHER.get()));

    private final String name;
    private final int durabilityMultiplier;
    /**
     * Four entries in helmet, chestplate, leggings, boots order, read through index.
     */
    private final int[] defense;
    private final int enchantmentValue;
    private final SoundEvent equipSound;
    private final float toughness;
    private final float knockbackResistance;
    private final Supplier<Ingredient> repairIngredient;

    ModArmorMaterials(String name, int durabilityMultiplier, int[] defense, int enchantmentValue, SoundEvent equipSound,
                      float toughness, float knockbackResistance, Supplier<Ingredient> repairIngredient) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.defense = defense;
        this.enchantmentValue = enchantmentValue;
        this.equipSound = equipSound;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        this.repairIngredient = repairIngredient;
    }

    /**
     * The switch covers all four types, and its result indexes both the durability bases and the
     * defense array.
     */
    private static int index(ArmorItem.Type type) {
        return switch (type) {
            case HELMET -> 0;
            case CHESTPLATE -> 1;
            case LEGGINGS -> 2;
            case BOOTS -> 3;
        };
    }

    @Override
    public int m_266425_(@NotNull ArmorItem.Type type) {
        // Example: PATTERNED leggings get 15 * 33 = 495 durability.
        return new int[]{11, 16, 15, 13}[index(type)] * durabilityMultiplier;
    }

    @Override
    public int m_7366_(@NotNull ArmorItem.Type type) {
        return defense[index(type)];
    }

    @Override
    public int m_6646_() {
        return enchantmentValue;
    }

    @Override
    public @NotNull SoundEvent m_7344_() {
        return equipSound;
    }

    @Override
    public @NotNull Ingredient m_6230_() {
        return repairIngredient.get();
    }

    @Override
    public @NotNull String m_6082_() {
        return name;
    }

    @Override
    public float m_6651_() {
        return toughness;
    }

    @Override
    public float m_6649_() {
        return knockbackResistance;
    }
}
