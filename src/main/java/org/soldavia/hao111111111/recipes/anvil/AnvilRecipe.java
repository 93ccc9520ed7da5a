/*
 * Contract for one custom anvil combination: matches tests the inputs, apply fills the event's
 * output, and both costs default to 1.
 */
package org.soldavia.hao111111111.recipes.anvil;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AnvilUpdateEvent;

public interface AnvilRecipe {
    boolean matches(ItemStack left, ItemStack right, Player player);

    default void apply(AnvilUpdateEvent event) {
    }

    default int getCost() {
        return 1;
    }

    default int getMaterialCost() {
        return 1;
    }
}
