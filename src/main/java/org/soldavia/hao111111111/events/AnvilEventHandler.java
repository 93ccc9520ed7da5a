/*
 * Subscribes to anvil update events and passes each one unchanged to
 * AnvilRecipeRegistry.onAnvilUpdate, which does all of the anvil handling.
 */
package org.soldavia.hao111111111.events;

import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.soldavia.hao111111111.recipes.anvil.AnvilRecipeRegistry;

/**
 * 铁砧事件处理器
 * 
 * 处理铁砧的所有相关事件：
 * - 铁砧更新
 * 
 * 这些事件都转发给 AnvilRecipeRegistry 进行统一处理。
 */
public class AnvilEventHandler {
    
    /**
     * 处理铁砧更新事件
     * 由 AnvilRecipeRegistry 统一处理
     */
    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        AnvilRecipeRegistry.onAnvilUpdate(event);
    }
}
