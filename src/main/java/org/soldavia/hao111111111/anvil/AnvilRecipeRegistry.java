/*
 * Keeps anvil recipes in registration order and, on each anvil update, runs the first one whose
 * matches accepts the left stack, right stack and player. That recipe's apply, its two costs and
 * its id go to the event and to the crafting trigger.
 */
package org.soldavia.hao111111111.anvil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AnvilUpdateEvent;

import org.soldavia.hao111111111.advancement.AnvilCraftingTrigger;

public class AnvilRecipeRegistry {
    /**
     * Shared static list: a recipe registered earlier wins over a later one that matches the same
     * inputs.
     */
    private static final List<AnvilRecipe> RECIPES = new ArrayList<>();
    public static final AnvilCraftingTrigger ANVIL_CRAFTING_TRIGGER = new AnvilCraftingTrigger();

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
                // 设置配方消耗的经验和材料

                event.setCost(recipe.getCost());
                event.setMaterialCost(recipe.getMaterialCost());

                // 触发成就
                if (player instanceof ServerPlayer serverPlayer) {
                    ANVIL_CRAFTING_TRIGGER.trigger(serverPlayer, recipe.getRecipeId());
                }



                return; // 找到匹配的配方后退出循环
            }
        }
    }



}
