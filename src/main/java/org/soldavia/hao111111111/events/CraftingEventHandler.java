/*
 * When a player crafts an item, the handler copies the strengthened-data list from the first
 * ingredient marked "frosted_item" onto the crafted result, under the result's "soldavia" tag.
 */
package org.soldavia.hao111111111.events;

import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.soldavia.hao111111111.strengthened.StrengthenedHelper;

public class CraftingEventHandler {
    
    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        ItemStack result = event.getCrafting();
        ItemStack sourceStack = null;
        
        // Slots are scanned in index order and the loop stops at the first match. With two marked
        // ingredients, only the lower slot's list is used. Empty slots fail the first test and are
        // skipped.
        for (int i = 0; i < event.getInventory().m_6643_(); i++) {
            ItemStack ingredient = event.getInventory().m_8020_(i);
            if (!ingredient.m_41619_() && StrengthenedHelper.hasStrengthened(ingredient, "frosted_item")) {
                sourceStack = ingredient;
                break;
            }
        }
        
        // If no ingredient is marked, the result stays exactly as crafted.
        if (sourceStack != null) {
            ListTag sourceList = StrengthenedHelper.getOrCreateList(sourceStack);
            // An empty list leaves the result unchanged. Otherwise the result's soldavia
            // tag is replaced, not merged, with m_6426_ of the source list.
            if (!sourceList.isEmpty()) {
                ListTag newList = sourceList.m_6426_();
                result.m_41784_().m_128365_("soldavia", newList);
            }
        }
    }
}
