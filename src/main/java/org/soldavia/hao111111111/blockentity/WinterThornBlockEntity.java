/*
 * Holds one optional UUID for a block and keeps it across saves under the key MotherUUID.
 * setMotherUUID marks the entity changed so the new value gets saved.
 */
package org.soldavia.hao111111111.blockentity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class WinterThornBlockEntity extends BlockEntity {
    private UUID motherUUID;

    public WinterThornBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WINTER_THORN.get(), pos, state);
    }

    @Nullable
    public UUID getMotherUUID() {
        return motherUUID;
    }

    public void setMotherUUID(UUID motherUUID) {
        this.motherUUID = motherUUID;
        this.m_6596_(); // 标记数据已更改，确保保存到磁盘
    }

    @Override
    protected void m_183515_(@NotNull CompoundTag tag) {
        super.m_183515_(tag);
        // A null UUID writes no key, so a later load leaves the field null.
        if (this.motherUUID != null) {
            tag.m_128362_("MotherUUID", this.motherUUID);
        }
    }

    @Override
    public void m_142466_(@NotNull CompoundTag tag) {
        super.m_142466_(tag);
        // Without the key the field keeps its current value rather than being cleared.
        if (tag.m_128403_("MotherUUID")) {
            this.motherUUID = tag.m_128342_("MotherUUID");
        }
    }
}
