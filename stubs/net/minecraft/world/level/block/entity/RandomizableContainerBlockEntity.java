// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

/** A container filled from its loot table ("LootTable" / "LootTableSeed" in NBT) the first time its items are touched. */
public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
    protected ResourceLocation lootTable;
    protected long lootTableSeed;

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    protected abstract NonNullList<ItemStack> getItems();

    public void setLootTable(ResourceLocation id, long seed) { this.lootTable = id; this.lootTableSeed = seed; }

    protected boolean tryLoadLootTable(CompoundTag tag) {
        if (!tag.m_128425_("LootTable", Tag.TAG_STRING)) return false;
        this.lootTable = new ResourceLocation(tag.m_128461_("LootTable"));
        this.lootTableSeed = tag.m_128454_("LootTableSeed");
        return true;
    }
    protected boolean trySaveLootTable(CompoundTag tag) {
        if (lootTable == null) return false;
        tag.m_128359_("LootTable", lootTable.toString());
        if (lootTableSeed != 0L) tag.m_128356_("LootTableSeed", lootTableSeed);
        return true;
    }

    public void unpackLootTable(Player player) {
        if (lootTable == null || !(f_58857_ instanceof ServerLevel level)) return;
        ResourceLocation id = lootTable;
        lootTable = null;
        LootParams.Builder b = new LootParams.Builder(level).m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(f_58858_));
        // Unlike vanilla, no generate-loot advancement trigger fires for a server player when the
        // table is unpacked here.
        if (player != null) b.m_287239_(player.m_36336_()).m_287286_(LootContextParams.f_81455_, player);
        level.m_7654_().m_278653_().m_278676_(id).fill(this, b.m_287235_(LootContextParamSets.CHEST), lootTableSeed);
        this.m_6596_();
    }

    @Override public boolean isEmpty() { unpackLootTable(null); return getItems().stream().allMatch(ItemStack::m_41619_); }
    @Override public ItemStack m_8020_(int slot) { unpackLootTable(null); return getItems().get(slot); } // getItem
    @Override public ItemStack removeItem(int slot, int count) {
        unpackLootTable(null);
        ItemStack s = slot >= 0 && slot < getItems().size() && !getItems().get(slot).m_41619_() && count > 0 ? getItems().get(slot).split(count) : ItemStack.f_41583_;
        if (!s.m_41619_()) this.m_6596_();
        return s;
    }
    @Override public ItemStack removeItemNoUpdate(int slot) {
        unpackLootTable(null);
        // An out-of-range slot throws here, while vanilla's take-item helper returns the empty
        // stack for it.
        ItemStack s = getItems().get(slot);
        getItems().set(slot, ItemStack.f_41583_);
        return s;
    }
    @Override public void m_6836_(int slot, ItemStack stack) { // setItem
        unpackLootTable(null);
        getItems().set(slot, stack);
        if (stack.m_41613_() > this.getMaxStackSize()) stack.m_41764_(this.getMaxStackSize());
        this.m_6596_();
    }
    @Override public void clearContent() { getItems().clear(); }

    @Override public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) { // createMenu
        if (lootTable != null && player.m_5833_()) return null;
        unpackLootTable(player);
        return createMenu(id, inventory);
    }
}
