/*
 * Holds frost dust in an 18-slot item handler and turns chunk pollen into dust when absorbPollen
 * is called. absorbPollen reads the chunk's value from PollenData, removes 100 pollen per dust it
 * adds, and switches the block state's DAMAGED property on once storage is full, after which it
 * returns early. Data slot 0 mirrors the dust count, recounted on each handler change, and slot 1
 * mirrors DAMAGED; both reach DustAbsorberMenu through the same SimpleContainerData. The handler
 * is offered as an item capability only when no side is given.
 */
package org.soldavia.hao111111111.blockentity;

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
     * Accepts only frost dust, and any change recounts the total in data slot 0 through
     * updateTotalDust.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(18) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
            updateTotalDust();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return stack.m_41720_() == ModItem.FROST_DUST.get();
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            ItemStack stack = getStackInSlot(slot);
            if (stack.m_41619_() || stack.m_41720_() != ModItem.FROST_DUST.get()) {
                return ItemStack.f_41583_;
            }

            int extracted = Math.min(amount, stack.m_41613_());
            ItemStack result = stack.m_41777_();
            result.m_41764_(extracted);

            if (!simulate) {
                // The slot's own stack is shrunk in place, so onContentsChanged is called by hand
                // below to keep the total right.
                stack.m_41774_(extracted);
                if (stack.m_41619_()) {
                    setStackInSlot(slot, ItemStack.f_41583_);
                }
                onContentsChanged(slot);
            }

            return result;
        }
    };

    /**
     * Empty until onLoad and invalidated in invalidateCaps, so capability queries before loading
     * get nothing.
     */
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();

    // Slot 0: total stored dust, slot 1: damaged flag
    private final SimpleContainerData data = new SimpleContainerData(2);

    public DustAbsorberBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DUST_ABSORBER.get(), pos, state);
        data.m_8050_(0, 0);
        data.m_8050_(1, 0);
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

    @Override
    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            // A request naming any side gets empty, so only side-less queries reach the handler.
            if (side != null) {
                return LazyOptional.empty();
            }
            return lazyItemHandler.cast();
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
        tag.m_128365_("inventory", itemHandler.serializeNBT());
        // Only the count is saved from data; the damaged flag comes back from the block state
        // through updateDamagedData.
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

    // Converts a hundredth of the chunk's pollen into frost dust
    public void absorbPollen() {
        if (f_58857_ == null || f_58857_.f_46443_) {
            return;
        }

        BlockState state = m_58900_();
        if (state.m_61143_(DustAbsorberBlock.DAMAGED)) {
            return;
        }

        if (hasBlocksAround()) {
            return;
        }

        if (f_58857_ instanceof ServerLevel serverLevel) {
            PollenData pollenData = PollenData.get(serverLevel);

            ChunkPos chunkPos = new ChunkPos(f_58858_);
            int currentPollen = pollenData.getPollenValue(chunkPos);

            // For example 2,550 pollen gives 25 dust and removes 2,500; below 100 pollen the
            // division gives 0, so nothing is removed or added.
            if (currentPollen > 0) {
                int pollenToAbsorb = currentPollen / 100;

                int availableSpace = calculateAvailableSpace();
                // Full storage sets DAMAGED before any pollen is touched.
                if (availableSpace <= 0) {
                    setDamaged(true);
                    return;
                }

                // Pollen is removed only up to the free room, 100 per dust.
                int actualAbsorb = Math.min(pollenToAbsorb, availableSpace);
                // With only 10 free, 2,550 pollen still gives just 10 dust and removes 1,000.
                pollenData.removePollen(chunkPos, actualAbsorb * 100);

                addFrostDust(actualAbsorb);

                // Filling the last free space sets DAMAGED at once, so the next call returns
                // early.
                if (calculateAvailableSpace() == 0) {
                    setDamaged(true);
                }
            }
        }
    }

    // True if any non-air block lies in the 3x3 area from this level up to three blocks above
    private boolean hasBlocksAround() {
        if (f_58857_ == null) return false;

        // Scans 3 by 3 columns at four heights, 36 positions with this block's own skipped, and
        // stops at the first one for which m_46859_ is false.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                for (int y = 0; y <= 3; y++) {
                    BlockPos checkPos = f_58858_.m_7918_(x, y, z);
                    if (!checkPos.equals(f_58858_) && !f_58857_.m_46859_(checkPos)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private int calculateAvailableSpace() {
        // 18 slots of 64 each, 1,152 in total.
        int totalSpace = 18 * 64;
        int currentTotal = getTotalDust();
        return totalSpace - currentTotal;
    }

    private void addFrostDust(int amount) {
        int remaining = amount;
        // Tops up dust stacks and fills other slots in slot order; e.g. adding 70 with slot 0 at
        // 60, slot 1 empty and slot 2 empty puts 4 in slot 0, 64 in slot 1 and 2 in slot 2.
        for (int i = 0; i < itemHandler.getSlots() && remaining > 0; i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
            if (!stack.m_41619_() && stack.m_41720_() == ModItem.FROST_DUST.get()) {
                int toAdd = Math.min(remaining, 64 - stack.m_41613_());
                stack.m_41769_(toAdd);
                remaining -= toAdd;
            } else {
                int toAdd = Math.min(remaining, 64);
                itemHandler.setStackInSlot(i, new ItemStack(ModItem.FROST_DUST.get(), toAdd));
                remaining -= toAdd;
            }
        }
        // Growing a stack in place does not go through the handler, so the total is recounted
        // here.
        updateTotalDust();
    }

    private void updateTotalDust() {
        int total = 0;
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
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
        // The level is written, and slot 1 updated, only when the property actually changes.
        if (state.m_61143_(DustAbsorberBlock.DAMAGED) != damaged) {
            f_58857_.m_7731_(f_58858_, state.m_61124_(DustAbsorberBlock.DAMAGED, damaged), 3);
            data.m_8050_(1, damaged ? 1 : 0);
        }
    }

    private void updateDamagedData() {
        if (f_58857_ == null || f_58857_.f_46443_) return;

        BlockState state = m_58900_();
        boolean isDamaged = state.m_61143_(DustAbsorberBlock.DAMAGED);
        data.m_8050_(1, isDamaged ? 1 : 0);
    }

    /**
     * Drops every non-empty stack at pos, then empties all slots and recounts, leaving the total
     * at 0.
     */
    public void dropAllDust(Level level, BlockPos pos) {
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
            if (!stack.m_41619_()) {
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
        int maxCapacity = 18 * 64;
        // Scales the count to 0..15 and truncates: 576 of 1,152 gives 7, a full store gives 15,
        // and fewer than 77 dust gives 0.
        return (int) (15.0f * ((float) totalDust / maxCapacity));
    }

    /**
     * Returns the live handler, so changes through it run the overrides above.
     */
    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }
}
