// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.common.brewing;

import net.minecraft.world.item.ItemStack;

public interface IBrewingRecipe {
    boolean isInput(ItemStack input);
    boolean isIngredient(ItemStack ingredient);
    /** The result, or an empty stack when input/ingredient do not fit. */
    ItemStack getOutput(ItemStack input, ItemStack ingredient);
}
