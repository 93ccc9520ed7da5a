/*
 * A zombie variant that spawns only on frosted blocks and never appears as a baby. It inflicts
 * FROSTED on every melee hit, heals in sunlight and keeps RHIZOID applied. Once a living attacker
 * drops it below half health, m_6469_ stores that attacker in fleeTarget. The inner FleeGoal then
 * runs ahead of the melee attack, backing away from fleeTarget, healing on a timer and firing
 * RootSnowball projectiles through performRangedAttack. FleeGoal shares fleeTarget and regenTimer
 * with the outer class and clears the target when it stops.
 */
package org.soldavia.hao111111111.entity.custom;

import java.util.EnumSet;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.ZombieAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.effect.ModEffects;
import org.jetbrains.annotations.NotNull;

public class SnowfieldZombie extends Zombie {
    /**
     * Set by m_6469_ and cleared by FleeGoal.m_8041_; FleeGoal runs only while it is non-null and
     * alive.
     */
    private LivingEntity fleeTarget = null;
    private int fleeTimer = 0;
    /**
     * Countdown owned by FleeGoal: a heal happens at zero or below, and a shot fires when the
     * countdown passes 150.
     */
    private int regenTimer = 0;
    /**
     * Set to 600 on every sunlit update and otherwise decremented toward zero.
     */
    private int sunEffectTimer = 0;

