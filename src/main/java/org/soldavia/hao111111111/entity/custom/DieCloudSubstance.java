/*
 * Runs a stationary mob that collects nearby sore-cloud item stacks and adds their sizes to a
 * synced absorbed count, which sets the mob's attribute value and the radius and strength of its
 * timed effects. On the server, m_8107_ drives three tick counters: one passes 1% of m_21233_ to
 * m_5634_ every 200 ticks, one runs applySoreRushToNearby every 100 ticks, and one rerolls nine
 * synced bone offsets every 20 ticks. The attackers set of UUIDs is filled by m_6710_, m_6469_ and
 * addAttacker, pruned every server tick and saved in NBT. Only UUIDs in that set take the freeze
 * damage. In m_6667_ the absorbed count also sets the size of the block cube handed to
 * PlantSpreader.
 */
package org.soldavia.hao111111111.entity.custom;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.soldavia.hao111111111.attributes.ModAttributes;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.particle.ModParticles;
import org.soldavia.hao111111111.utils.DamageSourceUtil;
import org.soldavia.hao111111111.utils.ModDataHelper;
import org.soldavia.hao111111111.utils.PlantSpreader;
import org.jetbrains.annotations.NotNull;

public class DieCloudSubstance extends SnowfallTaroCreature {
    /**
     * Synced absorbed count, starting at 0. absorbSoreCloud adds to it, while setAbsorbedCount and
     * m_7378_ overwrite it. The attribute formula, both scan radii, the freeze damage and the cube
     * size and chance in m_6667_ are all derived from it.
     */
    private static final EntityDataAccessor<Integer> DATA_ABSORBED_COUNT = SynchedEntityData.m_135353_(DieCloudSubstance.class, EntityDataSerializers.f_135028_);

