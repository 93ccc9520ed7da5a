/*
 * Keeps anvil recipes in registration order and answers a Forge AnvilUpdateEvent. The first recipe
 * whose matches returns true sets the output and both costs.
 */
package org.soldavia.hao111111111.recipes.anvil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AnvilUpdateEvent;

public class AnvilRecipeRegistry {
    private static final List<AnvilRecipe> RECIPES = new ArrayList<>();

    public static void registerRecipe(AnvilRecipe recipe) {
        RECIPES.add(recipe);
    }

    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();
        Player player = event.getPlayer();

        for (AnvilRecipe recipe : RECIPES) {
            if (recipe.matches(left, right, player)) {
                recipe.apply(event);
                event.setCost(recipe.getCost());
                event.setMaterialCost(recipe.getMaterialCost());
                // Stopping at the first match means an earlier recipe shadows any later one with
                // overlapping conditions; when no recipe matches, the event is left untouched.
                return;
            }
        }
    }
}
