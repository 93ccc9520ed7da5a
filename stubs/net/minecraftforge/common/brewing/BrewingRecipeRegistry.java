// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.common.brewing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** Mod brewing recipes, asked by the brewing stand for each bottle slot. */
public class BrewingRecipeRegistry {
    /**
     * The list starts empty, so only the mod's own recipes answer; Forge adds a vanilla brewing
     * recipe to its list first, so potion brewing is answered there too.
     */
    private static final List<IBrewingRecipe> recipes = new ArrayList<>();

    public static boolean addRecipe(Ingredient input, Ingredient ingredient, ItemStack output) {
        return addRecipe(new BrewingRecipe(input, ingredient, output));
    }
    public static boolean addRecipe(IBrewingRecipe recipe) { return recipes.add(recipe); }

    public static ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        if (input.m_41619_() || input.m_41613_() != 1) return ItemStack.f_41583_;
        if (ingredient.m_41619_()) return ItemStack.f_41583_;
        for (IBrewingRecipe recipe : recipes) {
            ItemStack output = recipe.getOutput(input, ingredient);
            if (!output.m_41619_()) return output;
        }
        return ItemStack.f_41583_;
    }
    public static boolean hasOutput(ItemStack input, ItemStack ingredient) { return !getOutput(input, ingredient).m_41619_(); }
    public static boolean isValidIngredient(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (IBrewingRecipe recipe : recipes) if (recipe.isIngredient(stack)) return true;
        return false;
    }
    public static boolean isValidInput(ItemStack stack) {
        for (IBrewingRecipe recipe : recipes) if (recipe.isInput(stack)) return true;
        return false;
    }
    public static List<IBrewingRecipe> getRecipes() { return Collections.unmodifiableList(recipes); }
}
