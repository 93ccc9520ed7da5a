/*
 * A flying mob built on SnowfallTaroCreature that hunts weaker monsters, stings them with frost
 * effects, and now and then places frost bee eggs. The constructor sets up flying movement and
 * path costs, and m_8099_ registers a target-gated melee goal, a float goal and a random hover
 * wander. On the server, m_8119_ pushes the bee back inside the level's height bounds and gives a
 * 1-in-10000 chance per call of running tryLayEgg while grounded. Players under OVER_ROOTING can
 * trade held items for drops. A successful hit sets the synced stung bit, and death leaves a frost
 * cloud.
 */
package org.soldavia.hao111111111.entity.custom;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.util.AirRandomPos;
import net.minecraft.world.entity.ai.util.HoverRandomPos;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.TurtleEggBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.soldavia.hao111111111.attributes.ModAttributes;
import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FrostBee extends SnowfallTaroCreature implements FlyingAnimal{
    /**
     * Synced byte of flag bits; setFlag, getFlag and the stung accessors read and write only the
     * FLAG_HAS_STUNG bit (value 4) of it.
     */
    private static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(FrostBee.class, EntityDataSerializers.f_135027_);

    private static final int FLAG_ROLL = 2;
    private static final int FLAG_HAS_STUNG = 4;
    /**
     * Tag soldavia:can_be_frost_dust; m_6071_ trades a held stack in this tag for FROST_DUST
     * drops.
     */
    public static final TagKey<Item> DUST = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("soldavia", "can_be_frost_dust"));

    /**
     * Ignores the distance, multiplier and source and returns false for every call.
     */
    public boolean m_142535_(float fallDistance, float damageMultiplier, @NotNull DamageSource source) {
        return false;
    }
    public FrostBee(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level,1,9);
        this.f_21342_ = new FlyingMoveControl(this, 20, true);
        this.f_21365_ = new FrostBeeLookControl(this);
        // A malus of -1 shuts fire danger, water, cocoa and fence nodes out of paths, while water
        // borders cost 16, so the bee avoids them but can still cross them.
        this.m_21441_(BlockPathTypes.DANGER_FIRE, -1.0F);
        this.m_21441_(BlockPathTypes.WATER, -1.0F);
        this.m_21441_(BlockPathTypes.WATER_BORDER, 16.0F);
        this.m_21441_(BlockPathTypes.COCOA, -1.0F);
        this.m_21441_(BlockPathTypes.FENCE, -1.0F);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the flags byte at 0, so the stung bit starts cleared; setFlag reads this
        // stored value before changing any bit.
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte)0);
    }

    @Override
    public void m_146924_(boolean inPowderSnow) {}
    @Override
    public boolean m_203117_(){
        return false;
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take priority, so attacking (0) comes before floating (1) and wandering
        // (2).
        this.f_21345_.m_25352_(0, new FrostBeeAttackGoal(this, 1.4, true));
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new FrostBeeWanderGoal());

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Candidates are any living entity, filtered through isValidTarget, so only monsters pass.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
                this,
                LivingEntity.class,
                10,
                true,
                false,
                this::isValidTarget
        ));
    }

    /**
     * Accepts a Monster only if its m_21223_ value is at or below the bee's own. With the bee at
     * 15, a monster at 15 qualifies and one at 15.5 does not; the last check excludes the bee
     * itself.
     */
    private boolean isValidTarget(LivingEntity entity) {
        // 只攻击血量不高于自己且是怪物的实体
        return entity.m_21223_() <= this.m_21223_() &&
                entity instanceof Monster &&
                entity != this;
    }
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 15.0)      // 最大生命值
                .m_22268_(Attributes.f_22280_, 2.0)     // 飞行速度
                .m_22268_(Attributes.f_22279_, 0.3)    // 移动速度
                .m_22268_(Attributes.f_22281_, 5.0)      // 攻击伤害
                .m_22268_(Attributes.f_22277_, 32.0)     // 跟随范围
                .m_22268_(ModAttributes.MAX_DAMAGE_RATE.get(), 0.5); // 最大伤害输出率（50%）
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs only on a ServerLevel; on other levels the method returns right
        // after the parent's logic.
        if(!(m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Height limits
        int minY = serverLevel.m_141937_();
        int maxY = serverLevel.m_151558_();
        double currentY = this.m_20186_();

        // Force the bee to stay within height limits
        if (currentY > maxY) {
            // If above max height, push down
            this.m_20334_(this.m_20184_().f_82479_, this.m_20184_().f_82480_ - 0.1, this.m_20184_().f_82481_);
        } else if (currentY < minY) {
            // If below min height, push up
            this.m_20334_(this.m_20184_().f_82479_, this.m_20184_().f_82480_ + 0.1, this.m_20184_().f_82481_);
        }

        // Try to lay egg only when on ground
        if (this.m_20096_() && this.f_19796_.m_188503_(10000) == 0) {
            tryLayEgg();
        }
    }

    private void tryLayEgg() {
        // The cast relies on m_8119_ calling this only after its ServerLevel check.
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        PollenData pollenData = PollenData.get(serverLevel);
        ChunkPos chunkPos = new ChunkPos(this.m_20183_());

        // 获取区块的花粉值
        int pollenValue = (int)pollenData.getPollenValue(chunkPos);
        if (pollenValue < 1000) { // 如果花粉值低于1000，不产卵
            return;
        }

        // 检查附近是否已经有太多蜂
        AABB area = new AABB(this.m_20183_()).m_82400_(64.0D);
        List<FrostBee> nearbyBees = this.m_9236_().m_45976_(FrostBee.class, area);

        // 检查附近蛋的数量
        int eggCount = 0;
        // Scans a cube 33 blocks on each side (35937 positions) and stops as soon as a second
        // FROST_BEE_EGG block is found.
        for (BlockPos pos : BlockPos.m_121940_(
                this.m_20183_().m_7918_(-16, -16, -16),
                this.m_20183_().m_7918_(16, 16, 16))) {
            if (this.m_9236_().m_8055_(pos).m_60734_() == ModBlock.FROST_BEE_EGG.get()) {
                eggCount++;
                if (eggCount >= 2) {
                    return;
                }
            }
        }

        // Four bees in range, counting this one, allows laying; five blocks it.
        if (nearbyBees.size() < 5) { // 如果附近蜂少于5只
            BlockPos eggPos = findSuitableEggPosition();
            if (eggPos != null) {
                // 随机生成1-4个雪蛋
                int eggCountToLay = this.f_19796_.m_188503_(4) + 1;
                BlockState eggState = ModBlock.FROST_BEE_EGG.get().m_49966_()
                        .m_61124_(TurtleEggBlock.f_57754_, eggCountToLay);
                this.m_9236_().m_7731_(eggPos, eggState, 3);
                // Pitch varies between 0.8 and 1.0.
                this.m_5496_(SoundEvents.f_12486_, 1.0F, 0.8F + this.f_19796_.m_188501_() * 0.2F);
            }
        }
    }

    /**
     * Tries the bee's own block first, then its eight neighbours at the same height, x from -1 to
     * 1 and z from -1 to 1 for each x, returning the first one m_46859_ accepts. It returns null
     * if none pass, and tryLayEgg then lays nothing.
     */
    private BlockPos findSuitableEggPosition() {
        BlockPos currentPos = this.m_20183_();
        if (this.m_9236_().m_46859_(currentPos)) {
            return currentPos;
        }

        // 在周围寻找合适的位置
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (x == 0 && z == 0) continue;
                BlockPos checkPos = currentPos.m_7918_(x, 0, z);
                if (this.m_9236_().m_46859_(checkPos)) {
                    return checkPos;
                }
            }
        }
        return null;
    }

    @Override
    public @NotNull InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Both trades need the OVER_ROOTING effect; without it, or with any other item, handling
        // goes to the parent class.
        if (player.m_21023_(ModEffects.OVER_ROOTING.get())) {
            if(stack.m_204117_(DUST)){
                // 检查玩家是否处于创造模式
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
                // Ten separate rolls at 80% each give 0 to 10 FROST_DUST drops, about 8 on
                // average.
                for(int i = 0;i < 10;i++){
                    if (this.f_19796_.m_188501_() < 0.8F) {
                        this.m_19998_(ModItem.FROST_DUST.get());
                    }
                }
                this.m_5496_(SoundEvents.f_12019_, 1.0F, 1.0F);
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }
            else if(stack.m_41720_() == ModItem.BLIGHT_SORROW_HANDLE.get()){
                // 检查玩家是否处于创造模式
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
                // A single 30% roll, so most handles yield nothing.
                if (this.f_19796_.m_188501_() < 0.3F) {
                    this.m_19998_(ModItem.BLIGHT_SORROW_SAPLING.get());
                }
                this.m_5496_(SoundEvents.f_12019_, 1.0F, 1.0F);
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }
        }
        return super.m_6071_(player, hand);
    }

    @Override
    public boolean m_6898_(@NotNull ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_7327_(@NotNull Entity target) {
        boolean attacked = super.m_7327_(target);
        // Effects, the stung bit and the sound apply only when the parent attack succeeds and the
        // target is living.
        if (attacked && target instanceof LivingEntity livingTarget) {
            // 施加效果
            livingTarget.m_7292_(new MobEffectInstance(ModEffects.FROSTED.get(), 100, 3));
            livingTarget.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(),200,0));
            // 设置蜜蜂有针标记并播放音效
            this.setHasStung(true);
            this.m_5496_(SoundEvents.f_11692_, 1.0F, 1.0F);
        }
        return attacked;
    }

    @Override
    public void m_6667_(@NotNull DamageSource cause) {
        super.m_6667_(cause);

        // The cloud is created only on the server, after the parent death handling.
        if (!this.m_9236_().f_46443_) {
            // 创建死亡时的冰霜云效果
            AreaEffectCloud cloud = new AreaEffectCloud(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
            cloud.m_19712_(2.0F);        // 稍微大一点的半径
            cloud.m_19732_(-0.5F);  // 使用后迅速缩小
            cloud.m_19740_(10);        // 很短的延迟
            cloud.m_19734_(100);    // 存在5秒
            // The rate is computed from two values read back from the cloud after the setters
            // above, so changing those setters also changes this rate.
            cloud.m_19738_(-cloud.m_19743_() / cloud.m_19748_()); // 快速消散
            cloud.m_19716_(new MobEffectInstance(ModEffects.FROSTED.get(), 100,9)); // 5秒霜冻效果
            cloud.m_19716_(new MobEffectInstance(ModEffects.FROST_POWDER.get(),200,0));
            cloud.m_19724_(ParticleTypes.f_175821_);
            this.m_9236_().m_7967_(cloud);
        }
    }

    @Override
    protected @NotNull PathNavigation m_6037_(@NotNull Level level) {
        FlyingPathNavigation navigation = new FlyingPathNavigation(this,level){
            // Accepts a position only when m_60795_ is false for the block directly beneath it.
            public boolean m_6342_(BlockPos pos) {
                return !this.f_26495_.m_8055_(pos.m_7495_()).m_60795_();
            }
        };
        navigation.m_26440_(false);
        navigation.m_7008_(false);
        navigation.m_26443_(true);
        return navigation;
    }
    /**
     * True whenever the bee is not on the ground.
     */
    public boolean m_29443_() {
        return !this.m_20096_();
    }
    @Nullable
    @Override
    public AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob ageableMob) {
        return null;
    }

    class FrostBeeAttackGoal extends MeleeAttackGoal {
        public FrostBeeAttackGoal(PathfinderMob mob, double speed, boolean longMemory) {
            super(mob, speed, longMemory);
        }

        @Override
        public boolean m_8036_() {
            // Adds a check that the bee currently has a target to the parent's start condition.
            return super.m_8036_() && FrostBee.this.m_5448_() != null;
        }
    }
    /**
     * Adds nothing to LookControl; it behaves the same as the base class.
     */
    static class FrostBeeLookControl extends LookControl {
        public FrostBeeLookControl(Mob mob) {
            super(mob);
        }
    }
    class FrostBeeWanderGoal extends Goal {
        FrostBeeWanderGoal() {
            // Claiming MOVE keeps this goal from running alongside other goals that also claim
            // movement.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        public boolean m_8036_() {
            // Starts only when navigation is finished and a 1-in-10 roll succeeds.
            return FrostBee.this.f_21344_.m_26571_() && FrostBee.this.f_19796_.m_188503_(10) == 0;
        }

        public boolean m_8045_() {
            return FrostBee.this.f_21344_.m_26572_();
        }

        public void m_8056_() {
            Vec3 pos = this.findPos();
            if (pos != null) {
                // Paths toward the chosen block at speed 1.0; if no position is found, the goal
                // starts without moving.
                FrostBee.this.f_21344_.m_26536_(FrostBee.this.f_21344_.m_7864_(BlockPos.m_274446_(pos), 1), 1.0D);
            }

        }

        @org.jetbrains.annotations.Nullable
        private Vec3 findPos() {
            Vec3 view = FrostBee.this.m_20252_(0.0F);
            // First tries a hover spot 8 blocks out and 4 up or down, along the look vector's x
            // and z within an angle of π/2. If that fails, it falls back to AirRandomPos with the
            // full view vector.
            Vec3 hoverPos = HoverRandomPos.m_148465_(FrostBee.this, 8, 4, view.f_82479_, view.f_82481_, (float)Math.PI / 2F, 3, 1);
            if (hoverPos != null) {
                return hoverPos;
            } else {
                return AirRandomPos.m_148387_(FrostBee.this, 8, 4, -2, view, (float)Math.PI / 2F);
            }
        }
    }
    /**
     * Clearing touches only the stung bit and keeps the other bits.
     */
    private void setFlag(boolean value) {
        byte current = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        // Setting ORs in 4, so a byte of 2 becomes 6, and clearing 6 gives back 2.
        if (value) {
            this.f_19804_.m_135381_(DATA_FLAGS_ID, (byte) (current | FLAG_HAS_STUNG));
        } else {
            this.f_19804_.m_135381_(DATA_FLAGS_ID, (byte) (current & ~FLAG_HAS_STUNG));
        }

    }

    private boolean getFlag() {
        // True whenever bit 4 is set, whatever the other bits hold.
        return (this.f_19804_.m_135370_(DATA_FLAGS_ID) & FLAG_HAS_STUNG) != 0;
    }

    public boolean hasStung() {
        return this.getFlag();
    }

    public void setHasStung(boolean hasStung) {
        this.setFlag(hasStung);
    }
    @Override
    protected SoundEvent m_7975_(@NotNull DamageSource damageSource) {
        return SoundEvents.f_11741_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11740_;
    }
}
