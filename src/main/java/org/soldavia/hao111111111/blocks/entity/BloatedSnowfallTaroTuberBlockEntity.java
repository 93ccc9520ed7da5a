/*
 * Block entity that keeps a saved living entity as a compound tag, along with a list of item
 * stacks, and can put that entity back into the world at its own block. Callers fill it through
 * the two setters, and each setter marks the entity dirty. Save and load write and read both
 * stores under fixed keys. The same data also goes to clients in the update tag and packet. A
 * successful resurrection spawns the entity once and then empties both stores.
 */
package org.soldavia.hao111111111.blocks.entity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class BloatedSnowfallTaroTuberBlockEntity extends BlockEntity {
    private static final String ENTITY_TAG_KEY = "StoredEntity";
    private static final String DROPS_TAG_KEY = "StoredDrops";

    @Nullable
    private CompoundTag entityTag;
    private List<ItemStack> storedDrops = new ArrayList<>();

    public BloatedSnowfallTaroTuberBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.BLOATED_SNOWFALL_TARO_TUBER.get(), pos, blockState);
    }

    /**
     * Passing null erases the stored entity, and in either case the change is marked for saving.
     */
    public void setEntityData(@Nullable CompoundTag tag) {
        this.entityTag = tag;
        this.m_6596_();
    }

    public void setStoredDrops(List<ItemStack> drops) {
        // Copies the list, so later changes to the caller's list never reach the stored drops.
        this.storedDrops = new ArrayList<>(drops);
        this.m_6596_();
    }

    public boolean hasEntityData() {
        return entityTag != null;
    }

    @Nullable
    public CompoundTag getEntityData() {
        return entityTag;
    }

    /**
     * Returns null when there is no stored tag, when not on a ServerLevel, when the tag does not
     * load, when an entity with the same UUID already exists, when the level refuses the entity,
     * or on any exception. Only success clears the stored data.
     */
    @Nullable
    public LivingEntity tryResurrectEntity(Level level, BlockPos pos) {
        if (entityTag == null || !(level instanceof ServerLevel serverLevel)) {
            return null;
        }

        // Every step below runs inside the try, so any exception, including a failed cast, ends in
        // the catch with null and leaves both stores in place.
        try {
            // Moves the saved position to the horizontal centre of the block at its base height,
            // so a block at (10, 64, -3) gives (10.5, 64.0, -2.5). These edits change the stored
            // tag itself, so they remain even when a later check returns null.
            entityTag.m_128365_("Pos", newDoubleList(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5));
            // Missing keys read back as zero, so the loaded entity starts without the death or
            // hurt timers it had when it was saved.
            entityTag.m_128473_("DeathTime");
            entityTag.m_128473_("HurtTime");

            // A tag for a non-living entity fails this cast, and the exception is caught below.
            LivingEntity entity = (LivingEntity) EntityType.m_20642_(entityTag, level).orElse(null);
            if (entity == null) return null;

            // Sets the same centred point again, this time on the created entity itself.
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);

            // getCompound hands back a detached tag when "soldavia" is missing, so attach it first.
            entity.getPersistentData().m_128365_("soldavia", entity.getPersistentData().m_128469_("soldavia"));
            // 检查并恢复ExtraPollen数据
            if (entityTag.m_128469_("soldavia").m_128441_("ExtraPollen")) {
                // Reads ExtraPollen from the top-level "soldavia" compound of the stored tag and
                // writes it under "soldavia" in the new entity's persistent data.
                int extraPollen = entityTag.m_128469_("soldavia").m_128451_("ExtraPollen");
                entity.getPersistentData().m_128469_("soldavia").m_128405_("ExtraPollen", extraPollen);
            }

            // 世界中已存在相同UUID的实体时不复活
            if (serverLevel.m_8791_(entity.m_20148_()) != null) {
                return null;
            }

            // Only entities that pass the UUID check get this flag.
            entity.getPersistentData().m_128469_("soldavia")
                    .m_128379_("ResurrectedEntity", true);

            // Both stores are cleared and marked dirty only after the level accepts the entity.
            if (!serverLevel.m_7967_(entity)) return null;
            entityTag = null;
            storedDrops.clear();
            this.m_6596_();
            return entity;

        } catch (Exception e) {
            System.err.println("Failed to resurrect entity from BloatedSnowfallTaroTuber: " + e.getMessage());
            return null;
        }
    }

    /**
     * Builds a list of double tags in argument order, which the caller uses as x, y, z.
     */
    private ListTag newDoubleList(double... values) {
        ListTag list = new ListTag();
        for (double value : values) {
            list.add(DoubleTag.m_128500_(value));
        }
        return list;
    }

    @Override
    protected void m_183515_(@NotNull CompoundTag tag) {
        super.m_183515_(tag);

        // Each key is written only when there is something to store, so an empty entity saves
        // nothing beyond the base data.
        if (entityTag != null) {
            tag.m_128365_(ENTITY_TAG_KEY, entityTag);
        }

        if (!storedDrops.isEmpty()) {
            ListTag dropsList = new ListTag();
            for (ItemStack stack : storedDrops) {
                dropsList.add(stack.m_41739_(new CompoundTag()));
            }
            tag.m_128365_(DROPS_TAG_KEY, dropsList);
        }
    }

    /**
     * Clients get the stored data too, so a coagulated mass's destroy progress reads the same
     * hyperplasia on both sides.
     */
    @Override
    public @NotNull CompoundTag m_5995_() {
        return this.m_187482_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // The packet carries the update tag, so clients receive the stored entity and drops as
        // well.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void m_142466_(@NotNull CompoundTag tag) {
        super.m_142466_(tag);

        // When a key is absent, the current value is kept rather than cleared.
        if (tag.m_128441_(ENTITY_TAG_KEY)) {
            entityTag = tag.m_128469_(ENTITY_TAG_KEY);
        }

        if (tag.m_128441_(DROPS_TAG_KEY)) {
            storedDrops.clear();
            // Type 10 is the NBT compound type, so a list holding any other element type reads as
            // empty.
            ListTag dropsList = tag.m_128437_(DROPS_TAG_KEY, 10);
            for (int i = 0; i < dropsList.size(); i++) {
                storedDrops.add(ItemStack.m_41712_(dropsList.m_128728_(i)));
            }
        }
    }
}
