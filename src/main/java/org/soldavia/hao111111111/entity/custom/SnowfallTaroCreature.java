/*
 * An abstract base for passive creatures that can become neutral enemies. Each one spawns only on
 * frosted blocks and keeps two effects topped up at the amplifiers given to its constructor.
 * Players must carry OVER_ROOTING before its interactions are allowed. When a creature takes
 * damage from a living attacker, it shares that attacker with nearby creatures of the same family.
 * The hurt handler, the reinforcement call and the four anger accessors all read and write the
 * same anger countdown and target UUID.
 */
package org.soldavia.hao111111111.entity.custom;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.effect.ModEffects;
import org.jetbrains.annotations.NotNull;

public abstract class SnowfallTaroCreature extends Animal implements NeutralMob {

    /**
     * Amplifier for the OVER_ROOTING effect that m_8107_ reapplies.
     */
    protected int overRootingLevel;
    /**
     * Amplifier for the FROST_POWDER effect that m_8107_ reapplies.
     */
    protected int frostPowderLevel;
    /**
     * Anger countdown in ticks, set to 600 whenever this creature is hit or recruited.
     */
    private int remainingPersistentAngerTime;
    /**
     * UUID of the entity this creature is angry at, or null when there is none.
     */
    @Nullable
    private UUID persistentAngerTarget;

    @Override
    public boolean m_6914_(LevelReader level) {
        BlockPos pos = m_20183_();
        BlockState blockState = level.m_8055_(pos.m_7495_());
        return (blockState.m_60713_(ModBlock.FROSTED_STONE.get())
                || blockState.m_60713_(ModBlock.FROSTED_DIRT.get()))
                && super.m_6914_(level);
    }

    public SnowfallTaroCreature(EntityType<? extends Animal> type, Level level,
                                int overRootingLevel, int frostPowderLevel) {
        super(type, level);
        this.overRootingLevel = overRootingLevel;
        this.frostPowderLevel = frostPowderLevel;
    }

    @Override
    public void m_8107_() {
        // The superclass update runs first, and the effect top-up follows only when the level's
        // f_46443_ flag is false.
        super.m_8107_();
        if (!m_9236_().f_46443_) {
            MobEffectInstance overRooting = m_21124_(ModEffects.OVER_ROOTING.get());
            // Each effect is replaced with a fresh 600-tick instance when it is absent or its
            // m_19557_ falls below 100, so it never lapses; a value of 99 is swapped for 600.
            if (overRooting == null || overRooting.m_19557_() < 100) {
                this.m_7292_(new MobEffectInstance(ModEffects.OVER_ROOTING.get(), 600, overRootingLevel, false, false));
            }

            MobEffectInstance frostPowder = m_21124_(ModEffects.FROST_POWDER.get());
            if (frostPowder == null || frostPowder.m_19557_() < 100) {
                this.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 600, frostPowderLevel, false, false));
            }
        }
    }

    @Override
    public @NotNull InteractionResult m_6071_(Player player, @NotNull InteractionHand hand) {
        // Only item Items.f_42655_ is gated: without OVER_ROOTING the player gets FAIL, and every
        // other item goes straight to the superclass.
        if (player.m_21120_(hand).m_41720_() == Items.f_42655_) {
            if (player.m_21023_(ModEffects.OVER_ROOTING.get())) {
                return super.m_6071_(player, hand);
            }
            return InteractionResult.FAIL;
        } else {
            return super.m_6071_(player, hand);
        }
    }

    @Override
    public boolean m_6573_(@NotNull Player player) {
        // Only a non-null player who has OVER_ROOTING passes.
        return player != null && player.m_21023_(ModEffects.OVER_ROOTING.get());
    }

    @Override
    public boolean m_203441_(FluidState fluid) {
        // Fluids tagged FluidTags.f_13131_ are accepted in addition to whatever the superclass
        // accepts.
        return fluid.m_205070_(FluidTags.f_13131_) || super.m_203441_(fluid);
    }

    @Override
    public int m_146888_() {
        return 0;
    }

    @Override
    public void m_146917_(int ticks) {}

    @Override
    public boolean m_6673_(@NotNull DamageSource damageSource) {
        // Adds the m_269109_ source from m_269291_() to the sources the superclass already
        // rejects.
        return super.m_6673_(damageSource) || damageSource.equals(m_269291_().m_269109_());
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // The superclass handles the damage first, so its result is known before the source is
        // checked.
        boolean hurt = super.m_6469_(source, amount);

        // For the m_269109_ source the result is false after the superclass has run, so no allies
        // are called and no anger is set.
        if (source.equals(m_269291_().m_269109_())) {
            return false;
        }

        if (hurt && !m_9236_().f_46443_) {
            // Only a living attacker starts the response: nearby allies are recruited, then this
            // creature takes 600 ticks of anger aimed at the attacker's m_20148_.
            if (source.m_7639_() instanceof LivingEntity attacker) {
                callForReinforcements(attacker);

                m_7870_(600);
                m_6925_(attacker.m_20148_());
            }
        }
        return hurt;
    }

    protected void callForReinforcements(LivingEntity attacker) {
        // The search box is the block at this position grown by 16 on every side, so it is 33
        // blocks across. The query matches subclasses as well.
        AABB area = new AABB(m_20183_()).m_82400_(16);
        List<SnowfallTaroCreature> allies = m_9236_().m_45976_(SnowfallTaroCreature.class, area);

        for (SnowfallTaroCreature ally : allies) {
            // Allies that already have an m_5448_ target are left alone, so an ongoing fight is
            // not redirected.
            if (ally != this && ally.m_5448_() == null) {
                ally.m_6710_(attacker);
                ally.m_6925_(attacker.m_20148_());
                ally.m_7870_(600);

                // Particles appear above each recruited ally's head, at its y plus m_20206_, only
                // when the level is a ServerLevel.
                if (m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123792_,
                            ally.m_20185_(), ally.m_20186_() + ally.m_20206_(), ally.m_20189_(),
                            5, 0.3, 0.3, 0.3, 0.0);
                }
            }
        }
    }

    @Override
    public int m_6784_() {
        return this.remainingPersistentAngerTime;
    }

    @Override
    public void m_7870_(int ticks) {
        this.remainingPersistentAngerTime = ticks;
    }

    @Nullable
    @Override
    public UUID m_6120_() {
        return this.persistentAngerTarget;
    }

    @Override
    public void m_6925_(@Nullable UUID uuid) {
        this.persistentAngerTarget = uuid;
    }

    @Override
    public void m_6825_() {
        m_7870_(600);
    }
}