    /**
     * Nine float offsets, three axes for each of three bones. moveBonesRandomly writes them on the
     * server every 20 ticks, and the getters below read them.
     */
    private static final EntityDataAccessor<Float> DATA_BONE1_OFFSET_X = SynchedEntityData.m_135353_(DieCloudSubstance.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_BONE1_OFFSET_Y = SynchedEntityData.m_135353_(DieCloudSubstance.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_BONE1_OFFSET_Z = SynchedEntityData.m_135353_(DieCloudSubstance.class, EntityDataSerializers.f_135029_);

    private static final EntityDataAccessor<Float> DATA_BONE2_OFFSET_X = SynchedEntityData.m_135353_(DieCloudSubstance.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_BONE2_OFFSET_Y = SynchedEntityData.m_135353_(DieCloudSubstance.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_BONE2_OFFSET_Z = SynchedEntityData.m_135353_(DieCloudSubstance.class, EntityDataSerializers.f_135029_);

    private static final EntityDataAccessor<Float> DATA_BONE3_OFFSET_X = SynchedEntityData.m_135353_(DieCloudSubstance.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_BONE3_OFFSET_Y = SynchedEntityData.m_135353_(DieCloudSubstance.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_BONE3_OFFSET_Z = SynchedEntityData.m_135353_(DieCloudSubstance.class, EntityDataSerializers.f_135029_);

    /**
     * Counts server ticks up to 200 and is then set back to 0.
     */
    private int healTimer = 0;

    /**
     * Counts server ticks up to 100, then triggers applySoreRushToNearby and is set back to 0.
     */
    private int effectTimer = 0;

    /**
     * Counts server ticks up to 20, then triggers moveBonesRandomly.
     */
    private int boneMoveTimer = 0;
    private int boneResetTimer = 0;

    /**
     * UUIDs of entities that targeted or damaged this mob. This set is not synced, but it is
     * written to and read from NBT.
     */
    private final Set<UUID> attackers = new HashSet<>();

    public DieCloudSubstance(EntityType<? extends Animal> pEntityType, Level pLevel) {
        super(pEntityType, pLevel,0,9);
    }

    /**
     * The first value, 30, equals countGetHEALTH(0), so a new mob and one whose attribute is
     * recomputed at count 0 get the same value.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22277_, 16.0D)
                .m_22268_(Attributes.f_22278_, 1D)
                .m_22268_(ModAttributes.MAX_DAMAGE_RATE.get(), 0.5D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Each accessor declared above needs a default here. The count starts at 0 and all offsets
        // start at rest.
        this.f_19804_.m_135372_(DATA_ABSORBED_COUNT, 0);
        this.f_19804_.m_135372_(DATA_BONE1_OFFSET_X, 0.0F);
        this.f_19804_.m_135372_(DATA_BONE1_OFFSET_Y, 0.0F);
        this.f_19804_.m_135372_(DATA_BONE1_OFFSET_Z, 0.0F);
        this.f_19804_.m_135372_(DATA_BONE2_OFFSET_X, 0.0F);
        this.f_19804_.m_135372_(DATA_BONE2_OFFSET_Y, 0.0F);
        this.f_19804_.m_135372_(DATA_BONE2_OFFSET_Z, 0.0F);
        this.f_19804_.m_135372_(DATA_BONE3_OFFSET_X, 0.0F);
        this.f_19804_.m_135372_(DATA_BONE3_OFFSET_Y, 0.0F);
        this.f_19804_.m_135372_(DATA_BONE3_OFFSET_Z, 0.0F);
    }

    @Override
    protected void m_8099_() {
        // The only movement goal is AbsorbSoreCloudGoal at priority 0, and HurtByTargetGoal is the
        // only target goal.
        this.f_21345_.m_25352_(0, new AbsorbSoreCloudGoal());
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
    }

    @Override
    public void m_6710_(@Nullable LivingEntity pTarget) {
        super.m_6710_(pTarget);
        // A null target adds nothing, and the self check keeps the mob out of its own set. Entries
        // stay after the target changes until cleanupDeadAttackers drops them.
        if (pTarget != null && !pTarget.equals(this)) {
            this.attackers.add(pTarget.m_20148_());
        }
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    /**
     * This override and the next one have empty bodies, so calls to them do nothing for this mob.
     */
    @Override
    public void m_7334_(@NotNull Entity pEntity) {

    }

    @Override
    public void m_147240_(double pStrength, double pX, double pZ) {

    }

    @Override
    public boolean m_6469_(@NotNull DamageSource pSource, float pAmount) {
        // These three sources are refused: false is returned before super runs and before any
        // attacker is recorded.
        if (pSource.equals(this.m_269291_().m_269318_()) ||
                pSource.equals(this.m_269291_().m_269063_()) ||
                pSource.equals(this.m_269291_().m_269109_())) {
            return false;
        } else {
            // The UUID is recorded before super runs, so it stays in the set even if super rejects
            // the damage.
            if (pSource.m_7639_() instanceof LivingEntity attacker) {
                this.attackers.add(attacker.m_20148_());
            }
            return super.m_6469_(pSource, pAmount);
        }
    }

    /**
     * Lets other code add an attacker, and the set ignores duplicates.
     */
    public void addAttacker(UUID attackerId) {
        this.attackers.add(attackerId);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        // All timers run only when f_46443_ is false, and the ServerLevel cast in
        // cleanupDeadAttackers relies on this guard.
        if (!this.m_9236_().f_46443_) {

            healTimer++;
            // With the starting value of 30, this passes 0.3 every 200 ticks.
            if (healTimer >= 200) {
                float maxHealth = this.m_21233_();
                float healAmount = maxHealth * 0.01F;
                this.m_5634_(healAmount);
                healTimer = 0;
            }

            effectTimer++;
            if (effectTimer >= 100) {
                applySoreRushToNearby();
                effectTimer = 0;
            }

            boneMoveTimer++;
            if (boneMoveTimer >= 20) {
                moveBonesRandomly();
                boneMoveTimer = 0;
                boneResetTimer = 20;
            }

            // Runs on every server tick, not on a timer.
            cleanupDeadAttackers();
        }
    }

    /**
     * Removes any UUID whose entity the server level cannot find or whose m_6084_ is false.
     * Matches are collected in a separate set first, because removing from a HashSet while
     * iterating over it would throw ConcurrentModificationException.
     */
    private void cleanupDeadAttackers() {
        if (!this.attackers.isEmpty()) {
            Set<UUID> toRemove = new HashSet<>();
            for (UUID attackerId : this.attackers) {
                Entity attacker = ((ServerLevel)this.m_9236_()).m_8791_(attackerId);
                if (attacker == null || !attacker.m_6084_()) {
                    toRemove.add(attackerId);
                }
            }
            this.attackers.removeAll(toRemove);
        }
    }

    @Override
    public void m_6667_(@NotNull DamageSource pDamageSource) {
        super.m_6667_(pDamageSource);

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            BlockPos pos = this.m_20183_();

            int absorbedCount = this.getAbsorbedCount();
            int baseRange = 2;
            // One extra block per 50 absorbed, capped at 7. For example, a count of 120 gives 2 +
            // 2 = 4, a 9x9x9 box. A count of 350 or more gives 9, a 19x19x19 box.
            int extraRange = Math.min(absorbedCount / 50, 7);
            int totalRange = baseRange + extraRange;

            float baseChance = 0.8f;
            // Each absorbed item adds 0.01, up to 0.15 at a count of 15, so the total reaches 0.95
            // at most and the outer cap never lowers it.
            float extraChance = Math.min(absorbedCount * 0.01f, 0.15f);
            float totalChance = Math.min(baseChance + extraChance, 0.95f);

            BlockPos minPos = pos.m_7918_(-totalRange, -totalRange, -totalRange);
            BlockPos maxPos = pos.m_7918_(totalRange, totalRange, totalRange);

            // Each position in the box gets its own roll, so about 80–95% of the positions are
            // passed to PlantSpreader.
            BlockPos.m_121990_(minPos, maxPos).forEach(p -> {
                if (this.f_19796_.m_188501_() < totalChance) {
                    PlantSpreader.convertToCloudSubstance(serverLevel, p);
                }
            });

            serverLevel.m_8767_(ParticleTypes.f_123796_,
                    this.m_20185_(), this.m_20186_() + this.m_20206_()/2, this.m_20189_(),
                    20, 1.0D, 1.0D, 1.0D, 0.2D);
        }
    }

    /**
     * Overwrites the count rather than adding to it, then recomputes the attribute from
     * countGetHEALTH and passes m_21233_ to m_21153_. requireNonNull throws if the attribute is
     * missing.
     */
    public void setAbsorbedCount(int count) {
        this.f_19804_.m_135381_(DATA_ABSORBED_COUNT, count);
        Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_(countGetHEALTH((double) count));
        this.m_21153_(this.m_21233_());
    }

    @Override
    public boolean m_7301_(@NotNull MobEffectInstance pPotionEffect) {
        // Returns true only for these five effects and false for every other effect.
        return pPotionEffect.m_19544_() == ModEffects.OVER_ROOTING.get() ||
                pPotionEffect.m_19544_() == ModEffects.FROST_POWDER.get()||
                pPotionEffect.m_19544_() == ModEffects.LIFE_FASCIATION.get()||
                pPotionEffect.m_19544_() == ModEffects.SOUL_STRIKE.get()||
                pPotionEffect.m_19544_() == ModEffects.FROZEN_EARTH_BLESSING.get();
    }

    /**
     * Computes 30 + 720·c/(c+250), which rises toward 750 without reaching it. For example, c=0
     * gives 30 and c=250 gives 390. A null argument throws on unboxing.
     */
    public Double countGetHEALTH(Double absorbedCount) {
        return 30.0+(absorbedCount / (absorbedCount+250)) * 720;
    }

    private void applySoreRushToNearby() {
        // Radius is 16 + 80·c/(c+250), measured around the block position. For example, c=0 gives
        // 16, c=250 gives 56, and the limit is 96.
        AABB area = new AABB(this.m_20183_()).m_82400_(16+(this.getAbsorbedCount() / (this.getAbsorbedCount()+250.0))*80);

        List<LivingEntity> entities = this.m_9236_().m_45976_(LivingEntity.class, area);

        for (LivingEntity entity : entities) {
            if (entity == this) continue;
            // Entities holding OVER_ROOTING are skipped entirely, so they get no effect, no damage
            // and no particles.
            if (entity.m_21023_(ModEffects.OVER_ROOTING.get())) continue;

            MobEffectInstance currentEffect = entity.m_21124_(ModEffects.SORE_RUSH.get());
            // An existing effect is extended by 1200 ticks and keeps its amplifier, so 300
            // remaining becomes 1500. Otherwise a new effect starts at 600 ticks with amplifier 0.
            if (currentEffect != null) {
                entity.m_7292_(new MobEffectInstance(
                        ModEffects.SORE_RUSH.get(),
                        currentEffect.m_19557_() + 1200,
                        currentEffect.m_19564_(),
                        false, false, true
                ));
            } else {
                entity.m_7292_(new MobEffectInstance(
                        ModEffects.SORE_RUSH.get(),
                        600, 0, false, false, true
                ));
            }

            // Checking after the effect is added means the source UUID is stored only when the
            // entity actually holds the effect.
            if (entity.m_21023_(ModEffects.SORE_RUSH.get())) {
                ModDataHelper.putUUID(entity, "SoreRushSource", this.m_20148_());
            }

            if (this.attackers.contains(entity.m_20148_())) {
                // Computes 5 + c/(c+300)·75·attribute. Note the 300 here, against 250 elsewhere.
                // For example, c=300 with an attribute of 1 gives 5 + 0.5·75 = 42.5.
                float damage = (float) (5.0 + ((double) this.getAbsorbedCount() / (this.getAbsorbedCount() + 300.0F)) * 75 * this.m_21172_(Attributes.f_22281_));
                boolean wasHurt = entity.m_6469_(DamageSourceUtil.getFreezeDamage(this.m_9236_(), this), damage);

                // A recorded attacker is removed only when the hit landed and the entity's m_6084_
                // is now false.
                if (wasHurt && !entity.m_6084_()) {
                    this.attackers.remove(entity.m_20148_());
                }

                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ModParticles.MAGIC_SNOW_PARTICLE.get(),
                            entity.m_20185_(), entity.m_20186_() + entity.m_20206_()/2, entity.m_20189_(),
                            8, 0.3, 0.3, 0.3, 0.1);
                    serverLevel.m_8767_(ParticleTypes.f_123754_,
                            entity.m_20185_(), entity.m_20186_() + entity.m_20206_()/2, entity.m_20189_(),
                            8, 0.3, 0.3, 0.3, 0.1);
                }
            }

            // These particles appear for every affected entity, whether or not it is an attacker.
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123796_,
                        entity.m_20185_(), entity.m_20186_() + entity.m_20206_()/2, entity.m_20189_(),
                        5, 0.5, 0.5, 0.5, 0.0);
            }
        }
    }

    private void moveBonesRandomly() {
        // Subtracting 0.5 and multiplying by 8 centers each roll on zero. For example, a roll of
        // 0.75 gives 2.0 and a roll of 0.25 gives -2.0.
        this.f_19804_.m_135381_(DATA_BONE1_OFFSET_X, (this.f_19796_.m_188501_() - 0.5F) * 8.0F);
        this.f_19804_.m_135381_(DATA_BONE1_OFFSET_Y, (this.f_19796_.m_188501_() - 0.5F) * 8.0F);
        this.f_19804_.m_135381_(DATA_BONE1_OFFSET_Z, (this.f_19796_.m_188501_() - 0.5F) * 8.0F);

        this.f_19804_.m_135381_(DATA_BONE2_OFFSET_X, (this.f_19796_.m_188501_() - 0.5F) * 8.0F);
        this.f_19804_.m_135381_(DATA_BONE2_OFFSET_Y, (this.f_19796_.m_188501_() - 0.5F) * 8.0F);
        this.f_19804_.m_135381_(DATA_BONE2_OFFSET_Z, (this.f_19796_.m_188501_() - 0.5F) * 8.0F);

        this.f_19804_.m_135381_(DATA_BONE3_OFFSET_X, (this.f_19796_.m_188501_() - 0.5F) * 8.0F);
        this.f_19804_.m_135381_(DATA_BONE3_OFFSET_Y, (this.f_19796_.m_188501_() - 0.5F) * 8.0F);
        this.f_19804_.m_135381_(DATA_BONE3_OFFSET_Z, (this.f_19796_.m_188501_() - 0.5F) * 8.0F);
    }

    /**
     * Sets all nine offsets back to 0.
     */
    private void resetBones() {
        this.f_19804_.m_135381_(DATA_BONE1_OFFSET_X, 0.0F);
        this.f_19804_.m_135381_(DATA_BONE1_OFFSET_Y, 0.0F);
        this.f_19804_.m_135381_(DATA_BONE1_OFFSET_Z, 0.0F);

        this.f_19804_.m_135381_(DATA_BONE2_OFFSET_X, 0.0F);
        this.f_19804_.m_135381_(DATA_BONE2_OFFSET_Y, 0.0F);
        this.f_19804_.m_135381_(DATA_BONE2_OFFSET_Z, 0.0F);

        this.f_19804_.m_135381_(DATA_BONE3_OFFSET_X, 0.0F);
        this.f_19804_.m_135381_(DATA_BONE3_OFFSET_Y, 0.0F);
        this.f_19804_.m_135381_(DATA_BONE3_OFFSET_Z, 0.0F);
    }

    /**
     * These read the synced values, so they return the latest offsets set on the server.
     */
    public float getBone1OffsetX() {
        return this.f_19804_.m_135370_(DATA_BONE1_OFFSET_X);
    }

    public float getBone1OffsetY() {
        return this.f_19804_.m_135370_(DATA_BONE1_OFFSET_Y);
    }

    public float getBone1OffsetZ() {
        return this.f_19804_.m_135370_(DATA_BONE1_OFFSET_Z);
    }

    public float getBone2OffsetX() {
        return this.f_19804_.m_135370_(DATA_BONE2_OFFSET_X);
    }

    public float getBone2OffsetY() {
        return this.f_19804_.m_135370_(DATA_BONE2_OFFSET_Y);
    }

    public float getBone2OffsetZ() {
        return this.f_19804_.m_135370_(DATA_BONE2_OFFSET_Z);
    }

    public float getBone3OffsetX() {
        return this.f_19804_.m_135370_(DATA_BONE3_OFFSET_X);
    }

    public float getBone3OffsetY() {
        return this.f_19804_.m_135370_(DATA_BONE3_OFFSET_Y);
    }

    public float getBone3OffsetZ() {
        return this.f_19804_.m_135370_(DATA_BONE3_OFFSET_Z);
    }

    public int getAbsorbedCount() { return this.f_19804_.m_135370_(DATA_ABSORBED_COUNT); }

    /**
     * Adds to the stored count, reads it back, then recomputes the attribute and passes m_21233_
     * to m_21153_. For example, 100 + 64 = 164 gives 30 + 720·164/414 ≈ 315.2.
     */
    private void absorbSoreCloud(int count) {
        int currentCount = this.getAbsorbedCount();
        this.f_19804_.m_135381_(DATA_ABSORBED_COUNT, currentCount + count);

        currentCount = this.getAbsorbedCount();
        Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_(countGetHEALTH((double) currentCount));
        this.m_21153_(this.m_21233_());

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123796_,
                    this.m_20185_(), this.m_20186_() + this.m_20206_()/2, this.m_20189_(),
                    10, 0.5D, 0.5D, 0.5D, 0.1D);
        }
    }

    @Override
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);
        // Each UUID is written into its own compound under the key "Attacker". m_7378_ reads that
        // same layout back.
        compound.m_128405_("AbsorbedSoreClouds", this.getAbsorbedCount());

        ListTag attackersList = new ListTag();
        for (UUID attackerId : this.attackers) {
            CompoundTag attackerTag = new CompoundTag();
            attackerTag.m_128362_("Attacker", attackerId);
            attackersList.add(attackerTag);
        }
        compound.m_128365_("Attackers", attackersList);
    }

    @Override
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);

        // The count and the attribute are restored only when the key exists. Unlike
        // setAbsorbedCount, this does not call m_21153_.
        if (compound.m_128441_("AbsorbedSoreClouds")) {
            int count = compound.m_128451_("AbsorbedSoreClouds");
            this.f_19804_.m_135381_(DATA_ABSORBED_COUNT, count);
            Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_(countGetHEALTH((double) count));
        }

        if (compound.m_128441_("Attackers")) {
            this.attackers.clear();
            // Only compound entries are read. Entries without an Attacker UUID are skipped. The
            // set is only replaced when the key exists.
            ListTag attackersList = compound.m_128437_("Attackers", Tag.TAG_COMPOUND);
            for (int i = 0; i < attackersList.size(); i++) {
                CompoundTag attackerTag = attackersList.m_128728_(i);
                if (attackerTag.m_128403_("Attacker")) {
                    this.attackers.add(attackerTag.m_128342_("Attacker"));
                }
            }
        }
    }

    /**
     * Claims the MOVE flag, and m_8036_ always returns true, so the scan runs on every tick the
     * goal is active.
     */
    class AbsorbSoreCloudGoal extends Goal {
        public AbsorbSoreCloudGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE));
        }

        public boolean m_8036_() {
            return true;
        }

        public void m_8037_() {
            int count = 0;
            // Radius is 16 + 96·c/(c+250). For example, at c=250 this gives 64, wider than the
            // 56-block effect radius at the same count.
            AABB area = new AABB(DieCloudSubstance.this.m_20183_()).m_82400_(16+(DieCloudSubstance.this.getAbsorbedCount() / (DieCloudSubstance.this.getAbsorbedCount()+250.0)) * 96);
            List<ItemEntity> items = DieCloudSubstance.this.m_9236_().m_45976_(ItemEntity.class, area);

            for (ItemEntity item : items) {
                // Stacks are matched by item only, and the whole stack size is absorbed before
                // m_146870_ is called on the entity.
                if (item.m_32055_().m_41720_() == ModItem.SORE_CLOUD_SUBSTANCE.get()) {
                    count = item.m_32055_().m_41613_();
                    DieCloudSubstance.this.absorbSoreCloud(count);
                    item.m_146870_();
                }
            }
        }
    }

    /**
     * Returns null for every partner and level.
     */
    @Override
    public @Nullable AgeableMob m_142606_(@NotNull ServerLevel pLevel, @NotNull AgeableMob pOtherParent) {
        return null;
    }
}
