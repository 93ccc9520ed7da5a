/*
 * At the END phase of each server-side player tick, scans every inventory slot and fires
 * AnvilCraftingTrigger for each registered strengthening id whose path the stack carries. Stacks
 * are converted from the legacy format before the check.
 */
package org.soldavia.hao111111111.events;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.IForgeRegistry;

import org.soldavia.hao111111111.advancement.AnvilCraftingTrigger;
import org.soldavia.hao111111111.strengthened.ModStrengthenedRegistries;
import org.soldavia.hao111111111.strengthened.StrengthenedHelper;
import org.soldavia.hao111111111.strengthened.strengthens.strengthened;

public class StrengthenedAdvancementHandler {
    private static Set<ResourceLocation> strengthenedIds;

    /**
     * Keys are fetched on first use and kept for the rest of the run, so the registry must be
     * filled before the first player tick reaches here.
     */
    private static Set<ResourceLocation> getStrengthenedIds() {
        if (strengthenedIds == null) {
            IForgeRegistry<strengthened> registry = ModStrengthenedRegistries.STRENGTHENED_REGISTRY.get();
            strengthenedIds = registry.getKeys();
        }
        return strengthenedIds;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if(event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().m_5776_()) return;
        for (int i =0; i<player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            checkItem(player,stack);
        }
    }
    private static void checkItem(Player player, ItemStack stack) {
        if (stack.m_41619_()) return;
        StrengthenedHelper.convertLegacyFormat(stack);
        Set<ResourceLocation> allIds = getStrengthenedIds();
        for (ResourceLocation id : allIds) {
            String pathKey = id.m_135815_();
            // Matched by path only, so ids sharing a path in different namespaces all trigger; the
            // ServerPlayer cast relies on the m_5776_ return in onPlayerTick.
            if(StrengthenedHelper.hasStrengthened(stack, pathKey)){
                AnvilCraftingTrigger.INSTANCE.trigger((ServerPlayer) player, id);
            }
        }
    }
}
