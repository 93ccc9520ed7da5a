/*
 * Registers the over_rooting recipe type and its serializer in two DeferredRegisters under the
 * soldavia namespace. register(bus) must be called before either RegistryObject can resolve,
 * because both registers are filled through the bus. The type is a plain RecipeType.simple, so no
 * custom type class is needed.
 */
package org.soldavia.hao111111111.recipes;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.soldavia.hao111111111.recipes.new_recipes.OverRootingRecipe;

public class ModRecipeTypes {
    /**
     * These are private, so other code reaches the entries only through the public RegistryObjects
     * below.
     */
    private static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "soldavia");
    private static final DeferredRegister<RecipeType<?>> TYPES =
            DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, "soldavia");
    /**
     * The registry name and the id passed to RecipeType.simple are both
     * soldavia:over_rooting and should stay equal.
     */
    public static final RegistryObject<RecipeType<OverRootingRecipe>> OVER_ROOTING_TYPE =
            TYPES.register("over_rooting", () -> RecipeType.simple(new ResourceLocation("soldavia", "over_rooting")));
    /**
     * Both entries use the name over_rooting in different registries, so a recipe JSON whose type
     * is soldavia:over_rooting is read by OverRootingRecipe.Serializer.
     */
    public static final RegistryObject<RecipeSerializer<OverRootingRecipe>> OVER_ROOTING_SERIALIZER =
            SERIALIZERS.register("over_rooting", OverRootingRecipe.Serializer::new);

    public static void register(IEventBus bus) {
        SERIALIZERS.register(bus);
        TYPES.register(bus);
    }
}
