/*
 * One custom anvil recipe: the registry calls matches, then apply on a match, then reads getCost,
 * getMaterialCost and getRecipeId. The defaults set no output and charge one level and one
 * material.
 */
package org.soldavia.hao111111111.anvil;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AnvilUpdateEvent;

public interface AnvilRecipe {
    // 判断配方是否匹配
    boolean matches(ItemStack left, ItemStack right, Player player);

    // 应用配方逻辑
    default void apply(AnvilUpdateEvent event) {
        // 默认空实现
    }

    // 返回配方消耗的经验等级
    default int getCost() {
        return 1; // 默认消耗 1 等级
    }

    // 返回配方消耗的材料数量
    default int getMaterialCost() {
        return 1; // 默认消耗 1 个材料
    }

    // 获取配方 ID
    ResourceLocation getRecipeId();
}
