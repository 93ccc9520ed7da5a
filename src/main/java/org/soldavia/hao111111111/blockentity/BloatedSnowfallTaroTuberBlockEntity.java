/*
 * Stores a captured entity's data tag and a list of item stacks for the tuber, and can bring that
 * entity back. The setters replace either value and call m_6596_. tryResurrectEntity spawns the
 * stored entity at the block centre and clears both stores only after the level accepts it.
 * m_183515_ and m_142466_ keep the values under StoredEntity and StoredDrops, and
 * getItemWithBlockEntityTag copies that saved tag into a new tuber stack.
 */
package org.soldavia.hao111111111.blockentity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.soldavia.hao111111111.blocks.ModBlock;

public class BloatedSnowfallTaroTuberBlockEntity extends BlockEntity {
    private static final String ENTITY_TAG_KEY = "StoredEntity";
    private static final String DROPS_TAG_KEY = "StoredDrops";
    private static final String BLOCK_ENTITY_TAG = "BlockEntityTag";

    @Nullable
    private CompoundTag entityTag;

    /**
     * Only the list is copied on set and get; the ItemStack objects inside are the same objects,
     * so changing one changes the stored drop.
     */
    private List<ItemStack> storedDrops = new ArrayList<>();

    public BloatedSnowfallTaroTuberBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BLOATED_SNOWFALL_TARO_TUBER.get(), pos, state);
    }

    public void setEntityData(@Nullable CompoundTag entityTag) {
        this.entityTag = entityTag;
        this.m_6596_();
    }

    public void setStoredDrops(List<ItemStack> drops) {
        this.storedDrops = new ArrayList<>(drops);
        this.m_6596_();
    }

    public List<ItemStack> getStoredDrops() {
        return new ArrayList<>(storedDrops);
    }

    public boolean hasEntityData() {
        return entityTag != null;
    }

    @Nullable
    public CompoundTag getEntityData() {
        return entityTag;
    }

    @Nullable
    public LivingEntity tryResurrectEntity(Level level, BlockPos pos) {
        // Null is returned, and nothing is changed, when no entity is stored or level.f_46443_ is
        // set.
        if (entityTag == null || level.f_46443_) {
            return null;
        }

        try {
            // Pos is set to the block centre, e.g. block (10, 64, -3) gives (10.5, 64.0, -2.5);
            // this and the removals below edit the stored tag itself, so they remain even if
            // spawning later fails.
            entityTag.m_128365_("Pos", newDoubleList(
                    pos.m_123341_() + 0.5,
                    pos.m_123342_(),
                    pos.m_123343_() + 0.5
            ));

            entityTag.m_128473_("DeathTime");
            entityTag.m_128473_("HurtTime");

            // The cast throws ClassCastException if the stored type is not a LivingEntity; the
            // catch below then returns null and keeps the tag.
            LivingEntity entity = (LivingEntity) EntityType.m_20642_(entityTag, level).orElse(null);
            if (entity == null) {
                return null;
            }

            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);

            if (entityTag.m_128441_("ExtraPollen")) {
                int extraPollen = entityTag.m_128451_("ExtraPollen");
                entity.getPersistentData().m_128405_("ExtraPollen", extraPollen);
            }

            if (!level.m_7967_(entity)) {
                return null;
            }
            // Both stores are cleared only after the level accepts the entity, so a refused add
            // leaves them for a later call, and a success leaves nothing to spawn twice.
            this.entityTag = null;
            this.storedDrops.clear();
            this.m_6596_();

            return entity;
        } catch (Exception e) {
            System.err.println("Failed to resurrect entity from BloatedSnowfallTaroTuber: " + e.getMessage());
            return null;
        }
    }

    private ListTag newDoubleList(double... values) {
        ListTag list = new ListTag();
        for (double value : values) {
            list.add(DoubleTag.m_128500_(value));
        }
        return list;
    }

    /**
     * Writes this entity's save data with m_183515_ into a fresh tag and nests it under
     * BlockEntityTag in a new tuber stack; when the written tag is empty the stack gets no tag.
     */
    public ItemStack getItemWithBlockEntityTag() {
        ItemStack stack = new ItemStack(ModBlock.BLOATED_SNOWFALL_TARO_TUBER.get());

        CompoundTag blockEntityTag = new CompoundTag();
        this.m_183515_(blockEntityTag);

        if (!blockEntityTag.m_128456_()) {
            stack.m_41784_().m_128365_(BLOCK_ENTITY_TAG, blockEntityTag);
        }

        return stack;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);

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

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);

        // A missing key leaves the current field as it is rather than clearing it; only a present
        // drops list replaces the old one.
        if (tag.m_128441_(ENTITY_TAG_KEY)) {
            entityTag = tag.m_128469_(ENTITY_TAG_KEY);
        }

        if (tag.m_128441_(DROPS_TAG_KEY)) {
            storedDrops.clear();
            ListTag dropsList = tag.m_128437_(DROPS_TAG_KEY, 10);
            for (int i = 0; i < dropsList.size(); i++) {
                storedDrops.add(ItemStack.m_41712_(dropsList.m_128728_(i)));
            }
        }
    }
}
