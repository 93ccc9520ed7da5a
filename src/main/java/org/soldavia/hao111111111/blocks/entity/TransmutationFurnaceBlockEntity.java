/*
 * Runs a furnace-like block that burns only FrostDustItem fuel, cooks input by the first matching
 * smelting, smoking or blasting recipe, and adds each burned dust's pollen value to the chunk's
 * PollenData. serverTick drives everything each tick: it counts down burn time, takes new fuel
 * when a match can be cooked, advances or resets progress, flips the block's LIT state and copies
 * four counters into the ContainerData that the menu reads. canSmelt has a side effect: it sets
 * cookingTotalTime from the matching recipe, so it must run before progress is compared. The three
 * slots live in one ItemStackHandler that the menu, capability users and save data all share.
 */
package org.soldavia.hao111111111.blocks.entity;

import java.util.Optional;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.soldavia.hao111111111.blocks.TransmutationFurnaceBlock;
import org.soldavia.hao111111111.inventory.TransmutationFurnaceMenu;
import org.soldavia.hao111111111.item.item.FrostDustItem;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 嬗变熔炉方块实体
 * 管理输入槽、燃料槽、输出槽
 * 处理熔炼逻辑、花粉值转换和方块状态
 */
public class TransmutationFurnaceBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Slot 0 is input, 1 is fuel, 2 is output. Every content change calls m_6596_ on the enclosing
     * block entity, so slot edits made outside serverTick are flagged as well.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(3) {
        @Override
        protected void onContentsChanged(int slot) {
            TransmutationFurnaceBlockEntity.this.m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Input accepts anything, fuel accepts only FrostDustItem and output accepts nothing,
            // so results reach slot 2 only through setStackInSlot in smeltItem and can still be
            // taken out. Any other index falls back to the handler's default check.
            return switch (slot) {
                case 0 -> true;
                case 1 -> stack.m_41720_() instanceof FrostDustItem;
                case 2 -> false;
                default -> super.isItemValid(slot, stack);
            };
        }
    };

    /**
     * Stays empty until onLoad wraps the handler, so capability queries made before then get an
     * empty optional; invalidateCaps ends it.
     */
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();

    /**
     * Index 0 mirrors litTime, 1 litDuration, 2 cookingProgress and 3 cookingTotalTime. serverTick
     * rewrites all four at the end of every tick and the menu receives this same object, so it is
     * not saved itself.
     */
    private final ContainerData data = new SimpleContainerData(4);
    /**
     * Remaining burn ticks, while litDuration keeps the full length of the current burn;
     * cookingTotalTime is whatever the last matching recipe reported.
     */
    private int litTime;
    private int litDuration;
    private int cookingProgress;
    private int cookingTotalTime;

    /**
     * Used only for the one-in-five bonus in addPollenValue.
     */
    private final Random random = new Random();

    public TransmutationFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TRANSMUTATION_FURNACE.get(), pos, state);
        this.data.m_8050_(0, 0);
        this.data.m_8050_(1, 0);
        this.data.m_8050_(2, 0);
        this.data.m_8050_(3, 0);
    }

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("block.soldavia.transmutation_furnace");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, @NotNull Inventory playerInventory, @NotNull Player player) {
        return new TransmutationFurnaceMenu(containerId, playerInventory, this, this.data);
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return lazyItemHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        lazyItemHandler.invalidate();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        tag.m_128365_("inventory", itemHandler.serializeNBT());
        tag.m_128405_("litTime", litTime);
        tag.m_128405_("litDuration", litDuration);
        tag.m_128405_("cookingProgress", cookingProgress);
        tag.m_128405_("cookingTotalTime", cookingTotalTime);
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(@NotNull CompoundTag tag) {
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("inventory"));
        litTime = tag.m_128451_("litTime");
        litDuration = tag.m_128451_("litDuration");
        cookingProgress = tag.m_128451_("cookingProgress");
        cookingTotalTime = tag.m_128451_("cookingTotalTime");
        // Brings LIT in line with the loaded litTime; if no level is attached yet,
        // updateBlockState returns without doing anything.
        updateBlockState();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, TransmutationFurnaceBlockEntity blockEntity) {
        // Sampled before the decrement so a burn that ends this tick shows up as a lit-state
        // change below.
        boolean wasLit = blockEntity.litTime > 0;
        boolean changed = false;

        // The countdown comes first, so a fire going from 1 to 0 can be refuelled in the same tick
        // without the block going dark.
        if (blockEntity.litTime > 0) {
            blockEntity.litTime--;
        }

        ItemStack input = blockEntity.itemHandler.getStackInSlot(0);
        ItemStack fuel = blockEntity.itemHandler.getStackInSlot(1);

        // New fuel is taken only when the fire is out and the input is non-empty and matches a
        // recipe whose result fits the output slot.
        if (blockEntity.litTime <= 0 && !input.m_41619_() && blockEntity.canSmelt(input)) {
            if (!fuel.m_41619_() && fuel.m_41720_() instanceof FrostDustItem frostDust) {
                int pollenValue = frostDust.getPollenValue();
                // Burn time scales with the dust: a pollen value of 3 gives 600 ticks. One dust is
                // used per refuel, and a value of 0 uses it up without lighting.
                blockEntity.litTime = 200 * pollenValue;
                blockEntity.litDuration = blockEntity.litTime;
                fuel.m_41774_(1);
                changed = true;

                // Pollen is recorded only on a server level, in the chunk that holds this furnace.
                if (level instanceof ServerLevel serverLevel) {
                    blockEntity.addPollenValue(serverLevel, pollenValue);
                }
            }
        }

        // canSmelt runs again here and refreshes cookingTotalTime before the comparison. With a
        // recipe time of 100, the item is produced on the 100th lit tick, then progress starts
        // over at 0.
        if (blockEntity.litTime > 0 && blockEntity.canSmelt(input)) {
            blockEntity.cookingProgress++;
            if (blockEntity.cookingProgress >= blockEntity.cookingTotalTime) {
                blockEntity.smeltItem();
                blockEntity.cookingProgress = 0;
                changed = true;
            }
        } else {
            // Progress resets whenever the fire is out, the input has no recipe or its result has
            // no room. Partial progress is never kept.
            blockEntity.cookingProgress = 0;
        }

        // LIT is written only when lit status flips, not on every tick.
        if (wasLit != (blockEntity.litTime > 0)) {
            changed = true;
            state = state.m_61124_(TransmutationFurnaceBlock.LIT, blockEntity.litTime > 0);
            level.m_7731_(pos, state, 3);
        }

        if (changed) {
            blockEntity.m_6596_();
        }

        // Copied every tick, changed or not, so an open menu always shows current values.
        blockEntity.data.m_8050_(0, blockEntity.litTime);
        blockEntity.data.m_8050_(1, blockEntity.litDuration);
        blockEntity.data.m_8050_(2, blockEntity.cookingProgress);
        blockEntity.data.m_8050_(3, blockEntity.cookingTotalTime);
    }

    /**
     * Tries smelting, then smoking, then blasting, and the first match sets cookingTotalTime.
     * Empty or unmatched input returns false and leaves cookingTotalTime as it was. A match whose
     * result does not fit the output slot returns false too.
     */
    private boolean canSmelt(ItemStack input) {
        if (input.m_41619_()) return false;

        // All three lookups run on each call even when the first one matches; only the order of
        // the checks below decides priority.
        Optional<SmeltingRecipe> furnaceRecipe = getFurnaceRecipe(input);
        Optional<SmokingRecipe> smokingRecipe = getSmokingRecipe(input);
        Optional<BlastingRecipe> blastingRecipe = getBlastingRecipe(input);

        if (furnaceRecipe.isPresent()) {
            this.cookingTotalTime = furnaceRecipe.get().m_43753_();
            return resultFits(furnaceRecipe.get().m_8043_(this.f_58857_.m_9598_()));
        } else if (smokingRecipe.isPresent()) {
            this.cookingTotalTime = smokingRecipe.get().m_43753_();
            return resultFits(smokingRecipe.get().m_8043_(this.f_58857_.m_9598_()));
        } else if (blastingRecipe.isPresent()) {
            this.cookingTotalTime = blastingRecipe.get().m_43753_();
            return resultFits(blastingRecipe.get().m_8043_(this.f_58857_.m_9598_()));
        }

        return false;
    }

    private Optional<SmeltingRecipe> getFurnaceRecipe(ItemStack input) {
        if (this.f_58857_ == null) return Optional.empty();
        // Recipes are matched against a one-slot container holding just the input stack. Without a
        // level, every lookup returns empty.
        Container container = new SimpleContainer(input);
        return this.f_58857_.m_7465_().m_44015_(RecipeType.f_44108_, container, this.f_58857_);
    }

    private Optional<SmokingRecipe> getSmokingRecipe(ItemStack input) {
        if (this.f_58857_ == null) return Optional.empty();
        Container container = new SimpleContainer(input);
        return this.f_58857_.m_7465_().m_44015_(RecipeType.f_44110_, container, this.f_58857_);
    }

    private Optional<BlastingRecipe> getBlastingRecipe(ItemStack input) {
        if (this.f_58857_ == null) return Optional.empty();
        Container container = new SimpleContainer(input);
        return this.f_58857_.m_7465_().m_44015_(RecipeType.f_44109_, container, this.f_58857_);
    }

    /**
     * True when the output slot is empty or holds the same item with room for the result. canSmelt
     * and smeltItem both ask it.
     */
    private boolean resultFits(ItemStack result) {
        ItemStack output = itemHandler.getStackInSlot(2);
        // Example: output holds 60 of an item whose limit is 64; a result of 4 fits since 64 ≤ 64,
        // and a result of 5 does not. A different item, or a stack failing the m_150942_ check,
        // never fits.
        return output.m_41619_() || (output.m_150930_(result.m_41720_()) && ItemStack.m_150942_(output, result)
                && output.m_41613_() + result.m_41613_() <= output.m_41741_());
    }

    private void smeltItem() {
        ItemStack input = itemHandler.getStackInSlot(0);
        ItemStack output = itemHandler.getStackInSlot(2);
        Optional<SmeltingRecipe> furnaceRecipe = getFurnaceRecipe(input);
        Optional<SmokingRecipe> smokingRecipe = getSmokingRecipe(input);
        Optional<BlastingRecipe> blastingRecipe = getBlastingRecipe(input);
        // Starts as the empty stack, so an input with no recipe leaves both slots untouched.
        ItemStack result = ItemStack.f_41583_;

        if (this.f_58857_ == null) return;

        if (furnaceRecipe.isPresent()) {
            // Same priority as canSmelt, so the item produced comes from the recipe whose time was
            // counted.
            result = furnaceRecipe.get().m_8043_(this.f_58857_.m_9598_()).m_41777_();
        } else if (smokingRecipe.isPresent()) {
            result = smokingRecipe.get().m_8043_(this.f_58857_.m_9598_()).m_41777_();
        } else if (blastingRecipe.isPresent()) {
            result = blastingRecipe.get().m_8043_(this.f_58857_.m_9598_()).m_41777_();
        }

        if (!result.m_41619_()) {
            // 仅在产物放入输出槽后才消耗输入
            if (output.m_41619_()) {
                // An empty output slot takes the whole result stack; one input item is used per
                // result.
                itemHandler.setStackInSlot(2, result);
                input.m_41774_(1);
            } else if (resultFits(result)) {
                // Otherwise the output stack grows in place by the result's count when there is
                // room; with no room, neither slot changes.
                output.m_41769_(result.m_41613_());
                input.m_41774_(1);
            }
        }
    }

    private void addPollenValue(ServerLevel serverLevel, int baseAmount) {
        PollenData pollenData = PollenData.get(serverLevel);
        ChunkPos chunkPos = new ChunkPos(this.f_58858_);

        pollenData.addPollen(serverLevel, chunkPos, baseAmount);

        // nextInt(5) is 0 for one value in five, so a dust of value 3 adds 3 pollen, or 4 about a
        // fifth of the time.
        if (random.nextInt(5) == 0) {
            pollenData.addPollen(serverLevel, chunkPos, 1L);
        }
    }

    private void updateBlockState() {
        // Does nothing without a level or when f_46443_ is set.
        if (this.f_58857_ == null || this.f_58857_.f_46443_) return;

        BlockState state = m_58900_();
        boolean isLit = state.m_61143_(TransmutationFurnaceBlock.LIT);
        boolean shouldBeLit = litTime > 0;

        if (isLit != shouldBeLit) {
            this.f_58857_.m_7731_(this.f_58858_, state.m_61124_(TransmutationFurnaceBlock.LIT, shouldBeLit), 3);
        }
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    public void dropAllItems(Level level, BlockPos pos) {
        // Each non-empty stack is passed to Containers.m_18992_ at this block's coordinates.
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
            if (!stack.m_41619_()) {
                Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stack);
            }
        }
        // Slots are cleared only after every drop, so a second call finds nothing left to drop.
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            itemHandler.setStackInSlot(i, ItemStack.f_41583_);
        }
    }
}
