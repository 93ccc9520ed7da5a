// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;

public class EntityType<T extends Entity> {
    public static final EntityType<AreaEffectCloud> f_20476_ = register("area_effect_cloud", Builder.<AreaEffectCloud>m_20704_(AreaEffectCloud::new, MobCategory.MISC).fireImmune().m_20699_(6.0F, 0.5F)); // AREA_EFFECT_CLOUD
    public static final EntityType<AreaEffectCloud> AREA_EFFECT_CLOUD = f_20476_;
    /**
     * This stub builds the enderman type with no factory, so creating one yields null, while in
     * the game the type makes an enderman.
     */
    public static final EntityType<Entity> f_20566_ = register("enderman", Builder.createNothing(MobCategory.MONSTER).m_20699_(0.6F, 2.9F)); // ENDERMAN
    public static final EntityType<LightningBolt> f_20465_ = register("lightning_bolt", Builder.<LightningBolt>m_20704_(LightningBolt::new, MobCategory.MISC).noSave().m_20699_(0.0F, 0.0F)); // LIGHTNING_BOLT
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", Builder.<ExperienceOrb>m_20704_(ExperienceOrb::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final EntityType<net.minecraft.world.entity.projectile.Arrow> ARROW = register("arrow", Builder.<net.minecraft.world.entity.projectile.Arrow>m_20704_(net.minecraft.world.entity.projectile.Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>createNothing(MobCategory.MISC).noSave().m_20699_(0.6F, 1.8F));
    public static final EntityType<net.minecraft.world.entity.monster.Zombie> ZOMBIE = register("zombie", Builder.<net.minecraft.world.entity.monster.Zombie>m_20704_(net.minecraft.world.entity.monster.Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F)); // the vanilla mob the mod converts

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final boolean serialize, fireImmune;
    private final EntityDimensions dimensions;
    private String descriptionId;
    private ResourceLocation lootTable;

    private EntityType(EntityFactory<T> factory, MobCategory category, boolean serialize, boolean fireImmune, EntityDimensions dimensions) {
        this.factory = factory; this.category = category; this.serialize = serialize; this.fireImmune = fireImmune; this.dimensions = dimensions;
    }
    private static <T extends Entity> EntityType<T> register(String id, Builder<T> b) { return Registry.register(BuiltInRegistries.ENTITY_TYPE, new ResourceLocation(id), b.m_20712_(id)); }

    public static ResourceLocation getKey(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.getKey(type); }
    public static Optional<EntityType<?>> byString(String id) { ResourceLocation rl = ResourceLocation.m_135820_(id); return rl == null ? Optional.empty() : BuiltInRegistries.ENTITY_TYPE.getOptional(rl); }

    public T create(Level level) { return m_20615_(level); }
    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); } // create
    public static Optional<Entity> m_20642_(CompoundTag tag, Level level) { // create(tag, level)
        return byString(tag.m_128461_("id")).map(t -> (Entity) t.m_20615_(level)).map(e -> { e.m_20258_(tag); return e; });
    }
    public T create(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T e = m_20615_(level);
        if (e == null) return null;
        e.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, Mth.m_14177_(level.f_46441_.m_188501_() * 360.0F), 0.0F);
        if (e instanceof Mob m) {
            m.f_20885_ = m.m_146908_(); m.f_20883_ = m.m_146908_();
            ForgeEventFactory.onFinalizeSpawn(m, level, level.getCurrentDifficultyAt(m.m_20183_()), reason, null, null);
        }
        return e;
    }
    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType reason) { return spawn(level, null, null, pos, reason, false, false); }
    /**
     * Only the stack's custom name is used here, and player, alignToBottom and invertY are
     * ignored. The game uses the two flags to shift the spawn height and applies the stack's
     * entity tag.
     */
    public T spawn(ServerLevel level, ItemStack stack, Player player, BlockPos pos, MobSpawnType reason, boolean alignToBottom, boolean invertY) {
        T e = create(level, pos, reason);
        if (e == null || e instanceof Mob m && m.isSpawnCancelled()) return null;
        if (stack != null && stack.hasCustomHoverName()) e.setCustomName(stack.getHoverName());
        level.m_7967_(e);
        return e;
    }

    public MobCategory getCategory() { return category; }
    public EntityDimensions getDimensions() { return dimensions; }
    public float getWidth() { return dimensions.f_20377_; }
    public float getHeight() { return dimensions.f_20378_; }
    public boolean fireImmune() { return fireImmune; }
    public boolean canSerialize() { return serialize; }
    public String getDescriptionId() {
        if (descriptionId == null) { ResourceLocation k = getKey(this); descriptionId = k == null ? "entity.unregistered" : "entity." + k.m_135827_() + "." + k.m_135815_(); }
        return descriptionId;
    }
    public Component getDescription() { return Component.m_237115_(getDescriptionId()); }
    public ResourceLocation getDefaultLootTable() {
        if (lootTable == null) { ResourceLocation k = getKey(this); lootTable = new ResourceLocation(k.m_135827_(), "entities/" + k.m_135815_()); }
        return lootTable;
    }
    public boolean is(TagKey<EntityType<?>> tag) { return m_204039_(tag); }
    public boolean m_204039_(TagKey<EntityType<?>> tag) { return BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(this).m_203656_(tag); } // is
    public AABB getAABB(double x, double y, double z) { float w = dimensions.f_20377_ / 2.0F; return new AABB(x - w, y, z - w, x + w, y + dimensions.f_20378_, z + w); }
    @Override public String toString() { return getDescriptionId(); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private boolean serialize = true, fireImmune;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); } // of
        public static <T extends Entity> Builder<T> createNothing(MobCategory category) { return new Builder<>(null, category); }
        public Builder<T> m_20699_(float w, float h) { dimensions = EntityDimensions.m_20395_(w, h); return this; } // sized
        public Builder<T> fireImmune() { fireImmune = true; return this; }
        public Builder<T> noSave() { serialize = false; return this; }
        /**
         * This setter and the next one discard their arguments here. The game keeps the tracking
         * range and update interval on the built type.
         */
        public Builder<T> m_20702_(int range) { return this; } // clientTrackingRange
        public Builder<T> m_20717_(int interval) { return this; } // updateInterval
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, serialize, fireImmune, dimensions); } // build
    }
}
