// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;
    private final Player player;
    private int removeCount;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container result, int slot, int x, int y) { super(result, slot, x, y); this.player = player; this.craftSlots = craftSlots; }

    @Override public boolean m_5857_(ItemStack stack) { return false; } // mayPlace
    @Override public ItemStack remove(int n) { if (m_6657_()) removeCount += Math.min(n, m_7993_().m_41613_()); return super.remove(n); }
    protected void checkTakeAchievements(ItemStack stack) {
        if (removeCount > 0) stack.onCraftedBy(player.m_9236_(), player, removeCount);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, stack, craftSlots));
        // Minecraft also awards the used recipes to the player here when the result container is a
        // RecipeHolder; this stub does not.
        removeCount = 0;
    }
    @Override public void m_142406_(Player p, ItemStack stack) { // onTake
        checkTakeAchievements(stack);
        NonNullList<ItemStack> remaining = remainingItems();
        for (int i = 0; i < remaining.size(); i++) {
            ItemStack in = craftSlots.m_8020_(i), rem = remaining.get(i);
            if (!in.m_41619_()) { craftSlots.removeItem(i, 1); in = craftSlots.m_8020_(i); }
            if (rem.m_41619_()) continue;
            if (in.m_41619_()) craftSlots.m_6836_(i, rem);
            else if (ItemStack.m_150942_(in, rem)) { rem.m_41769_(in.m_41613_()); craftSlots.m_6836_(i, rem); }
            else if (!p.m_150109_().m_36054_(rem)) p.m_36176_(rem, false);
        }
    }
    private NonNullList<ItemStack> remainingItems() {
        for (var r : player.m_9236_().m_7465_().m_44013_(RecipeType.f_44107_)) if (r.m_5818_(craftSlots, player.m_9236_())) return r.getRemainingItems(craftSlots);
        // With no matching recipe this gives all-empty remainders; Minecraft returns the grid's
        // current stacks instead.
        return NonNullList.withSize(craftSlots.m_6643_(), ItemStack.f_41583_);
    }
}