    public SnowfieldZombie(EntityType<? extends Zombie> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.@NotNull Builder m_34328_() {
        // Starts from the parent zombie attributes and overrides five of them with the values
        // below.
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 15.0D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22279_, 0.23F)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22287_, 0.0D);
    }

    @Override
    protected void m_8099_() {
        // Registering FleeGoal at priority 1 puts it ahead of the melee attack goal at 2.
        this.f_21345_.m_25352_(1, new FleeGoal());
        this.f_21345_.m_25352_(2, new ZombieAttackGoal(this, 1.0D, false));
        this.f_21345_.m_25352_(5, new MoveTowardsRestrictionGoal(this, 1.0D));
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(2, (new HurtByTargetGoal(this)).m_26044_(new Class[0]));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Player.class, true));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal(this, AbstractVillager.class, false));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal(this, IronGolem.class, true));
    }

    @Override
    public boolean m_6673_(@NotNull DamageSource damageSource) {
        return super.m_6673_(damageSource) || damageSource.equals(m_269291_().m_269109_());
    }

    @Override
    public boolean m_7327_(@NotNull Entity entity) {
        boolean hit = super.m_7327_(entity);
        // FROSTED (100 ticks, amplifier 0) is applied only when the parent reports a hit on a
        // living entity.
        if (hit && entity instanceof LivingEntity livingEntity) {
            livingEntity.m_7292_(new MobEffectInstance(ModEffects.FROSTED.get(), 100, 0));
        }
        return hit;
    }

    public void performRangedAttack(LivingEntity entity) {
        RootSnowball snowball = new RootSnowball(m_9236_(), this);

        // The aim point is 1.1 below the target's m_20188_, and dy is measured from the snowball's
        // own y.
        double aimY = entity.m_20188_() - 1.1F;
        double dx = entity.m_20185_() - this.m_20185_();
        double dy = aimY - snowball.m_20186_();
        double dz = entity.m_20189_() - this.m_20189_();

        double horizontalDist = Math.sqrt(dx * dx + dz * dz);
        // Lifts the aim in proportion to horizontal distance to arc the shot; a target 10 blocks
        // away horizontally adds 2.0 to dy.
        dy += horizontalDist * 0.2F;

        snowball.m_6686_(dx, dy, dz, 1.6F, 12.0F);

        // Pitch is 0.4 divided by (0.4 times the random value plus 0.8); a random value of 0.5
        // gives a pitch of 0.4.
        this.m_5496_(SoundEvents.f_12479_, 1.0F, 0.4F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
        m_9236_().m_7967_(snowball);
    }

    @Override
    protected boolean m_7593_() {
        return false;
    }


    @Override
    public void m_8107_() {
        super.m_8107_();
        boolean isInSunlight = m_21527_();

        // Sunlight handling runs only when m_21527_ is true and f_46443_ is false, and it heals
        // 5.0 on each such update.
        if (isInSunlight && !m_9236_().f_46443_) {
            sunEffectTimer = 600;

            // Short-circuiting means requireNonNull only sees the second lookup after the first
            // has returned non-null. The effect is refreshed once under 300 ticks remain.
            if (m_21124_(ModEffects.LIFE_FASCIATION.get()) == null ||
                    Objects.requireNonNull(m_21124_(ModEffects.LIFE_FASCIATION.get())).m_19557_() < 300) {
                this.m_7292_(new MobEffectInstance(ModEffects.LIFE_FASCIATION.get(), 600, 0, false, false));
            }

            this.m_5634_(5.0F);
        }

        if (sunEffectTimer > 0) {
            sunEffectTimer--;
        }

        if (!m_9236_().f_46443_) {
            // RHIZOID is kept up whether or not there is sunlight, with a fresh 600 ticks whenever
            // it falls under 100.
            MobEffectInstance rhizoidEffect = m_21124_(ModEffects.RHIZOID.get());
            if (rhizoidEffect == null || rhizoidEffect.m_19557_() < 100) {
                this.m_7292_(new MobEffectInstance(ModEffects.RHIZOID.get(), 600, 0, false, false));
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike the taro creature, this source is rejected before the parent sees it, so no
        // damage is applied at all.
        if (source.equals(m_269291_().m_269109_())) {
            return false;
        }

        boolean hurt = super.m_6469_(source, amount);

        if (hurt) {
            // Fleeing is armed only below half of m_21233_, for example under 10 when the maximum
            // is 20, and only by a living attacker.
            if (m_21223_() < m_21233_() * 0.5 && source.m_7639_() instanceof LivingEntity attacker) {
                this.fleeTarget = attacker;
                this.fleeTimer = 200;
            }
        }
        return hurt;
    }

    @Override
    public int m_146888_() {
        return 0;
    }

    @Override
    public void m_146917_(int ticks) {}

    @Override
    public boolean m_6914_(LevelReader level) {
        BlockPos pos = m_20183_();
        BlockState blockState = level.m_8055_(pos.m_7495_());
        return (blockState.m_60713_(ModBlock.FROSTED_STONE.get())
                || blockState.m_60713_(ModBlock.FROSTED_DIRT.get()))
                && super.m_6914_(level);
    }

    @Override
    public boolean m_5884_() {
        return false;
    }

    @Override
    public boolean m_6162_() {
        return false;
    }

    @Override
    public void m_6863_(boolean baby) {}

    private class FleeGoal extends Goal {
        public FleeGoal() {
            // Claims both MOVE and LOOK, since the tick steers movement and gaze itself.
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Starts below half health but continues until health reaches the maximum; with a
            // maximum of 20, fleeing begins under 10 and lasts until 20.
            return fleeTarget != null && fleeTarget.m_6084_() &&
                    m_21223_() < m_21233_() * 0.5;
        }

        @Override
        public boolean m_8045_() {
            return fleeTarget != null && fleeTarget.m_6084_() &&
                    m_21223_() < m_21233_();
        }

        @Override
        public void m_8056_() {
            // Starting at 0 means the first tick drops the timer to -1, which heals at once and
            // resets it to 200.
            regenTimer = 0;
        }

        @Override
        public void m_8041_() {
            fleeTarget = null;
        }

        @Override
        public void m_8037_() {
            CompoundTag entityTag = new CompoundTag();
            SnowfieldZombie.this.m_20223_(entityTag);
            if (SnowfieldZombie.this.m_21223_() >= 0.0F) {
                entityTag.m_128473_("DeathTime");
            }

            if (fleeTarget == null) return;

            // After each reset to 200, the shot at 150 comes 50 ticks later and the next heal at 0
            // comes 200 ticks later.
            regenTimer--;

            if (regenTimer == 150) {
                performRangedAttack(fleeTarget);
            }

            if (regenTimer <= 0) {
                m_5634_(1.0F);
                regenTimer = 200;
            }

            double distSq = m_20280_(fleeTarget);
            // Within 16 blocks (256 is 16 squared) it moves away; beyond that it only points
            // m_21563_() at the target.
            if (distSq < 256) {
                double speed = 1.25;
                // Point mirrored away from the target
                double fleeX = m_20185_() + (m_20185_() - fleeTarget.m_20185_());
                double fleeZ = m_20189_() + (m_20189_() - fleeTarget.m_20189_());

                // Between 7 and 16 blocks it retreats more slowly, faces the target and decrements
                // a second time each tick. Heals therefore arrive about twice as often, and any
                // value on a multiple of 50 after that second step fires an extra shot.
                if (distSq >= 49) {
                    speed = 0.75;
                    m_21563_().m_148051_(fleeTarget);

                    regenTimer--;
                    if (regenTimer % 50 == 0) {
                        performRangedAttack(fleeTarget);
                    }
                }

                // The y stays at the zombie's own height; only x and z are mirrored.
                m_21573_().m_26519_(fleeX, m_20186_(), fleeZ, speed);
            } else {
                m_21563_().m_148051_(fleeTarget);
            }
        }
    }
}
