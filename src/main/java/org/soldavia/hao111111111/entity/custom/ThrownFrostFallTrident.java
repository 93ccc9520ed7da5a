/*
 * A thrown projectile built on AbstractArrow that carries an item stack, syncs a loyalty level and
 * a foil flag through SynchedEntityData, and leaves frost clouds along its flight. Each m_8119_
 * call first decides whether to steer back toward the owner, which needs loyalty above zero after
 * a hit or once m_36797_ holds. While no damage has been dealt, it then spawns an AreaEffectCloud
 * on a cooldown before handing over to the superclass. The entity-hit handler applies damage,
 * optional lightning and two frost effects, and sets dealtDamage so later hit searches find
 * nothing. The stack and dealtDamage go to and come from the "Trident" and "DealtDamage" tag keys.
 */
package org.soldavia.hao111111111.entity.custom;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.entity.ModEntityTypes;

public class ThrownFrostFallTrident extends AbstractArrow {
    /**
     * Loyalty level as a byte: 0 by default from m_8097_, set from the stack by the shooter
     * constructor and again on load. A value of 0 disables the return branch.
     */
    private static final EntityDataAccessor<Byte> ID_LOYALTY = SynchedEntityData.m_135353_(ThrownFrostFallTrident.class, EntityDataSerializers.f_135027_);
    /**
     * Read by isFoil. Set only from the stack given to the shooter constructor, otherwise left at
     * false.
     */
    private static final EntityDataAccessor<Boolean> ID_FOIL = SynchedEntityData.m_135353_(ThrownFrostFallTrident.class, EntityDataSerializers.f_135035_);

    /**
     * Supplies the enchantment bonus, the channeling check, the stack returned by m_7941_ and the
     * saved "Trident" compound.
     */
    private ItemStack tridentItem;
    /**
     * Set by an entity hit or once f_36704_ passes 4. It stops further entity hits and the frost
     * clouds, and together with loyalty it starts the return.
     */
    private boolean dealtDamage;
    /**
     * Counts return calls, and the return sound plays only while it is zero.
     */
    public int clientSideReturnTridentTickCount;

    /**
     * Calls left before the next frost cloud: reset to 5 after each spawn and lowered by one on
     * the other calls.
     */
    private int effectCooldown = 0;
    /**
     * Counts up to 5 and then stays there, holding back the first cloud until the fifth call.
     */
    private int flightDelay = 0;

    public ThrownFrostFallTrident(EntityType<? extends ThrownFrostFallTrident> entityType, Level level) {
        super(entityType, level);
        // The default stack stays until a shooter constructor or a load supplies another.
        this.tridentItem = new ItemStack(Items.f_42713_);
    }

