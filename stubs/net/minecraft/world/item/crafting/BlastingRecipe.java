// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class BlastingRecipe extends AbstractCookingRecipe {
    /**
     * Unlike Minecraft, takes no recipe-book category.
     */
    public BlastingRecipe(ResourceLocation id, String group, Ingredient ingredient, ItemStack result, float xp, int time) { super(RecipeType.f_44109_, id, group, ingredient, result, xp, time); }
    public RecipeSerializer<?> m_7707_() { return RecipeSerializer.BLASTING_RECIPE; } // getSerializer
}
