/*
 * Runs a three-slot furnace that burns only frost dust, cooks the input by the first matching
 * smelting, smoking or blasting recipe, and adds pollen to its chunk for each dust it burns. Each
 * call to serverTick counts the fire down and refuels it when canSmelt finds a recipe whose result
 * fits. It then advances cookingProgress and calls smeltItem once the progress reaches
 * cookingTotalTime. The four int fields are the shared state: they are saved and loaded with the
 * inventory, copied into data every tick for the menu, and drive the block's LIT property. Other
 * code reaches the slots through the item-handler capability, getItemHandler or dropAllItems.
 */
package org.soldavia.hao111111111.blockentity;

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
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 转化熔炉方块实体
 * 在普通熔炉基础上增加了花粉转化功能
 */
public class TransmutationFurnaceBlockEntity extends BlockEntity implements MenuProvider {
    // 物品栏：0-输入槽，1-燃料槽，2-输出槽
    private final ItemStackHandler itemHandler = new ItemStackHandler(3) {
        @Override
        protected void onContentsChanged(int slot) {
            // Any slot change made through the handler marks the block entity changed so the
            // contents get saved. Growing or shrinking a held stack in place bypasses this, which
            // is why serverTick tracks changed itself.
            m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Only insertion through the handler is filtered here; setStackInSlot does not consult
            // this check, which is how smeltItem fills slot 2 although this method refuses
            // everything for it.
            return switch (slot) {
                case 0 -> true; // 输入槽接受任何物品
                case 1 -> stack.m_41720_() == ModItem.FROST_DUST.get(); // 燃料槽只接受霜尘
                case 2 -> false; // 输出槽不能手动放入
                default -> super.isItemValid(slot, stack);
            };
        }
    };

    /**
     * Empty until onLoad builds it, so a capability query before then gets an empty optional;
     * invalidateCaps invalidates it again.
     */
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();

    // 容器数据
    private final ContainerData data = new SimpleContainerData(4);
    /**
     * Indexes 0 to 3 of data mirror litTime, litDuration, cookingProgress and cookingTotalTime in
     * that order, refreshed at the end of every serverTick.
     */
    private int litTime; // 燃烧剩余时间
    private int litDuration; // 燃烧总时间
    private int cookingProgress; // 烹饪进度
    /**
     * canSmelt overwrites this from the matching recipe's cooking time whenever it finds one, so
     * the saved value only lasts until the next check.
     */
    private int cookingTotalTime; // 烹饪总时间