    public ThrownFrostFallTrident(Level level, LivingEntity shooter, ItemStack stack) {
        super(ModEntityTypes.FROST_FALL_TRIDENT.get(), shooter, level);
        this.tridentItem = stack.m_41777_();
        // The loyalty value comes from EnchantmentHelper.m_44928_ on the given stack, cast to a
        // byte.
        this.f_19804_.m_135381_(ID_LOYALTY, (byte)EnchantmentHelper.m_44928_(stack));
        this.f_19804_.m_135381_(ID_FOIL, stack.m_41790_());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ID_LOYALTY, (byte)0);
        this.f_19804_.m_135372_(ID_FOIL, false);
    }

    @Override
    public void m_8119_() {
        // A hit is assumed once f_36704_ exceeds 4, even if nothing was struck, so the clouds stop
        // and a loyal projectile turns back.
        if (this.f_36704_ > 4) this.dealtDamage = true;
        if (this.flightDelay < 5) this.flightDelay++;

        Entity owner = this.m_19749_();
        int loyalty = this.f_19804_.m_135370_(ID_LOYALTY);

        // A return needs all three: loyalty above 0, a hit or m_36797_, and a non-null owner.
        // Without an owner the superclass handles movement alone.
        if (loyalty > 0 && (this.dealtDamage || this.m_36797_()) && owner != null) {
            // For an unacceptable owner, the non-client side (f_46443_ false) with pickup ALLOWED
            // passes the m_7941_ stack to m_5552_ with 0.1. m_146870_ then runs on both sides
            // either way.
            if (!this.isAcceptableReturnOwner()) {
                if (!this.m_9236_().f_46443_ && this.f_36705_ == Pickup.ALLOWED) this.m_5552_(this.m_7941_(), 0.1F);
                this.m_146870_();
            } else {
                this.m_36790_(true);
                // returnVec is built from the owner's m_146892_ point and this entity's m_20182_
                // point. Its y part shifts the height by 0.015 × loyalty, for example 0.045 × y at
                // loyalty 3.
                Vec3 returnVec = owner.m_146892_().m_82546_(this.m_20182_());
                this.m_20343_(this.m_20185_(), this.m_20186_() + returnVec.f_82480_ * 0.015D * loyalty, this.m_20189_());

                // On the client f_19791_ takes the new height too.
                if (this.m_9236_().f_46443_) this.f_19791_ = this.m_20186_();

                // The existing motion gets the 0.95 factor and returnVec gets this speed factor
                // before the two are combined. Loyalty 3 gives 0.15.
                double returnSpeed = 0.05D * loyalty;
                this.m_20256_(this.m_20184_().m_82490_(0.95D).m_82549_(returnVec.m_82541_().m_82490_(returnSpeed)));

                // The counter is raised right after, so later calls stay silent unless something
                // resets the public counter.
                if (this.clientSideReturnTridentTickCount == 0) this.m_5496_(SoundEvents.f_12516_, 10.0F, 1.0F);

                ++this.clientSideReturnTridentTickCount;
            }
        }

        // Cadence: flightDelay reaches 5 on the fifth call and a cloud spawns with the cooldown
        // set to 5. The cooldown then counts 5→0 over the next five calls, so a cloud appears
        // every sixth call while dealtDamage and m_36797_ are both false.
        if (this.flightDelay >= 5 && !this.dealtDamage && !this.m_36797_() && this.effectCooldown <= 0) {
            // Only the non-client side spawns the cloud, but both sides reset the cooldown, so
            // their counters advance alike.
            if (!this.m_9236_().f_46443_) {
                // The cloud is configured with 1.5, 100, the particle and both frost effects at
                // amplifier 0, lasting 200 and 100. The entity-hit handler applies the same pair
                // directly.
                AreaEffectCloud cloud = new AreaEffectCloud(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
                cloud.m_19712_(1.5F);
                cloud.m_19734_(100);
                cloud.m_19724_(ParticleTypes.f_175821_);
                cloud.m_19716_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 200, 0));
                cloud.m_19716_(new MobEffectInstance(ModEffects.FROSTED.get(), 100, 0));
                cloud.m_19740_(0);
                this.m_9236_().m_7967_(cloud);
            }
            this.effectCooldown = 5;
        } else if (this.effectCooldown > 0) {
            this.effectCooldown--;
        }

        // The superclass step runs last, after any return adjustment to position and motion.
        super.m_8119_();
    }

    /**
     * A ServerPlayer owner counts only while m_5833_ is false. Any other owner type passes once
     * m_6084_ is true.
     */
    private boolean isAcceptableReturnOwner() {
        Entity owner = this.m_19749_();
        if (owner != null && owner.m_6084_()) return !(owner instanceof ServerPlayer) || !owner.m_5833_();
        else return false;
    }

    protected ItemStack m_7941_() {
        return this.tridentItem.m_41777_();
    }

    public boolean isFoil() {
        return this.f_19804_.m_135370_(ID_FOIL);
    }

    @Nullable
    protected EntityHitResult m_6351_(Vec3 currentPos, Vec3 nextPos) {
        // After the first hit or the f_36704_ cutoff, no entity hit result is produced at all.
        return this.dealtDamage ? null : super.m_6351_(currentPos, nextPos);
    }

    protected void m_5790_(EntityHitResult hitResult) {
        Entity target = hitResult.m_82443_();
        // Base 8 plus the m_44833_ bonus for the target's m_6336_ value. Non-living targets take
        // exactly 8.
        float baseDamage = 8.0F;
        if (target instanceof LivingEntity livingTarget) baseDamage += EnchantmentHelper.m_44833_(this.tridentItem, livingTarget.m_6336_());

        Entity owner = this.m_19749_();
        // Without an owner the projectile itself fills both entity roles of the damage source.
        DamageSource source = this.m_269291_().m_269525_(this, owner == null ? this : owner);
        // Set before damage is applied, so even a rejected hit ends further entity hits.
        this.dealtDamage = true;
        SoundEvent sound = SoundEvents.f_12514_;

        if (target.m_6469_(source, baseDamage)) {
            // When damage lands on an entity of type f_20566_, the method returns here and skips
            // the motion change, lightning, sound and frost effects below.
            if (target.m_6095_() == EntityType.f_20566_) return;
            if (target instanceof LivingEntity livingTarget) {
                // The enchantment hooks run only when both the target and the owner are living.
                if (owner instanceof LivingEntity livingOwner) {
                    EnchantmentHelper.m_44823_(livingTarget, owner);
                    EnchantmentHelper.m_44896_(livingOwner, livingTarget);
                }
                this.m_7761_(livingTarget);
            }
        }

        // Runs whether or not the damage call returned true.
        this.m_20256_(this.m_20184_().m_82542_(-0.01D, -0.1D, -0.01D));
        float volume = 1.0F;

        // Lightning needs a ServerLevel with m_46470_ true, a stack passing isChanneling, and
        // m_45527_ true at the target's block position.
        if (this.m_9236_() instanceof ServerLevel serverLevel && serverLevel.m_46470_() && this.isChanneling()) {
            BlockPos targetPos = target.m_20183_();
            if (serverLevel.m_45527_(targetPos)) {
                LightningBolt bolt = EntityType.f_20465_.m_20615_(serverLevel);
                if (bolt != null) {
                    bolt.m_20219_(Vec3.m_82539_(targetPos));
                    // The bolt gets an owner only when the owner is a ServerPlayer, and null
                    // otherwise.
                    bolt.m_20879_(owner instanceof ServerPlayer serverOwner ? serverOwner : null);
                    serverLevel.m_7967_(bolt);
                    // Only a spawned bolt switches to f_12521_ at volume 5. Otherwise f_12514_
                    // plays at volume 1.
                    sound = SoundEvents.f_12521_;
                    volume = 5.0F;
                }
            }
        }

        this.m_5496_(sound, volume, 1.0F);

        // Every living target gets these effects, including one whose damage call returned false.
        if (target instanceof LivingEntity livingTarget) {
            livingTarget.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 200, 0));
            livingTarget.m_7292_(new MobEffectInstance(ModEffects.FROSTED.get(), 100, 0));
        }
    }

    public boolean isChanneling() {
        return EnchantmentHelper.m_44936_(this.tridentItem);
    }

    protected boolean m_142470_(Player player) {
        // Besides the superclass rule, a player may take it when m_36797_ and m_150171_ hold and
        // the inventory's m_36054_ accepts the m_7941_ stack.
        return super.m_142470_(player) || this.m_36797_() && this.m_150171_(player) && player.m_150109_().m_36054_(this.m_7941_());
    }

    protected SoundEvent m_7239_() {
        return SoundEvents.f_12515_;
    }

    public void m_6123_(Player player) {
        // Delegates only for a player passing m_150171_, or for any player when there is no owner.
        if (this.m_150171_(player) || this.m_19749_() == null) super.m_6123_(player);
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Without a compound under Trident, the default stack from construction stays.
        if (tag.m_128425_("Trident", Tag.TAG_COMPOUND)) this.tridentItem = ItemStack.m_41712_(tag.m_128469_("Trident"));
        this.dealtDamage = tag.m_128471_("DealtDamage");
        // Loyalty is recomputed from the loaded stack instead of being stored in the tag.
        this.f_19804_.m_135381_(ID_LOYALTY, (byte)EnchantmentHelper.m_44928_(this.tridentItem));
    }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Trident", this.tridentItem.m_41739_(new CompoundTag()));
        tag.m_128379_("DealtDamage", this.dealtDamage);
    }

    public void m_6901_() {
        int loyalty = this.f_19804_.m_135370_(ID_LOYALTY);
        // The superclass call is skipped exactly when pickup is ALLOWED and loyalty is above 0.
        if (this.f_36705_ != Pickup.ALLOWED || loyalty <= 0) super.m_6901_();
    }

    protected float m_6882_() {
        return 0.99F;
    }

    /**
     * Returns true for every position.
     */
    public boolean m_6000_(double x, double y, double z) {
        return true;
    }
}
