// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> f_44107_ = register("crafting"); // CRAFTING
    RecipeType<SmeltingRecipe> f_44108_ = register("smelting"); // SMELTING
    RecipeType<BlastingRecipe> f_44109_ = register("blasting"); // BLASTING
    RecipeType<SmokingRecipe> f_44110_ = register("smoking"); // SMOKING

    static <T extends Recipe<?>> RecipeType<T> register(String id) { return Registry.register(BuiltInRegistries.RECIPE_TYPE, new ResourceLocation(id), simple(new ResourceLocation(id))); }
    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        String name = id.toString();
        return new RecipeType<T>() { public String toString() { return name; } };
    }
}