    /**
     * Used only for the one-in-five extra pollen point in addPollenValue.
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
    public Component m_5446_() {
        return Component.m_237115_("block.soldavia.transmutation_furnace");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        // The menu receives the live data object, so it reads the four values in the index order
        // listed above.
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
    protected void m_183515_(@NotNull CompoundTag tag) {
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

        // Brings the LIT property in line with the loaded litTime.
        updateBlockState();
    }

    /**
     * 服务端tick逻辑
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, TransmutationFurnaceBlockEntity blockEntity) {
        // Taken before the decrement, so a fire that burns out and is refuelled in the same tick
        // never counts as going out. Example: litTime 1 drops to 0, dust is present, litTime
        // becomes 200, and wasLit and the new state are both true, so the block state is left
        // alone.
        boolean wasLit = blockEntity.litTime > 0;
        boolean changed = false;

        // 燃烧时间递减
        if (blockEntity.litTime > 0) {
            blockEntity.litTime--;
        }

        ItemStack inputStack = blockEntity.itemHandler.getStackInSlot(0);
        ItemStack fuelStack = blockEntity.itemHandler.getStackInSlot(1);

        // 检查是否可以开始燃烧
        if (blockEntity.litTime <= 0 && !inputStack.m_41619_() && blockEntity.canSmelt(inputStack)) {
            // Fuel is taken only when the input has a recipe whose result fits the output slot, so an
            // idle furnace never burns dust.
            if (!fuelStack.m_41619_() && fuelStack.m_41720_() == ModItem.FROST_DUST.get()) {
                // One dust gives 200 ticks: with a 200-tick recipe that is one item per dust, with
                // a 100-tick recipe two items.
                blockEntity.litTime = 200; // 消耗10秒
                blockEntity.litDuration = blockEntity.litTime;
                fuelStack.m_41774_(1);
                changed = true;

                // 添加区块花粉值
                if (level instanceof ServerLevel serverLevel) {
                    // Pollen is added once per dust consumed, not once per item cooked.
                    blockEntity.addPollenValue(serverLevel);
                }
            }
        }

        // 烹饪进度
        if (blockEntity.litTime > 0 && blockEntity.canSmelt(inputStack)) {
            // The canSmelt call in the condition has just refreshed cookingTotalTime, so the
            // comparison uses the current input's recipe time. Example: with a time of 200, the
            // 200th lit tick calls smeltItem and restarts the count at 0.
            blockEntity.cookingProgress++;
            if (blockEntity.cookingProgress >= blockEntity.cookingTotalTime) {
                blockEntity.smeltItem();
                blockEntity.cookingProgress = 0;
                changed = true;
            }
        } else {
            // Partial progress is lost whenever the fire is out, the input stops matching or its
            // result has no room.
            blockEntity.cookingProgress = 0;
        }

        // 更新方块状态
        if (wasLit != (blockEntity.litTime > 0)) {
            changed = true;
            // Flag 3 on the block update notifies neighbours and sends the new LIT value to
            // clients.
            state = state.m_61124_(TransmutationFurnaceBlock.LIT, blockEntity.litTime > 0);
            level.m_7731_(pos, state, 3);
        }

        if (changed) {
            blockEntity.m_6596_();
        }

        // 更新容器数据
        blockEntity.data.m_8050_(0, blockEntity.litTime);
        blockEntity.data.m_8050_(1, blockEntity.litDuration);
        blockEntity.data.m_8050_(2, blockEntity.cookingProgress);
        blockEntity.data.m_8050_(3, blockEntity.cookingTotalTime);
    }

    /**
     * Besides answering, this sets cookingTotalTime from the first matching recipe, checked in the
     * order smelting, smoking, blasting. A match whose result does not fit the output slot
     * answers false.
     */
    private boolean canSmelt(ItemStack inputStack) {
        if (inputStack.m_41619_()) return false;

        // All three lookups run even when the first one matches; the order of the if chain alone
        // decides which recipe wins.
        Optional<SmeltingRecipe> smeltingRecipe = getFurnaceRecipe(inputStack);
        Optional<SmokingRecipe> smokingRecipe = getSmokingRecipe(inputStack);
        Optional<BlastingRecipe> blastingRecipe = getBlastingRecipe(inputStack);

        if (smeltingRecipe.isPresent()) {
            this.cookingTotalTime = smeltingRecipe.get().m_43753_();
            // The lookups return empty when f_58857_ is null, so the calls below only run with it
            // set.
            return resultFits(smeltingRecipe.get().m_8043_(f_58857_.m_9598_()));
        } else if (smokingRecipe.isPresent()) {
            this.cookingTotalTime = smokingRecipe.get().m_43753_();
            return resultFits(smokingRecipe.get().m_8043_(f_58857_.m_9598_()));
        } else if (blastingRecipe.isPresent()) {
            this.cookingTotalTime = blastingRecipe.get().m_43753_();
            return resultFits(blastingRecipe.get().m_8043_(f_58857_.m_9598_()));
        }

        return false;
    }

    private Optional<SmeltingRecipe> getFurnaceRecipe(ItemStack stack) {
        if (this.f_58857_ == null) return Optional.empty();
        // Recipe matching takes a container, so the stack is wrapped in a one-slot container.
        Container container = new SimpleContainer(stack);
        return this.f_58857_.m_7465_().m_44015_(RecipeType.f_44108_, container, this.f_58857_);
    }

    private Optional<SmokingRecipe> getSmokingRecipe(ItemStack stack) {
        if (this.f_58857_ == null) return Optional.empty();
        Container container = new SimpleContainer(stack);
        return this.f_58857_.m_7465_().m_44015_(RecipeType.f_44110_, container, this.f_58857_);
    }

