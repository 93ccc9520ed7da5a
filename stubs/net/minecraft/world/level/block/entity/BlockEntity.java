// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level f_58857_; // level
    protected final BlockPos f_58858_; // worldPosition
    protected boolean remove;
    private BlockState blockState;
    private CompoundTag persistentData;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    public Level m_58904_() { return f_58857_; } // getLevel
    public void setLevel(Level level) { this.f_58857_ = level; }
    public BlockPos m_58899_() { return f_58858_; } // getBlockPos
    public BlockPos getBlockPos() { return m_58899_(); }
    public BlockState m_58900_() { return blockState; } // getBlockState
    public void setBlockState(BlockState state) { this.blockState = state; }
    public BlockEntityType<?> getType() { return type; }
    public boolean isRemoved() { return remove; }
    public void setRemoved() { this.remove = true; this.invalidateCaps(); }
    public void clearRemoved() { this.remove = false; }

    public void m_6596_() { // setChanged
        // Only marks the change with the level; unlike vanilla, no comparator update for
        // neighbours of a non-air block follows.
        if (f_58857_ != null) f_58857_.blockEntityChanged(f_58858_);
    }

    // ---- NBT: own data via load/saveAdditional, Forge persistent data under "ForgeData" ----
    public void m_142466_(CompoundTag tag) { // load
        if (tag.m_128425_("ForgeData", Tag.TAG_COMPOUND)) persistentData = tag.m_128469_("ForgeData");
    }
    protected void m_183515_(CompoundTag tag) { } // saveAdditional
    public CompoundTag saveWithoutMetadata() {
        CompoundTag tag = new CompoundTag();
        this.m_183515_(tag);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        return tag;
    }
    public CompoundTag saveWithFullMetadata() {
        CompoundTag tag = saveWithoutMetadata();
        ResourceLocation id = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type);
        // A type with no registry key simply leaves "id" out here, whereas vanilla throws a
        // RuntimeException for the missing mapping.
        if (id != null) tag.m_128359_("id", id.toString());
        tag.m_128405_("x", f_58858_.m_123341_());
        tag.m_128405_("y", f_58858_.m_123342_());
        tag.m_128405_("z", f_58858_.m_123343_());
        return tag;
    }
    public CompoundTag m_187482_() { return saveWithoutMetadata(); } // saveWithoutMetadata
    public CompoundTag serializeNBT() { return saveWithFullMetadata(); }
    public void deserializeNBT(CompoundTag tag) { this.m_142466_(tag); }
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- client sync: the chunk packet carries getUpdateTag, a block change getUpdatePacket (none by default) ----
    public CompoundTag m_5995_() { return new CompoundTag(); } // getUpdateTag
    public Packet<ClientGamePacketListener> m_58483_() { return null; } // getUpdatePacket
    public void handleUpdateTag(CompoundTag tag) { this.m_142466_(tag); } // Forge: the client loads what it was sent

    // ---- Forge capabilities and lifecycle ----
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return LazyOptional.empty(); }
    public <T> LazyOptional<T> getCapability(Capability<T> cap) { return getCapability(cap, null); }
    /**
     * Forge answers for and invalidates attached capabilities; here none are ever offered and
     * invalidating does nothing.
     */
    public void invalidateCaps() { }
    public void onLoad() { }
}
