// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.inventory;

import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;

public class AnvilMenu extends ItemCombinerMenu {
    public int f_39000_; // repairItemCountCost
    @Nullable private String itemName;
    private final DataSlot cost = DataSlot.standalone();

    public AnvilMenu(int id, Inventory inv) { this(id, inv, ContainerLevelAccess.NULL); }
    public AnvilMenu(int id, Inventory inv, ContainerLevelAccess access) { super(MenuType.ANVIL, id, inv, access); addDataSlot(cost); }

    @Override protected boolean isValidBlock(BlockState state) { return state.m_204336_(BlockTags.f_13033_); }
    @Override protected boolean mayPickup(Player p, boolean hasItem) { return (p.m_150110_().f_35937_ || p.f_36078_ >= cost.get()) && cost.get() > 0; }
    @Override protected void m_142365_(Player p, ItemStack stack) { // onTake
        if (!p.m_150110_().f_35937_) p.m_6749_(-cost.get());
        f_39769_.m_6836_(0, ItemStack.f_41583_);
        ItemStack right = f_39769_.m_8020_(1);
        if (f_39000_ > 0 && !right.m_41619_() && right.m_41613_() > f_39000_) { right.m_41774_(f_39000_); f_39769_.m_6836_(1, right); }
        else f_39769_.m_6836_(1, ItemStack.f_41583_);
        cost.set(0);
        // This stub always plays the use sound and never damages the anvil, whereas the game may
        // damage or break the anvil block on each use by a player who is not in creative mode.
        access.m_39292_((level, pos) -> level.m_46796_(1030, pos, 0));
    }

    @Override public void m_6640_() { // createResult
        ItemStack left = f_39769_.m_8020_(0);
        cost.set(1);
        if (left.m_41619_()) { resultSlots.m_6836_(0, ItemStack.f_41583_); cost.set(0); return; }
        ItemStack out = left.m_41777_(), right = f_39769_.m_8020_(1);
        Map<Enchantment, Integer> ench = EnchantmentHelper.getEnchantments(out);
        int work = 0, base = left.getBaseRepairCost() + (right.m_41619_() ? 0 : right.getBaseRepairCost()), rename = 0;
        f_39000_ = 0;
        if (!right.m_41619_()) {
            AnvilUpdateEvent e = new AnvilUpdateEvent(left, right, itemName, base, player);
            if (MinecraftForge.EVENT_BUS.post(e)) return;
            if (!e.getOutput().m_41619_()) { resultSlots.m_6836_(0, e.getOutput()); setMaximumCost(e.getCost()); f_39000_ = e.getMaterialCost(); return; }
            if (out.m_41763_() && out.m_41720_().m_6832_(left, right)) {
                int fix = Math.min(out.m_41773_(), out.m_41776_() / 4);
                if (fix <= 0) { resultSlots.m_6836_(0, ItemStack.f_41583_); cost.set(0); return; }
                int used = 0;
                for (; fix > 0 && used < right.m_41613_(); used++) { out.m_41721_(out.m_41773_() - fix); work++; fix = Math.min(out.m_41773_(), out.m_41776_() / 4); }
                f_39000_ = used;
            } else {
                // This stub needs the right item to be the same damageable item and adds every
                // level with no compatibility check, whereas the game also accepts enchanted
                // books, skips incompatible enchantments and prices each one by its rarity.
                if (!out.m_150930_(right.m_41720_()) || !out.m_41763_()) { resultSlots.m_6836_(0, ItemStack.f_41583_); cost.set(0); return; }
                int dmg = out.m_41776_() - (left.m_41776_() - left.m_41773_() + right.m_41776_() - right.m_41773_() + out.m_41776_() * 12 / 100);
                if (Math.max(dmg, 0) < out.m_41773_()) { out.m_41721_(Math.max(dmg, 0)); work += 2; }
                for (Map.Entry<Enchantment, Integer> en : EnchantmentHelper.getEnchantments(right).entrySet()) {
                    int have = ench.getOrDefault(en.getKey(), 0), lvl = have == en.getValue() ? have + 1 : Math.max(have, en.getValue());
                    lvl = Math.min(lvl, en.getKey().getMaxLevel());
                    ench.put(en.getKey(), lvl);
                    work += lvl;
                }
            }
        }
        if (itemName != null && !itemName.isBlank()) {
            if (!itemName.equals(left.getHoverName().getString())) { rename = 1; work++; out.setHoverName(Component.m_237113_(itemName)); }
        } else if (left.hasCustomHoverName()) { rename = 1; work++; out.resetHoverName(); }
        cost.set(base + work);
        if (work <= 0) out = ItemStack.f_41583_;
        if (rename == work && rename > 0 && cost.get() >= 40) cost.set(39);
        if (cost.get() >= 40 && !player.m_150110_().f_35937_) out = ItemStack.f_41583_;
        if (!out.m_41619_()) {
            int rc = Math.max(out.getBaseRepairCost(), right.m_41619_() ? 0 : right.getBaseRepairCost());
            if (rename != work || rename == 0) rc = rc * 2 + 1;
            out.setRepairCost(rc);
            EnchantmentHelper.setEnchantments(ench, out);
        }
        resultSlots.m_6836_(0, out);
        broadcastChanges();
    }

    public boolean setItemName(String name) {
        if (name == null || name.length() > 50 || name.equals(itemName)) return false;
        itemName = name;
        if (f_38839_.get(2).m_6657_()) { ItemStack s = f_38839_.get(2).m_7993_(); if (name.isBlank()) s.resetHoverName(); else s.setHoverName(Component.m_237113_(name)); }
        m_6640_();
        return true;
    }
    public int m_39028_() { return cost.get(); } // getCost
    public void setMaximumCost(int value) { cost.set(value); }
}
