/*
 * Runs a generator that burns FrostDustItem fuel from one slot into burn time and stored energy,
 * adds pollen to the chunk's PollenData, and pushes energy into adjacent blocks on every side but
 * UP. While lit, it also chills, and at times hurts, living entities in a box reaching three
 * blocks out. serverTick drives all of this: it changes litTime, litDuration and energyStorage,
 * then copies them into a six-slot ContainerData that the menu shares. Item and energy
 * capabilities are empty until onLoad fills them, and invalidateCaps invalidates them.
 */
package org.soldavia.hao111111111.blocks.entity;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.soldavia.hao111111111.blocks.SurgeFrostDustGeneratorBlock;
import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.inventory.SurgeFrostDustGeneratorMenu;
import org.soldavia.hao111111111.item.item.FrostDustItem;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SurgeFrostDustGeneratorBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Both limits are read once, when the class loads, so config changes after that do not reach
     * existing or new generators.
     */
    private static final int MAX_ENERGY = ModConfig.ENERGY_STORAGE_CAPACITY.get();
    private static final int ENERGY_PER_DUST = ModConfig.POWER_GENERATION_CAPACITY.get() ;
    private static final int BURN_TIME_PER_DUST = 20;
    private static final int MAX_EXTRACT = 1000; // 每次最大提取能量

    /**
     * One slot that accepts only FrostDustItem stacks; any content change runs m_6596_, the same
     * call serverTick makes after changing state.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return stack.m_41720_() instanceof FrostDustItem;
        }
    };

    /**
     * Forge's EnergyStorage takes capacity, maxReceive, maxExtract and initial energy, so
     * neighbours can pull up to 1000 per call but can push nothing in; energy enters only through
     * setEnergy.
     */
    private EnergyStorage energyStorage = new EnergyStorage(MAX_ENERGY, 0, MAX_EXTRACT, 0);
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();
    private LazyOptional<IEnergyStorage> lazyEnergyStorage = LazyOptional.empty();

    /**
     * Six slots: 0 burn time capped at 32767, 1 duration, 2–3 energy low/high halves, 4–5 capacity
     * low/high halves.
     */
    private final ContainerData data;
    private int litTime = 0;
    private int litDuration = 0;
    /**
     * Static, so every generator instance shares one Random.
     */
    private static final Random random = new Random();

    public SurgeFrostDustGeneratorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SURGE_FROST_DUST_GENERATOR.get(), pos, state);
        // The data must exist before updateContainerData writes into it.
        this.data = new SimpleContainerData(6);
        updateContainerData();
    }

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("block.soldavia.surge_frost_dust_generator");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, @NotNull Inventory playerInventory, @NotNull Player player) {
        // The menu gets the same data object, so values written by updateContainerData reach it
        // without copying.
        return new SurgeFrostDustGeneratorMenu(containerId, playerInventory, this, data);
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Before onLoad these fields hold LazyOptional.empty(), so queries made earlier get
        // nothing.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return lazyItemHandler.cast();
        }
        if (cap == ForgeCapabilities.ENERGY) {
            return lazyEnergyStorage.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The suppliers hand out the live handler and storage, not copies, so outside callers act
        // on this generator's state.
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
        lazyEnergyStorage = LazyOptional.of(() -> energyStorage);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        lazyItemHandler.invalidate();
        lazyEnergyStorage.invalidate();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        tag.m_128365_("inventory", itemHandler.serializeNBT());
        tag.m_128405_("energy", energyStorage.getEnergyStored());
        tag.m_128405_("litTime", this.litTime);
        tag.m_128405_("litDuration", this.litDuration);
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(@NotNull CompoundTag tag) {
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("inventory"));
        // When the key is absent the storage keeps its current value; when present, setEnergy
        // clamps it to 0..MAX_ENERGY.
        if (tag.m_128441_("energy")) {
            int energy = tag.m_128451_("energy");
            setEnergy(energy);
        }
        this.litTime = tag.m_128451_("litTime");
        this.litDuration = tag.m_128451_("litDuration");
        // Mirrors the loaded values into the menu data and brings the LIT property in line with
        // the loaded litTime.
        updateContainerData();
        updateBlockState();
    }

    /**
     * Adds the given amount to this block's chunk; the one-argument overload below adds a random 1
     * or 2 instead.
     */
    private void addPollenValue(ServerLevel serverLevel, int amount) {
        PollenData pollenData = PollenData.get(serverLevel);
        ChunkPos chunkPos = new ChunkPos(this.f_58858_);
        pollenData.addPollen(serverLevel, chunkPos, amount);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, SurgeFrostDustGeneratorBlockEntity blockEntity) {

        // Captured before the decrement so the LIT update at the end can tell whether burning
        // started or stopped this tick.
        boolean wasLit = blockEntity.litTime > 0;
        // An AtomicBoolean so the energy-output lambda can set it; a plain local would have to be
        // effectively final.
        AtomicBoolean changed = new AtomicBoolean(false);
        // Gates both fuel steps only; entity effects and energy output still run whatever is
        // above.
        boolean hasBlockAbove = !level.m_46859_(pos.m_7494_());
        if (wasLit) {
            blockEntity.litTime--;
            // Burning marks a change every tick, so the menu data is refreshed every tick while
            // lit.
            changed.set(true);
            // 定义效果范围
            BlockPos minPos = pos.m_7918_(-3, -3, -3);
            BlockPos maxPos = pos.m_7918_(3, 3, 3);
            AABB effectArea = new AABB(minPos, maxPos);

            // 对范围内的实体施加效果
            for (LivingEntity entity : level.m_45976_(LivingEntity.class, effectArea)) {
                // 增加寒冷值
                int currentFreezeTicks = entity.m_146888_();
                // Uses litTime after the decrement. With litTime 100, an entity at 2000 or below
                // gets 100 more; one above 2000 is left alone.
                if (entity.m_146888_() <= blockEntity.litTime * 20) {
                    entity.m_146917_(currentFreezeTicks + blockEntity.litTime);
                }

                // 50%机率造成冻结伤害
                if (blockEntity.litTime >= blockEntity.litDuration) {
                    if (random.nextBoolean()) { // 50%几率
                        entity.m_6469_(entity.m_269291_().m_269109_(),
                                (float) Math.min((float) blockEntity.litTime / blockEntity.litDuration, 5.0));
                    }
                }
            }

        }

        // 添加燃料
        if (!hasBlockAbove && blockEntity.energyStorage.getEnergyStored() < blockEntity.energyStorage.getMaxEnergyStored()) {
            ItemStack fuel = blockEntity.itemHandler.getStackInSlot(0);
            if (!fuel.m_41619_() && fuel.m_41720_() instanceof FrostDustItem frostDustItem) {
                int pollenValue = frostDustItem.getPollenValue(); // 获取花粉值
                int burnTime = BURN_TIME_PER_DUST * pollenValue;
                int energyPerItem = ENERGY_PER_DUST * pollenValue;
                // Each dust adds 20 × its pollen value to litTime, capped at 200000. A pollen
                // value of 3 gives 60 more.
                blockEntity.litTime = Math.min(200000, blockEntity.litTime + burnTime);
                // This duration is the threshold for damage and for the ten-item step, not the
                // length of one burn.
                blockEntity.litDuration = 20000; // 固定为20000刻
                fuel.m_41774_(1);
                int energy = blockEntity.energyStorage.getEnergyStored();
                // Energy is added even when it overflows; setEnergy drops the excess, so a nearly
                // full storage gains only the room left.
                blockEntity.setEnergy(energyPerItem + energy);
                // Pollen is credited only if stored energy actually rose.
                if (blockEntity.energyStorage.getEnergyStored() - energy > 0) {
                    changed.set(true);
                    if (level instanceof ServerLevel serverLevel) {
                        blockEntity.addPollenValue(serverLevel, pollenValue);
                    }
                }
            }
        }

        // 尝试补充燃料
        if (!hasBlockAbove && blockEntity.energyStorage.getEnergyStored() +ENERGY_PER_DUST*10<blockEntity.energyStorage.getMaxEnergyStored() && blockEntity.litTime >= blockEntity.litDuration && blockEntity.itemHandler.getStackInSlot(0).m_41613_() >= 10) {
            //取出燃料
            ItemStack fuel = blockEntity.itemHandler.getStackInSlot(0);
            if (fuel.m_41720_() instanceof FrostDustItem frostDustItem) {
                // Ten times the pollen value. A value of 3 gives 30, so 600 burn time and 30 ×
                // ENERGY_PER_DUST energy.
                int pollenValue = frostDustItem.getPollenValue() * 10; // 获取每个花粉物品的花粉值，并乘以10
                int totalBurnTime = BURN_TIME_PER_DUST * pollenValue; // 计算10个花粉物品的总燃烧时间
                int totalEnergyPerItem = ENERGY_PER_DUST * pollenValue; // 计算10个花粉物品的总能量

                blockEntity.litTime = Math.min(200000, blockEntity.litTime + totalBurnTime);
                blockEntity.itemHandler.getStackInSlot(0).m_41774_(10);

                int energy = blockEntity.energyStorage.getEnergyStored();
                blockEntity.setEnergy(totalEnergyPerItem + energy);
                if (blockEntity.energyStorage.getEnergyStored() - energy > 0) {
                    changed.set(true);
                    if (level instanceof ServerLevel serverLevel) {
                        // Makes pollenValue calls, each adding 1 or 2, so 30 calls add between 30
                        // and 60 in total, not a flat amount.
                        for (int i = 0; i < pollenValue; i++) {
                            blockEntity.addPollenValue(serverLevel);
                        }
                    }
                }
            }
        }
        // 输出能量
        if (blockEntity.energyStorage.getEnergyStored() > 0) {
            // Checks the five non-UP neighbours in Direction order, and each may drain up to
            // MAX_EXTRACT this tick.
            for (Direction direction : Direction.values()) {
                if(direction ==Direction.UP){
                    continue;
                }
                BlockPos neighborPos = pos.m_121945_(direction);
                BlockEntity neighborEntity = level.m_7702_(neighborPos);
                if (neighborEntity != null) {
                    neighborEntity.getCapability(ForgeCapabilities.ENERGY, direction.m_122424_())
                            .ifPresent(neighborStorage -> {
                                if (neighborStorage.canReceive()) {
                                    // The smallest of stored energy, 1000 and the neighbour's free
                                    // room. With 5000 stored and 300 free, 300 is offered.
                                    int energyToTransfer = Math.min(
                                            blockEntity.energyStorage.getEnergyStored(),
                                            Math.min(MAX_EXTRACT, neighborStorage.getMaxEnergyStored() - neighborStorage.getEnergyStored())
                                    );
                                    if (energyToTransfer > 0) {
                                        int energyReceived = neighborStorage.receiveEnergy(energyToTransfer, false);

                                        // Only what the neighbour accepted leaves this storage.
                                        blockEntity.energyStorage.extractEnergy(energyReceived, false);

                                        changed.set(true);
                                    }
                                }
                            });
                }
            }
        }

        // 更新方块状态
        if (wasLit != blockEntity.litTime > 0) {
            changed.set(true);
            state = state.m_61124_(SurgeFrostDustGeneratorBlock.LIT, blockEntity.litTime > 0);
            level.m_7731_(pos, state, 3);
        }

        // 标记BlockEntity及其数据为已更改
        if (changed.get()) {
            blockEntity.m_6596_();
            blockEntity.updateContainerData();
        }
    }

    /**
     * Each call picks 1 or 2 independently, which spreads the bulk step's total across its calls.
     */
    private void addPollenValue(ServerLevel serverLevel) {
        PollenData pollenData = PollenData.get(serverLevel);
        ChunkPos chunkPos = new ChunkPos(this.f_58858_);
        int pollenAmount = random.nextBoolean() ? 1 : 2; // 随机生成 1 或 2
        pollenData.addPollen(serverLevel, chunkPos, pollenAmount);
    }

    private void updateBlockState() {
        // The level is null during an early load, so the guard skips the write until the entity is
        // placed.
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            BlockState state = this.m_58900_();
            boolean isLit = state.m_61143_(SurgeFrostDustGeneratorBlock.LIT);
            boolean shouldBeLit = this.litTime > 0;

            if (isLit != shouldBeLit) {
                this.f_58857_.m_7731_(this.f_58858_,
                        state.m_61124_(SurgeFrostDustGeneratorBlock.LIT, shouldBeLit),
                        3);
            }
        }
    }

    /**
     * Each slot holds only 16 bits, so larger values are capped or split into halves.
     */
    private void updateContainerData() {
        // 设置 burnTime
        data.m_8050_(0, this.litTime);
        // 由于 litTime 可能超过 short 的范围，如果 litTime 超过 32767，需要进行处理
        if (this.litTime > 32767) {
            data.m_8050_(0, 32767);
        }

        // 设置 burnDuration
        data.m_8050_(1, this.litDuration);

        // 设置 energyStored
        int energy = energyStorage.getEnergyStored();
         // With energy 100000, slot 2 gets 34464 and slot 3 gets 1, and 34464 + 1 × 65536 gives
         // back 100000.
         data.m_8050_(2, energy & 0xFFFF); // 低16位
        data.m_8050_(3, (energy >>> 16) & 0xFFFF); // 高16位


        int maxEnergy = energyStorage.getMaxEnergyStored();

         data.m_8050_(4, maxEnergy & 0xFFFF); // 低16位
        data.m_8050_(5, (maxEnergy >>> 16) & 0xFFFF); // 高16位
    }


    /**
     * The energy is clamped to 0..MAX_ENERGY, so anything above capacity is dropped. It is set on
     * the same storage, so holders of the ENERGY capability keep reading and drawing from it.
     */
    private void setEnergy(int energy) {
        this.energyStorage.deserializeNBT(IntTag.m_128679_(Math.max(0, Math.min(MAX_ENERGY, energy))));
    }


    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    public void dropAllItems(Level level, BlockPos pos) {
        // Spawns every non-empty stack first, then empties the slots in a second pass, so nothing
        // is cleared before it is dropped.
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            ItemStack stack = itemHandler.getStackInSlot(i);
            if (!stack.m_41619_()) {
                Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stack);
            }
        }
        // 清空物品处理器
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            itemHandler.setStackInSlot(i, ItemStack.f_41583_);
        }
    }

    /**
     * Returns the same object the menu receives, so reads see the values from the last
     * updateContainerData call.
     */
    public ContainerData getContainerData() {
        return data;
    }
}
