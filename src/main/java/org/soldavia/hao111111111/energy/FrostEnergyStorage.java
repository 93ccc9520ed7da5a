/*
 * Integer energy buffer for Forge's IEnergyStorage. Every transfer is capped by the smallest of
 * the free space or stored amount, the per-call limit and the request. Simulate mode returns the
 * amount without changing frost. NBT holds only the stored amount as an IntTag, so capacity and
 * limits always come from the constructor.
 */
package org.soldavia.hao111111111.energy;

import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.energy.IEnergyStorage;

public class FrostEnergyStorage implements IEnergyStorage, INBTSerializable<Tag> {

    /** 存了多少 FE */
    protected int frost;
    /** 最大容量 */
    protected int capacity;
    /** 允许“充入”该种能量的单次上限 */
    protected int maxReceive;
    /** 允许“提取”该种能量的单次上限 */
    protected int maxExtract;

    public FrostEnergyStorage(int capacity) {
        this(capacity, capacity, capacity, 0);
    }

    public FrostEnergyStorage(int capacity, int maxTransfer) {
        this(capacity, maxTransfer, maxTransfer, 0);
    }

    public FrostEnergyStorage(int capacity, int maxReceive, int maxExtract) {
        this(capacity, maxReceive, maxExtract, 0);
    }

    public FrostEnergyStorage(int capacity, int maxReceive, int maxExtract, int frost) {
        this.capacity    = capacity;
        this.maxReceive  = maxReceive;
        this.maxExtract  = maxExtract;
        // The initial amount is clamped into 0..capacity, so new FrostEnergyStorage(100, 10, 10,
        // 150) starts at 100.
        this.frost       = Math.max(0, Math.min(capacity, frost));
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        if (!canReceive())
            return 0;
        // With capacity 1000, frost 900, limit 200 and a request of 500, received is min(100,
        // min(200, 500)) = 100.
        int received = Math.min(capacity - frost, Math.min(this.maxReceive, maxReceive));
        if (!simulate)
            frost += received;
        // 返回实际接收的能量
        return received;
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        if (!canExtract())
            return 0;
        // Extraction mirrors receiving but is bounded by frost instead of free space.
        int extracted = Math.min(frost, Math.min(this.maxExtract, maxExtract));
        if (!simulate)
            frost -= extracted;
        // 返回实际提取的能量
        return extracted;
    }

    @Override
    public int getEnergyStored() {
        return frost;
    }

    @Override
    public int getMaxEnergyStored() {
        return capacity;
    }

    @Override
    public boolean canExtract() {
        // A zero limit disables that direction; the one- and two-argument constructors set both
        // limits to the same value.
        return maxExtract > 0;
    }

    @Override
    public boolean canReceive() {
        return maxReceive > 0;
    }

    @Override
    public Tag serializeNBT() {
        return IntTag.m_128679_(this.getEnergyStored());
    }

    @Override
    public void deserializeNBT(Tag nbt) {
        if (nbt instanceof IntTag intNbt) {
            // The loaded value is not clamped to capacity, unlike the constructor's initial
            // amount.
            this.frost = intNbt.m_7047_();
        } else {
            throw new IllegalArgumentException("Can not deserialize to an instance that isn't the default implementation");
        }
    }
}
