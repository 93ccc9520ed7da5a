/*
 * Registers Forge brewing recipes that turn a base potion into FROST_POTION with
 * ICE_PETAL_DRYAD_BLOOM, then branch FROST_POTION into its avoidance, long and strong forms, and
 * extend the avoidance form once more. Every input and output is the same potion item carrying a
 * potion set by createPotionStack. Inputs are wrapped in StrictNBTIngredient, so a bottle matches
 * only when its NBT equals the built stack exactly.
 */
package org.soldavia.hao111111111.brewing;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.crafting.StrictNBTIngredient;

import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.potion.ModPotions;

public class ModBrewingRecipes {

    /**
     * Five recipes are added per call. FROST_POTION is the input of three of them, which differ
     * only in the ingredient item, so each ingredient leads to one variant.
     */
    public static void registerRecipes() {
        // → 冰霜药水
        BrewingRecipeRegistry.addRecipe(
                StrictNBTIngredient.of(createPotionStack(Items.f_42589_, Potions.f_43602_)),
                Ingredient.m_43929_(ModItem.ICE_PETAL_DRYAD_BLOOM.get()),
                createPotionStack(Items.f_42589_, ModPotions.FROST_POTION.get())
        );
        
        // 冰霜药水 → 霜腐防护药水
        BrewingRecipeRegistry.addRecipe(
                StrictNBTIngredient.of(createPotionStack(Items.f_42589_, ModPotions.FROST_POTION.get())),
                Ingredient.m_43929_(Items.f_42592_),
                createPotionStack(Items.f_42589_, ModPotions.FROST_AVOIDANCE_POTION.get())
            );

        // 冰霜药水 → 长效冰霜药水
        BrewingRecipeRegistry.addRecipe(
                StrictNBTIngredient.of(createPotionStack(Items.f_42589_, ModPotions.FROST_POTION.get())),
                Ingredient.m_43929_(Items.f_42451_),
                createPotionStack(Items.f_42589_, ModPotions.LONG_FROST_POTION.get())
        );
        
        // 冰霜药水 → 强效冰霜药水
        BrewingRecipeRegistry.addRecipe(
                StrictNBTIngredient.of(createPotionStack(Items.f_42589_, ModPotions.FROST_POTION.get())),
                Ingredient.m_43929_(Items.f_42525_),
                createPotionStack(Items.f_42589_, ModPotions.STRONG_FROST_POTION.get())
        );
        
        // 霜腐防护药水 → 长效霜腐防护药水
        BrewingRecipeRegistry.addRecipe(
                StrictNBTIngredient.of(createPotionStack(Items.f_42589_, ModPotions.FROST_AVOIDANCE_POTION.get())),
                Ingredient.m_43929_(Items.f_42451_),
                createPotionStack(Items.f_42589_, ModPotions.LONG_FROST_AVOIDANCE_POTION.get())
        );
    }

    /**
     * 创建药水堆
     */
    private static ItemStack createPotionStack(Item potionItem, Potion potion) {
        ItemStack stack = new ItemStack(potionItem);
        // A null potion leaves the stack without any potion data, so a strict ingredient built
        // from it would match only an untagged stack of that item.
        if (potion != null) {
            PotionUtils.m_43549_(stack, potion);
        }
        return stack;
    }
}
