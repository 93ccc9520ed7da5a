/*
 * An arrow projectile that sets 4.5 through m_36781_ in each constructor and returns a
 * FROST_EROSION_ARROW item from m_7941_. Each update on the client spawns two particles while
 * f_36703_ is false, and any living entity it hits gets FROST_POWDER after the parent's hit
 * handling.
 */
package org.soldavia.hao111111111.entity.custom;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.item.ModItem;
import org.jetbrains.annotations.NotNull;

public class FrostErosionArrow extends AbstractArrow {
    public FrostErosionArrow(EntityType<? extends AbstractArrow> entityType, Level level) {
        super(entityType, level);
        this.m_36781_(4.5);
    }

    public FrostErosionArrow(Level level, double x, double y, double z) {
        super(ModEntityTypes.FROST_EROSION_ARROW.get(), x, y, z, level);
        this.m_36781_(4.5);
    }

    public FrostErosionArrow(Level level, LivingEntity shooter) {
        super(ModEntityTypes.FROST_EROSION_ARROW.get(), shooter, level);
        this.m_36781_(4.5);
    }

    @Override
    protected @NotNull ItemStack m_7941_() {
        return new ItemStack(ModItem.FROST_EROSION_ARROW.get());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Runs only where f_46443_ is true and f_36703_ is false. Each particle is offset on every
        // axis by a random amount in [-0.05, 0.05), since (m_188500_() - 0.5) * 0.1 maps [0, 1)
        // onto that range.
        if (this.m_9236_().f_46443_ && !this.f_36703_) {
            for(int i = 0; i < 2; ++i) {
                this.m_9236_().m_7106_(
                        ParticleTypes.f_175821_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.1,
                        this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.1,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.1,
                        0.0, 0.0, 0.0
                );
            }
        }
    }

    @Override
    protected void m_7761_(@NotNull LivingEntity livingEntity) {
        super.m_7761_(livingEntity);
        // Applied after the parent's handling: 200 ticks at amplifier 0.
        livingEntity.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(),200,0));
    }
}
