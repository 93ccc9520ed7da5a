/*
 * Block entity for a machine that turns chunk pollen into frost dust, stored in 18 slots of up to
 * 64 each. absorbPollen does nothing on the client. Otherwise it checks that the block is not
 * damaged and that the space around and above it is air, then takes pollen from the chunk's
 * PollenData at 100 per dust and fills the slots. A two-value data array shared with each menu
 * holds the dust total and a damaged flag mirrored from the block state. The block is switched to
 * damaged once storage is full. The redstone signal scales with the fill level, and dropAllDust
 * empties every slot.
 */
package org.soldavia.hao111111111.blocks.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.soldavia.hao111111111.blocks.DustAbsorberBlock;
import org.soldavia.hao111111111.inventory.DustAbsorberMenu;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DustAbsorberBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Every change to a slot marks the entity dirty and recounts the total.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(18) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
            updateTotalDust();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Only frost dust may be inserted through the handler.
            return stack.m_41720_() == ModItem.FROST_DUST.get();
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Works on the live stack in the slot, so the shrink below changes the stored contents
            // directly. A slot holding anything but frost dust yields nothing. For example, with
            // 40 dust and a request for 64, a copy of 40 is returned and, when not simulating, the
            // slot is emptied.
            ItemStack stack = getStackInSlot(slot);
            if (stack.m_41619_() || stack.m_41720_() != ModItem.FROST_DUST.get()) return ItemStack.f_41583_;

            int extracted = Math.min(amount, stack.m_41613_());
            ItemStack result = stack.m_41777_();
            result.m_41764_(extracted);

            if (!simulate) {
                stack.m_41774_(extracted);
                if (stack.m_41619_()) setStackInSlot(slot, ItemStack.f_41583_);
                // Shrinking a stack in place skips the handler's notification, so the change
                // callback is called by hand.
                onContentsChanged(slot);
            }
            return result;
        }
    };

    /**
     * Stays empty until onLoad creates it, and invalidateCaps invalidates it again.
     */
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();
    /**
     * Index 0 holds the dust total and index 1 the damaged flag as 0 or 1. This same object is
     * passed to every menu this entity creates.
     */
    private final SimpleContainerData data = new SimpleContainerData(2);

    public DustAbsorberBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DUST_ABSORBER.get(), pos, state);
        data.m_8050_(0, 0); // totalDust
        data.m_8050_(1, 0); // damaged状态 (0=正常, 1=损坏)
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.soldavia.dust_absorber");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        return new DustAbsorberMenu(containerId, playerInventory, this, data);
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Only the unsided query gets the handler, and any query naming a face gets an empty
        // optional.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            if (side == null) {
                return lazyItemHandler.cast();
            }
            return LazyOptional.empty();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
        // Data loaded from disk is read before the level is set, so the damaged flag is copied here.
        updateDamagedData();
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        lazyItemHandler.invalidate();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // The total is saved alongside the slots and, on load, restored from the tag rather than
        // recounted.
        tag.m_128365_("inventory", itemHandler.serializeNBT());
        tag.m_128405_("totalDust", data.m_6413_(0));
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("inventory"));
        data.m_8050_(0, tag.m_128451_("totalDust"));

        updateDamagedData();
    }

    public void absorbPollen() {
        // Does nothing until the entity is placed in a level, and nothing on the client.
        if (f_58857_ == null || f_58857_.f_46443_) return;

        BlockState state = m_58900_();

        // 检查是否损坏
        if (state.m_61143_(DustAbsorberBlock.DAMAGED)) return;

        // 检查附近是否有方块挡住
        if (hasBlocksAround()) {
            return;
        }

        if (f_58857_ instanceof ServerLevel serverLevel) {
            PollenData pollenData = PollenData.get(serverLevel);
            ChunkPos chunkPos = new ChunkPos(f_58858_);
            // The pollen value is truncated to an int before use.
            int currentPollen = (int) pollenData.getPollenValue(chunkPos);

            if (currentPollen > 0) {
                // Only whole dust counts, so 250 pollen gives 2 dust and takes 200, leaving 50.
                // Under 100 pollen gives 0 and adds no dust.
                int pollenToAbsorb = currentPollen / 100;
                int availableSpace = calculateAvailableSpace();

                // A full store switches the block to damaged before any pollen is taken.
                if (availableSpace <= 0) {
                    setDamaged(true);
                    return;
                }

                // Clamping to the free space means addFrostDust never gets more than fits, and
                // pollen is removed only for dust actually added, 100 per dust.
                int actualAbsorb = Math.min(pollenToAbsorb, availableSpace);
                // For example, 1100 dust stored leaves 52 free. 9000 pollen would give 90, so 52
                // dust are added and 5200 pollen removed, and the now-full store marks the block
                // damaged.
                pollenData.removePollen(chunkPos, actualAbsorb * 100);
                addFrostDust(actualAbsorb);

                if (calculateAvailableSpace() == 0) {
                    setDamaged(true);
                }
            }
        }
    }

    /**
     * Scans the 3 by 3 columns around the block from its own height up three more layers. That is
     * 35 positions, since its own is skipped, and any block that is not air stops absorption.
     */
    private boolean hasBlocksAround() {
        if (f_58857_ == null) return false;

        // 检查3x3x4区域（从自身高度向上4层）
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                for (int y = 0; y <= 3; y++) {
                    BlockPos checkPos = f_58858_.m_7918_(x, y, z);
                    // 跳过自己的位置
                    if (checkPos.equals(f_58858_)) continue;

                    if (!f_58857_.m_46859_(checkPos)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private int calculateAvailableSpace() {
        // Assumes 64 per slot, and relies on data index 0 already holding the current total.
        int totalSpace = 18 * 64; // 1152为最大容量
        int currentTotal = getTotalDust();
        return totalSpace - currentTotal;
    }

    private void addFrostDust(int amount) {
        int remaining = amount;
        // Fills slots in order: an empty slot gets a new stack of up to 64, and a dust stack is
        // topped up to 64. For example, adding 70 to slots holding 60, empty and empty puts 4 in
        // the first, 64 in the second and 2 in the third.
        for (int i = 0; i < itemHandler.getSlots() && remaining > 0; i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
            if (stack.m_41619_() || stack.m_41720_() != ModItem.FROST_DUST.get()) {
                int toAdd = Math.min(remaining, 64);
                itemHandler.setStackInSlot(i, new ItemStack(ModItem.FROST_DUST.get(), toAdd));
                remaining -= toAdd;
            } else {
                int toAdd = Math.min(remaining, 64 - stack.m_41613_());
                stack.m_41769_(toAdd);
                remaining -= toAdd;
            }
        }
        // Growing a stack in place does not go through the handler's change callback, so the total
        // is recounted here.
        updateTotalDust();
    }

    private void updateTotalDust() {
        int total = 0;
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
            // Counts only frost dust, and empty stacks add nothing.
            if (stack.m_41720_() == ModItem.FROST_DUST.get()) {
                total += stack.m_41613_();
            }
        }
        data.m_8050_(0, total);
        m_6596_();
    }

    public int getTotalDust() {
        return data.m_6413_(0);
    }

    private void setDamaged(boolean damaged) {
        if (f_58857_ == null || f_58857_.f_46443_) return;

        BlockState state = m_58900_();
        // The block state and data index 1 change only when the value actually differs. Flag 3
        // updates neighbours and sends the new state to clients.
        if (state.m_61143_(DustAbsorberBlock.DAMAGED) != damaged) {
            f_58857_.m_7731_(f_58858_,
                    state.m_61124_(DustAbsorberBlock.DAMAGED, damaged),
                    3);
            data.m_8050_(1, damaged ? 1 : 0);
        }
    }

    private void updateDamagedData() {
        // Copies the block state's damaged value into data index 1. Skipped when there is no
        // level, or on the client.
        if (f_58857_ == null || f_58857_.f_46443_) return;

        boolean isDamaged = m_58900_().m_61143_(DustAbsorberBlock.DAMAGED);
        data.m_8050_(1, isDamaged ? 1 : 0);
    }

    public void dropAllDust(Level level, BlockPos pos) {
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
            if (!stack.m_41619_()) {
                // Each non-empty stack is dropped at the block's integer coordinates. All slots
                // are then emptied and the total recounted to 0.
                Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stack);
            }
        }
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            itemHandler.setStackInSlot(i, ItemStack.f_41583_);
        }
        updateTotalDust();
    }

    public int getRedstoneSignal() {
        int totalDust = getTotalDust();
        int maxCapacity = 18 * 64; // 1152
        // Truncates, so the signal reaches 15 only when completely full: 576 dust gives 7 and 1151
        // gives 14.
        return (int) (15.0F * ((float) totalDust / maxCapacity));
    }

    /**
     * Returns the live handler, so changes made through it run the same change callback.
     */
    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }
}
