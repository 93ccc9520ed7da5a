/*
 * A thrown projectile tied to the ROOT_SNOWBALL item. An entity hit adds effects to a living
 * target and deals 1.0 damage, credited as freeze damage to the thrower when the thrower is
 * living. Any hit then makes the server broadcast event 3 and discard the projectile, and clients
 * receiving that event draw eight particles plus one MAGIC_SNOW_PARTICLE at its position.
 */
package org.soldavia.hao111111111.entity.custom;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.particle.ModParticles;
import org.soldavia.hao111111111.utils.DamageSourceUtil;
import org.jetbrains.annotations.NotNull;

public class RootSnowball extends ThrowableItemProjectile {
    public RootSnowball(EntityType<? extends ThrowableItemProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public RootSnowball(Level level,LivingEntity shooter) {
        super(ModEntityTypes.ROOT_SNOWBALL.get(), shooter, level);
    }

    public RootSnowball(Level level, double x, double y, double z) {
        super(ModEntityTypes.ROOT_SNOWBALL.get(), x, y, z, level);
    }

    @Override
    protected @NotNull Item m_7881_() {
        return ModItem.ROOT_SNOWBALL.get();
    }
    @Override
    public void m_7822_(byte eventId) {
        // Only event 3, which m_6532_ broadcasts, is handled; any other event id does nothing.
        if (eventId == 3) {
            ParticleOptions particle = ParticleTypes.f_175821_;

            for(int i = 0; i < 8; ++i) {
                this.m_9236_().m_7106_(particle, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0D, 0.0D, 0.0D);
            }
            this.m_9236_().m_7106_(ModParticles.MAGIC_SNOW_PARTICLE.get(), this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0D, 0.0D, 0.0D);
        }
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult hitResult) {
        super.m_5790_(hitResult);
        Entity entity = hitResult.m_82443_();
        if (entity instanceof LivingEntity livingEntity){
            // 120 ticks at amplifier 0, with all three display flags false.
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_,120,0,false,false,false));
            // Adds 30 to the value read by m_146888_ on each hit, so repeated hits stack.
            livingEntity.m_146917_(livingEntity.m_146888_()+30);
        }
        // The thrower gets FROST_POWDER only when it lacks the effect, so an existing instance is
        // never replaced by this 120-tick one.
        if (this.m_19749_() instanceof LivingEntity livingEntity) {
            if (!livingEntity.m_21023_(ModEffects.FROST_POWDER.get())) {
                livingEntity.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(),120,0,false,false,false));
            }
            // Damage applies to the hit entity even when it is not living, and the source credits
            // the thrower.
            entity.m_6469_(DamageSourceUtil.getFreezeDamage(this.m_9236_(), livingEntity), 1.0F);
        } else {
            // With no living owner, the fallback damage source is used at the same 1.0 amount.
            entity.m_6469_(this.m_269291_().m_269109_(), 1.0F);
        }


    }
    @Override
    protected void m_6532_(@NotNull HitResult hitResult) {
        super.m_6532_(hitResult);
        // The parent's handling runs first. The event is broadcast before m_146870_ so clients
        // show the burst for both block and entity hits.
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_7605_(this, (byte)3);
            this.m_146870_();
        }
    }
}