    private Optional<BlastingRecipe> getBlastingRecipe(ItemStack stack) {
        if (this.f_58857_ == null) return Optional.empty();
        Container container = new SimpleContainer(stack);
        return this.f_58857_.m_7465_().m_44015_(RecipeType.f_44109_, container, this.f_58857_);
    }

    // True when the output slot is empty or holds the same item with room for the result. canSmelt
    // and smeltItem both ask it.
    private boolean resultFits(ItemStack resultStack) {
        ItemStack outputStack = itemHandler.getStackInSlot(2);
        // Example with a maximum stack size of 64: 60 in the output plus a result of 1 gives 61
        // and fits, while a result of 5 gives 65 and does not. A different item in slot 2 fails at
        // once.
        return outputStack.m_41619_() || (outputStack.m_150930_(resultStack.m_41720_()) && ItemStack.m_150942_(outputStack, resultStack)
                && outputStack.m_41613_() + resultStack.m_41613_() <= outputStack.m_41741_());
    }

    private void smeltItem() {
        ItemStack inputStack = itemHandler.getStackInSlot(0);
        ItemStack outputStack = itemHandler.getStackInSlot(2);

        // Repeats canSmelt's lookups in the same order, so the result comes from the same recipe
        // whose time was counted.
        Optional<SmeltingRecipe> smeltingRecipe = getFurnaceRecipe(inputStack);
        Optional<SmokingRecipe> smokingRecipe = getSmokingRecipe(inputStack);
        Optional<BlastingRecipe> blastingRecipe = getBlastingRecipe(inputStack);

        ItemStack resultStack = ItemStack.f_41583_;
        if (smeltingRecipe.isPresent()) {
            // The recipe's result is copied before it goes into the slot, so later changes to the
            // slot stack act on the copy.
            resultStack = smeltingRecipe.get().m_8043_(f_58857_.m_9598_()).m_41777_();
        } else if (smokingRecipe.isPresent()) {
            resultStack = smokingRecipe.get().m_8043_(f_58857_.m_9598_()).m_41777_();
        } else if (blastingRecipe.isPresent()) {
            resultStack = blastingRecipe.get().m_8043_(f_58857_.m_9598_()).m_41777_();
        }

        if (!resultStack.m_41619_()) {
            // An empty output takes the copy through setStackInSlot, which fires
            // onContentsChanged; the grow branch changes the held stack in place.
            if (outputStack.m_41619_()) {
                itemHandler.setStackInSlot(2, resultStack);
            } else if (resultFits(resultStack)) {
                outputStack.m_41769_(resultStack.m_41613_());
            } else {
                // 输出槽无法容纳结果时不消耗输入
                return;
            }
            // One input item is used per result, whatever the result count.
            inputStack.m_41774_(1);
        }
    }

    private void addPollenValue(ServerLevel serverLevel) {
        PollenData pollenData = PollenData.get(serverLevel);
        ChunkPos chunkPos = new ChunkPos(f_58858_);
        pollenData.addPollen(serverLevel, chunkPos, 1);
        // Each dust adds 1 and, with a chance of 1 in 5, a second point, about 1.2 per dust on
        // average: 10 dusts give about 12.
        if (random.nextInt(5) == 0) {
            pollenData.addPollen(serverLevel, chunkPos, 1);
        }
    }

    private void updateBlockState() {
        // Does nothing on the client or while the level is unset, so only the server changes the
        // block.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            BlockState state = m_58900_();
            boolean currentLit = state.m_61143_(TransmutationFurnaceBlock.LIT);
            boolean shouldBeLit = litTime > 0;
            if (currentLit != shouldBeLit) {
                f_58857_.m_7731_(f_58858_, state.m_61124_(TransmutationFurnaceBlock.LIT, shouldBeLit), 3);
            }
        }
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    public void dropAllItems(Level level, BlockPos pos) {
        // Each non-empty slot is spawned into the world at the block's coordinates, then a second
        // pass empties all three slots, leaving nothing for a later drop or save.
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
            if (!stack.m_41619_()) {
                Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stack);
            }
        }
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            itemHandler.setStackInSlot(i, ItemStack.f_41583_);
        }
    }
}
