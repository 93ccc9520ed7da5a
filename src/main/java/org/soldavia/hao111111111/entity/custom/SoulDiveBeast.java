/*
 * Defines a flying, gravity-free mob that can switch into a synced diving state in which it moves
 * straight through blocks, ignores all damage and collisions, and homes in on a target. Each tick
 * the entity's update method counts down its cooldowns, drops targets that are dead, removed or
 * under OVER_ROOTING, turns a pending dive request into an actual dive, and scans for wounded
 * neighbours every 20 ticks. The goals share state through shouldBeDiving, experienceTarget,
 * lastAttacker and the cooldown fields. SoulDiveGoal runs only while diving and steers
 * SoulDiveMoveControl toward the chosen target. Idle beasts turn nearby experience orbs into soul
 * value, which OVER_ROOTING players trade for crystals and which can plant a bulb block.
 */
package org.soldavia.hao111111111.entity.custom;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.soldavia.hao111111111.attributes.ModAttributes;
import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.utils.DamageSourceUtil;
import org.soldavia.hao111111111.world.biome.ModBiomes;
import org.soldavia.hao111111111.world.storage.InfectionResistanceData;
import org.jetbrains.annotations.NotNull;

// 灵魂潜兽：可飞行并潜伏的生物，会追击目标，并吸收经验球积累"灵魂值"
public class SoulDiveBeast extends SnowfallTaroCreature {
    /**
     * Item tag soldavia:constant_congealed_stone; holding any item in it while the beast has soul
     * value yields five crystals instead of one.
     */
    public static final TagKey<Item> constant_congealed_stone = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("soldavia","constant_congealed_stone"));

    // NBT标签字符串
    private static final String SOUL_VALUE_TAG = "SoulValue";

    // 使用SynchedEntityData来同步数据到客户端
    private static final EntityDataAccessor<Boolean> DATA_IS_DIVING =
            SynchedEntityData.m_135353_(SoulDiveBeast.class, EntityDataSerializers.f_135035_);
    /**
     * Only the location of the damage type is kept here; releaseSoulSkill resolves it against the
     * server's registry each time the skill fires.
     */
    private static final ResourceLocation SOUL_CRUSHING_DAMAGE = DamageSourceUtil.SOUL_CRUSHING_DAMAGE;

    // 灵魂值相关字段
    private int soulValue = 0;

    // 无行为计时器：记录实体多长时间没有执行主要行为
    private int noActionTime = 0;

    // 潜伏冷却时间计时器：防止实体连续潜伏
    private int diveCooldown = 0;
    /**
     * This is only a request: the tick method turns it into a real dive when not already diving,
     * both dive cooldowns are zero and some target remains, and clears it otherwise.
     */
    private boolean shouldBeDiving = false; // 决定实体是否应该进入潜伏状态

    // 检测受害者的冷却时间
    private int hurtCooldown = 0;
    /**
     * Set by detectHurtEntities to a wounded entity the beast does not attack; SoulDiveGoal flies
     * to it and clears it on arrival, and the tick method clears it once it is dead, removed or
     * has OVER_ROOTING.
     */
    @Nullable
    private LivingEntity experienceTarget = null; // 需要收集经验的目标

    // 潜伏状态切换冷却时间
    private int diveStateChangeCooldown = 0;

    // 保存上次攻击者，用于在脱离仇恨后继续攻击
    @Nullable
    private LivingEntity lastAttacker = null;

    public SoulDiveBeast(EntityType<? extends Animal> pEntityType, Level pLevel) {
        super(pEntityType, pLevel, 0, 0);
        this.f_21364_ = 25; // 25点经验奖励
        // The damage handler and SoulDiveGoal both check for this control type before issuing move
        // requests, so replacing it would silently stop diving movement.
        this.f_21342_ = new SoulDiveMoveControl(this);
        this.m_20242_(true); // 设置为无重力
    }

    @Override
    protected void m_8097_() {
        // isDiving and setDiving read and write DATA_IS_DIVING, so it has to be registered here
        // with its false default alongside the parent's entries.
        super.m_8097_();
        // 定义并初始化数据同步字段
        this.f_19804_.m_135372_(DATA_IS_DIVING, false);
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(@NotNull ServerLevel pLevel, @NotNull AgeableMob pOtherParent) {
        return null;// 灵魂潜兽不能繁殖
    }

    @Override
    public boolean m_6898_(@NotNull ItemStack pStack) {
        // 不接受任何食物
        return false;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starting stats for the entity, built on the base mob attributes plus the custom
        // MAX_DAMAGE_RATE attribute.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 60.0D)           // 60点生命值
                .m_22268_(Attributes.f_22279_, 0.25D)       // 中等移动速度
                .m_22268_(Attributes.f_22281_, 8.0D)         // 8点攻击伤害
                .m_22268_(Attributes.f_22284_, 4.0D)          // 4点护甲
                .m_22268_(Attributes.f_22278_, 1.0D)          // 击退抗性
                .m_22268_(Attributes.f_22280_, 0.4D)       // 飞行速度
                .m_22268_(ModAttributes.MAX_DAMAGE_RATE.get(), 0.4D); // 0.4点最大伤害比例
    }

    @Override
    protected void m_8099_() {
        // All three custom goals claim the MOVE flag, so the lower number wins when they compete:
        // an active dive (1) outranks orb absorbing (2), which outranks the dive request for
        // experience targets (3).
        this.f_21345_.m_25352_(0, new FloatGoal(this));       // 水中上浮
        this.f_21345_.m_25352_(1, new SoulDiveGoal(this));    // 潜伏技能
        this.f_21345_.m_25352_(2, new AbsorbExperienceGoal(this)); // 吸收经验技能
        this.f_21345_.m_25352_(3, new CollectExperienceGoal(this)); // 收集经验技能
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F)); // 观察玩家
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this)); // 随机环顾四周
        this.f_21345_.m_25352_(6, new MeleeAttackGoal(this, 1.0D, true)); // 近战攻击

        // 目标选择器
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, this::shouldAttack)); // 攻击满足shouldAttack条件的生物
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this)); // 反击
    }

    /**
     * Checks run in order and the first match decides. Example: a zombie without OVER_ROOTING
     * whose last victim has OVER_ROOTING returns true at the first cross-check; if the zombie
     * itself had the effect it would be spared at the earlier check. detectHurtEntities uses the
     * opposite answer to pick experience targets.
     */
    private boolean shouldAttack(LivingEntity target) {
        // 不攻击自己
        if (target == this) {
            return false;
        }

        // 如果目标有过度生长效果，不攻击
        if (target.m_21023_(ModEffects.OVER_ROOTING.get())) {
            return false;
        }

        // 如果目标最后攻击的生物有过度生长效果，攻击
        if (target.m_21214_() != null && target.m_21214_().m_21023_(ModEffects.OVER_ROOTING.get())) {
            return true;
        }

        // 如果最后攻击目标的生物有过度生长效果，攻击
        if (target.m_21188_() != null && target.m_21188_().m_21023_(ModEffects.OVER_ROOTING.get())) {
            return true;
        }

        // 否则只攻击自己正在愤怒针对的目标
        return this.m_21674_(target);
    }

    @Override
    protected @NotNull PathNavigation m_6037_(@NotNull Level pLevel) {
        // Gravity is off, so path finding is done in the air rather than along the ground.
        FlyingPathNavigation navigation = new FlyingPathNavigation(this, pLevel);
        navigation.m_26440_(false);
        navigation.m_7008_(true);
        navigation.m_26443_(true);
        return navigation;
    }

    @Override
    public void m_7380_(@NotNull CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // Soul value, dive state and all cooldowns are stored so a reloaded beast resumes mid-dive
        // with the same timers.
        pCompound.m_128405_(SOUL_VALUE_TAG, this.soulValue);
        pCompound.m_128379_("IsDiving", this.isDiving());
        pCompound.m_128405_("DiveCooldown", this.diveCooldown);
        // Always save shouldBeDiving to ensure it's preserved
        pCompound.m_128379_("ShouldBeDiving", this.shouldBeDiving);
        pCompound.m_128405_("HurtCooldown", this.hurtCooldown);
        pCompound.m_128405_("DiveStateChangeCooldown", this.diveStateChangeCooldown);
        this.m_21678_(pCompound);
    }

    @Override
    public void m_7378_(@NotNull CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // Missing keys read back as 0 or false, so data saved without these fields loads as a
        // non-diving beast with no cooldowns.
        this.soulValue = pCompound.m_128451_(SOUL_VALUE_TAG);
        // When true, this runs setDiving's start branch, which stops navigation, plays the sound
        // and re-enables passing through blocks.
        this.setDiving(pCompound.m_128471_("IsDiving"));
        this.diveCooldown = pCompound.m_128451_("DiveCooldown");
        // Always read shouldBeDiving to ensure it's properly restored
        this.shouldBeDiving = pCompound.m_128471_("ShouldBeDiving");
        this.hurtCooldown = pCompound.m_128451_("HurtCooldown");
        this.diveStateChangeCooldown = pCompound.m_128451_("DiveStateChangeCooldown");
        this.m_147285_(this.m_9236_(), pCompound);
    }

    @Override
    public void m_8107_() {
        // Order matters below: cooldowns tick first, dead or OVER_ROOTING targets are dropped
        // before any dive decision, and lastAttacker is re-applied only after those checks.
        super.m_8107_();

        // 更新冷却时间
        if (diveCooldown > 0) {
            diveCooldown--;
        }

        // 更新检测冷却时间
        if (hurtCooldown > 0) {
            hurtCooldown--;
        }

        // 更新潜伏状态切换冷却时间
        if (diveStateChangeCooldown > 0) {
            diveStateChangeCooldown--;
        }

        // 检查目标是否存在，如果不存在则清空目标
        if (this.m_5448_() != null && (!this.m_5448_().m_6084_() || this.m_5448_().m_213877_())) {
            // If lastAttacker is still alive and a different entity, the re-apply step further
            // down makes it the target again in this same tick.
            this.m_6710_(null);
            // 重置潜伏状态，返回地表
            shouldBeDiving = false;
        }

        // 检查经验目标是否存在，如果不存在则清空目标
        if (experienceTarget != null && (!experienceTarget.m_6084_() || experienceTarget.m_213877_())) {
            experienceTarget = null;
            // 重置潜伏状态，返回地表
            shouldBeDiving = false;
        }

        // 检查最后攻击者是否存在，如果不存在则清空
        if (lastAttacker != null && (!lastAttacker.m_6084_() || lastAttacker.m_213877_())) {
            lastAttacker = null;
        }

        // 潜伏状态下产生灵魂粒子效果
        if (isDiving()) {
            // On the server three particles are sent, on the client two are spawned locally; each
            // lands at a random spot within half the hitbox width of the centre and 0.1 above the
            // feet.
            if (m_9236_() instanceof ServerLevel serverLevel) {
                for (int i = 0; i < 3; i++) {
                    serverLevel.m_8767_(ParticleTypes.f_123746_,
                            this.m_20185_() + (f_19796_.m_188500_() - 0.5D) * this.m_20205_(),
                            this.m_20186_() + 0.1D,
                            this.m_20189_() + (f_19796_.m_188500_() - 0.5D) * this.m_20205_(),
                            1, 0.0D, 0.0D, 0.0D, 0.0D);
                }
            } else {
                for (int i = 0; i < 2; i++) {
                    m_9236_().m_7106_(ParticleTypes.f_123746_,
                            this.m_20185_() + (f_19796_.m_188500_() - 0.5D) * this.m_20205_(),
                            this.m_20186_() + 0.1D,
                            this.m_20189_() + (f_19796_.m_188500_() - 0.5D) * this.m_20205_(),
                            0.0D, 0.0D, 0.0D);
                }
            }
        }

        if (!this.m_9236_().f_46443_) {
            this.m_21666_((ServerLevel)this.m_9236_(), true);
        }

        // 检查是否有目标拥有过度生长效果，如果有则解除仇恨
        if (this.m_5448_() != null && this.m_5448_().m_21023_(ModEffects.OVER_ROOTING.get())) {
            this.m_6710_(null);
            // 重置潜伏状态，返回地表
            shouldBeDiving = false;
        }

        // 检查经验目标是否拥有过度生长效果，如果有则解除目标
        if (experienceTarget != null && experienceTarget.m_21023_(ModEffects.OVER_ROOTING.get())) {
            experienceTarget = null;
            // 重置潜伏状态，返回地表
            shouldBeDiving = false;
        }

        // 检查最后攻击者是否拥有过度生长效果，如果有则清空
        if (lastAttacker != null && lastAttacker.m_21023_(ModEffects.OVER_ROOTING.get())) {
            // Clearing lastAttacker here comes before the re-apply step, so an OVER_ROOTING
            // attacker is never made the target again.
            lastAttacker = null;
        }

        // 首先检查潜伏状态切换
        // 如果实体需要潜伏但冷却时间为0且没有切换冷却，则切换为潜伏状态
        if (!m_9236_().f_46443_ && !isDiving() && shouldBeDiving &&
                diveCooldown <= 0 && diveStateChangeCooldown <= 0) {
            // A dive needs something for SoulDiveGoal to chase; with no target the request is
            // discarded instead of waiting for one.
            if (this.m_5448_() != null || experienceTarget != null || lastAttacker != null) {
                setDiving(true);
                // setDiving itself only sets a cooldown when a dive ends, so the short cooldown at
                // dive start is set here.
                diveStateChangeCooldown = 10; // 设置短暂冷却，避免频繁切换
            } else {
                // 没有目标时重置状态
                shouldBeDiving = false;
            }
        }

        // 检查是否有主要行为（攻击或吸收经验）
        if (this.m_5448_() != null || experienceTarget != null || lastAttacker != null || isDiving()) {
            // AbsorbExperienceGoal only runs after this counter exceeds 100, i.e. more than 100
            // consecutive ticks with no target and no dive.
            noActionTime = 0; // 重置计时器
        } else {
            noActionTime++; // 增加计时器
        }

        // 检查是否需要进入潜伏状态（有攻击目标、经验目标或最后攻击者）且冷却时间为0且不在冷却切换中
        if (!m_9236_().f_46443_ && (this.m_5448_() != null || experienceTarget != null || lastAttacker != null) &&
                !isDiving() && diveCooldown <= 0 && diveStateChangeCooldown <= 0) {
            // This runs after the dive-start check, so a request raised here can turn into a dive
            // on the next tick at the earliest.
            shouldBeDiving = true; // 设置标志，允许进入潜伏状态
        }

        // 如果有最后攻击者但没有目标，恢复目标以继续攻击
        if (!m_9236_().f_46443_ && lastAttacker != null && this.m_5448_() == null) {
            // Whenever the target becomes null, a live lastAttacker is re-applied. Hostility
            // toward it lasts until it dies, is removed, gains OVER_ROOTING, or is cleared by
            // SoulDiveGoal.
            this.m_6710_(lastAttacker);
            // The flag is set again because the target-cleanup checks above may have cleared it in
            // this same tick.
            shouldBeDiving = true; // 设置标志，允许进入潜伏状态以继续攻击
        }

        // 每20 tick检查一次受伤实体
        if (!m_9236_().f_46443_ && hurtCooldown <= 0) {
            // Setting 20 after the scan gives one scan every 20 ticks: the counter drops to 19 on
            // the next tick and reaches 0 on the twentieth, which triggers the next scan.
            detectHurtEntities();
            hurtCooldown = 20; // 设置冷却时间，避免每tick都检查
        }

        // 如果灵魂值大于等于10，每tick有1/100000的概率尝试生成灵魂草籽
        if (!m_9236_().f_46443_ && getSoulValue() >= 10 && f_19796_.m_188503_(100000) == 0) {
            // At 1 in 100000 per tick, a beast holding 10 or more soul value tries about once
            // every 100000 ticks on average.
            tryLayBulb();
        }

        // 限制Y轴位置，防止走出垂直范围
        int minY = this.m_9236_().m_141937_();
        int maxY = this.m_9236_().m_151558_();

        double currentY = this.m_20186_();
        // 如果高于当前世界最大高度，缓慢下降
        // 如果低于当前世界最小高度，缓慢上升
        final double STEP = 0.1;
        // The beast has no gravity, so it is nudged back 0.1 per tick instead of falling. Example:
        // with an upper bound of 320 and the beast at 321.5, it moves to 321.4, then 321.3, and so
        // on until it is back in range.
        if (currentY > maxY) {
            double newY = this.m_20182_().f_82480_ - STEP;
            this.m_6034_(this.m_20185_(), newY, this.m_20189_());
        } else if (currentY < minY) {
            double newY = this.m_20182_().f_82480_ + STEP;
            this.m_6034_(this.m_20185_(), newY, this.m_20189_());
        }
    }

    // 尝试在白石荒原生成灵魂草籽
    private void tryLayBulb() {
        // 检查是否在白石荒原
        if (!m_9236_().m_204166_(m_20183_()).m_203565_(ModBiomes.WHITE_BARRENS)) {
            return; // 不在白石荒原，不生成草籽
        }

        // 统计64格范围内的灵魂潜兽
        AABB searchArea = new AABB(m_20183_()).m_82400_(64.0D);
        // The box is the beast's block grown by 64 on every side. The beast itself is in the list,
        // so a size of 1 means no other beast is nearby.
        List<SoulDiveBeast> nearbyBeasts = m_9236_().m_45976_(SoulDiveBeast.class, searchArea);

        // 检查16格范围内是否已有草籽
        int bulbsFound = 0;
        // Scans a 33×33×33 cube (35937 positions) around the beast and gives up on the first bulb
        // found.
        for (BlockPos currentPos : BlockPos.m_121940_(m_20183_().m_7918_(-16, -16, -16), m_20183_().m_7918_(16, 16, 16))) {
            if (m_9236_().m_8055_(currentPos).m_60734_() == ModBlock.SOUL_TARO_BULB.get()) {
                bulbsFound++;
                if (bulbsFound >= 1) {
                    return; // 如果范围内已经有一个草籽，直接返回
                }
            }
        }

        // 检查灵魂潜兽数量
        if (nearbyBeasts.size() <= 1) { // 1是当前实体
            // 消耗灵魂值
            setSoulValue(getSoulValue() - 10);
            // 生成灵魂草籽
            BlockPos bulbPosition = findSuitableBulbPosition();
            // The 10 soul points have already been taken at this point, whether or not an air
            // block is found.
            if (bulbPosition != null) {
                m_9236_().m_7731_(bulbPosition, ModBlock.SOUL_TARO_BULB.get().m_49966_(), 3);

                // 播放种植音效
                this.m_5496_(SoundEvents.f_12392_, 1.0F, 0.8F + this.f_19796_.m_188501_() * 0.2F);
            }
        }
    }

    private BlockPos findSuitableBulbPosition() {
        // Returns the beast's own block if it is air, otherwise the first air block among the 8
        // neighbours at the same height (x from -1 to 1, then z), otherwise null.
        BlockPos currentPos = m_20183_();

        // 检查潜兽所在的方块是否为空气方块
        if (m_9236_().m_46859_(currentPos)) {
            return currentPos;
        }

        // 如果潜兽所在的方块不是空气方块，则在同一高度的相邻方块中寻找空气方块
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                // 跳过潜兽所在的方块
                if (x == 0 && z == 0) continue;

                BlockPos checkPos = currentPos.m_7918_(x, 0, z);
                if (m_9236_().m_46859_(checkPos)) {
                    return checkPos;
                }
            }
        }

        return null;
    }

    private void detectHurtEntities() {
        // 检测周围16格内的受伤实体
        AABB area = new AABB(m_20183_()).m_82400_(16.0D);
        // List order decides which wounded entity is picked; the first match replaces any existing
        // experienceTarget.
        List<LivingEntity> entities = m_9236_().m_45976_(LivingEntity.class, area);

        // 寻找第一个符合条件的受伤实体
        for (LivingEntity entity : entities) {
            // 只关注受伤且不是自身的实体，且不属于攻击对象或已拥有过度生长效果的实体
            if (entity.m_21223_() < entity.m_21233_() && entity != this && !shouldAttack(entity) && !entity.m_21023_(ModEffects.OVER_ROOTING.get())) {
                experienceTarget = entity;
                shouldBeDiving = true; // 设置标志，允许进入潜伏状态以收集经验
                break;
            }
        }
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // 首先检查是否为特定类型的伤害，如果是则免疫
        if (source.equals(this.m_269291_().m_269318_())) {
            // The first check compares against one fixed source from the beast's own damage
            // sources and ignores damage equal to it.
            return false;
        }

        // 检查是否处于潜伏状态，如果是则无法攻击
        if (isDiving()) {
            // While diving every hit is rejected here, before any counterattack is set up, so
            // attackers of a diving beast are not recorded.
            return false; // 潜伏状态下完全免疫攻击
        }

        // 获取攻击者
        Entity attacker = source.m_7639_();

        // 如果是由活体攻击造成的伤害，让实体反击
        if (attacker instanceof LivingEntity livingAttacker) {
            // 如果攻击者有过度生长效果，不反击，直接结算伤害
            if (livingAttacker.m_21023_(ModEffects.OVER_ROOTING.get())) {
                // OVER_ROOTING attackers still deal damage, but no anger, target or lastAttacker
                // is set for them.
                return super.m_6469_(source, amount);
            }

            // Records the attacker, sets up anger toward its UUID and passes 600 to the inherited
            // anger handling before the target is switched below.
            this.m_6703_(livingAttacker);
            this.m_6925_(attacker.m_20148_()); // 设置持久化愤怒目标
            this.m_7870_(600);

            // 标记需要进入战斗潜伏模式，而不是立即潜伏
            shouldBeDiving = true;

            // 设置目标以进行反击
            this.m_6710_(livingAttacker);
            // 记录最后攻击者，用于在脱离仇恨后继续攻击
            lastAttacker = livingAttacker;
            // 命令移动控制器移动到攻击者位置
            if (this.m_21566_() instanceof SoulDiveMoveControl) {
                // The request is stored in SoulDiveMoveControl's own fields and acted on only by
                // its diving branch; a dive is requested through shouldBeDiving rather than
                // started here.
                this.m_21566_().m_6849_(
                        attacker.m_20185_(),
                        attacker.m_20186_(),
                        attacker.m_20189_(),
                        1.2D
                );
            }

            // 返回攻击结果
            return super.m_6469_(source, amount);
        }

        // 其他类型的伤害直接结算
        return super.m_6469_(source, amount);
    }

    // 潜伏状态下不可碰撞
    public boolean m_5829_() {
        // Together with the overrides below, a diving beast neither blocks, pushes nor is pushed
        // by other entities.
        return !isDiving();
    }

    // 潜伏状态下不可被推动
    public boolean m_6094_() {
        return !isDiving();
    }

    // 潜伏状态下不与其他实体碰撞
    @Override
    public boolean m_7337_(@NotNull Entity entityIn) {
        return !isDiving() && super.m_7337_(entityIn);
    }

    @Override
    protected void m_7324_(@NotNull Entity entityIn) {
        if (!isDiving()) {
            super.m_7324_(entityIn);
        }
    }

    // 在潜伏状态下免疫所有伤害
    @Override
    public boolean m_6673_(@NotNull DamageSource source) {
        // Complements the damage handler: while diving, every source also counts as one the beast
        // is immune to.
        return isDiving() || super.m_6673_(source);
    }

    // 始终无重力
    public boolean m_20068_() {
        return true;
    }

    public boolean m_6090_() {
        return isDiving();
    }

    public boolean m_142066_() {
        return !isDiving();
    }

    // 不会摔落伤害
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        // Falling never damages the beast, which matters because it keeps moving vertically
        // without gravity.
        return false;
    }

    // 不处理摔落检测
    protected void m_7840_(double pY, boolean pOnGround, BlockState pState, BlockPos pPos) {
    }

    @Override
    public void m_7023_(Vec3 pTravelVector) {
        // While diving, velocity is damped by 0.8 or 0.5 depending on the two fluid checks,
        // otherwise driven by the speed attribute and damped by 0.91; e.g. a speed of 1.0 becomes
        // 0.91 after one tick in open air.
        if (this.isDiving()) {
            // 无重力模式移动
            if (this.m_20069_()) {
                this.m_19920_(0.02F, pTravelVector);
                // Goes through the overridden move method, so while diving this step ignores block
                // collisions.
                this.m_6478_(MoverType.SELF, this.m_20184_());
                this.m_20256_(this.m_20184_().m_82490_(0.8F));
            } else if (this.m_20077_()) {
                this.m_19920_(0.02F, pTravelVector);
                this.m_6478_(MoverType.SELF, this.m_20184_());
                this.m_20256_(this.m_20184_().m_82490_(0.5D));
            } else {
                this.m_19920_(this.m_6113_(), pTravelVector);
                this.m_6478_(MoverType.SELF, this.m_20184_());
                this.m_20256_(this.m_20184_().m_82490_(0.91F));
            }
        } else {
            super.m_7023_(pTravelVector);
        }
    }

    @Override
    public void m_6478_(MoverType pType, Vec3 pPos) {
        if (this.isDiving()) {
            // 潜伏时直接设置位置，穿过方块
            this.m_6034_(this.m_20185_() + pPos.f_82479_, this.m_20186_() + pPos.f_82480_, this.m_20189_() + pPos.f_82481_);
        } else {
            super.m_6478_(pType, pPos);
        }
    }

    @Override
    protected void m_20101_() {
        // Skipping this while diving keeps the blocks the beast is inside from acting on it.
        if (!isDiving()) {
            super.m_20101_();
        }
    }

    // 潜伏状态方法
    public boolean isDiving() {
        return this.f_19804_.m_135370_(DATA_IS_DIVING);
    }

    public void setDiving(boolean diving) {
        // The previous value is read before writing so the side effects below run only on a real
        // change, not when the same state is set twice.
        boolean wasDiving = isDiving();
        this.f_19804_.m_135381_(DATA_IS_DIVING, diving);

        // 状态改变时的特殊处理
        if (diving && !wasDiving) {
            // 开始潜伏
            this.m_21573_().m_26573_();
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12404_, SoundSource.HOSTILE, 1.0F, 1.0F);
            // This field is cleared again when the dive ends, so block physics stay off only for
            // the length of the dive.
            this.f_19794_ = true;
        } else if (!diving && wasDiving) {
            // 闪现（解除潜伏）
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12404_, SoundSource.HOSTILE, 1.0F, 1.0F);
            this.f_19794_ = false;
            // Combined with SoulDiveGoal's 40-tick diveCooldown, a new dive can start no earlier
            // than 40 ticks after the goal surfaces the beast.
            this.diveStateChangeCooldown = 20; // 设置闪现后的冷却时间
        }
    }

    // 灵魂值相关方法
    public int getSoulValue() {
        return soulValue;
    }

    public void setSoulValue(int soulValue) {
        // No range is enforced; tryLayBulb and releaseSoulSkill subtract from this value directly.
        this.soulValue = soulValue;
    }

    public void addSoulValue(int amount) {
        this.soulValue += amount;
    }

    @Override
    public @NotNull InteractionResult m_6071_(Player pPlayer, InteractionHand pHand) {
        // Only players with OVER_ROOTING and a beast with soul value above 0 reach the trades;
        // everyone else gets the parent's interaction.
        ItemStack itemStack = pPlayer.m_21120_(pHand);

        // 检查玩家是否有过度生长效果
        if (pPlayer.m_21023_(ModEffects.OVER_ROOTING.get())) {
            // 如果灵魂值不为0，分别检查玩家手中的灵魂碎片和定形结晶
            if (soulValue > 0) {
                // 如果手上是灵魂碎片，则消耗该灵魂碎片和一点灵魂值
                if (itemStack.m_41720_() == ModItem.SOUL_SHARD.get() && !m_9236_().f_46443_) {
                    // Each shard costs one soul point and yields one crystal; creative players
                    // keep the item.
                    soulValue--;

                    // 消耗一个灵魂碎片
                    if (!pPlayer.m_150110_().f_35937_) {
                        itemStack.m_41774_(1);
                    }

                    // 掉落一颗灵魂结晶
                    m_20000_(ModItem.SOUL_CRYSTAL.get(), 1);

                    // 在潜兽旁播放交互音效
                    m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_144054_, SoundSource.NEUTRAL, 1.0F, 1.0F);
                }
                // 如果手上是定形结晶，则消耗该定形结晶和一点灵魂值
                if (itemStack.m_204117_(constant_congealed_stone) && !m_9236_().f_46443_) {
                    // The tag check runs independently of the shard check, so each matching item
                    // type spends its own soul point.
                    soulValue--;
                    // 消耗一个定形结晶
                    if (!pPlayer.m_150110_().f_35937_) {
                        itemStack.m_41774_(1);
                    }

                    // 掉落5颗灵魂结晶
                    for (int i = 0; i < 5; i++) {
                        m_20000_(ModItem.SOUL_CRYSTAL.get(), 1);
                    }

                    // 在潜兽旁播放交互音效
                    m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_144054_, SoundSource.NEUTRAL, 1.0F, 1.0F);
                }
                // Returned whenever soul value is above 0, even if the held item matched neither
                // trade, so the parent's interaction is skipped in that case.
                return InteractionResult.m_19078_(m_9236_().f_46443_);
            }
        }

        // 如果不是特殊交互，则调用父类方法处理默认交互
        return super.m_6071_(pPlayer, pHand);
    }

    static class SoulDiveMoveControl extends MoveControl {
        private final SoulDiveBeast beast;
        /**
         * Kept here rather than in the parent fields so the diving branch of the tick uses only
         * values given by this class's move requests.
         */
        private double wantedX;
        private double wantedY;
        private double wantedZ;
        private double speed;

        public SoulDiveMoveControl(SoulDiveBeast beast) {
            super(beast);
            this.beast = beast;
        }

        public void m_6849_(double x, double y, double z, double speed) {
            this.wantedX = x;
            this.wantedY = y;
            this.wantedZ = z;
            this.speed = speed;
            // Marks a request as pending; the diving tick consumes it once and falls back to WAIT.
            this.f_24981_ = MoveControl.Operation.MOVE_TO;
        }

        @Override
        public void m_8126_() {
            if (this.beast.isDiving()) {
                // Each request is used for one tick; without a new request the next tick only
                // damps velocity by 0.85.
                if (this.f_24981_ == MoveControl.Operation.MOVE_TO) {
                    this.f_24981_ = MoveControl.Operation.WAIT;
                    Vec3 toWanted = new Vec3(this.wantedX - beast.m_20185_(), this.wantedY - beast.m_20186_(),
                            this.wantedZ - beast.m_20189_());
                    double distance = toWanted.m_82553_();
                    if (distance < 2.5000003E-7F) {
                        this.beast.m_20256_(this.beast.m_20184_().m_82490_(0.5D));
                    } else {
                        // Push strength is the distance capped at 1, times speed. Example: a
                        // target 4 blocks away at speed 1.2 adds 1.2 toward it; one 0.5 away adds
                        // 0.6; the result is added to the old velocity scaled by 0.85.
                        toWanted = toWanted.m_82541_().m_82490_(Math.min(distance, 1.0D) * this.speed);
                        this.beast.m_20256_(this.beast.m_20184_().m_82490_(0.85D).m_82549_(toWanted));

                        if (distance > 1.0E-5D) {
                            double horizontalDistance = toWanted.m_165924_();
                            // Heading is taken from the push direction: yaw from its horizontal x
                            // and z parts, pitch from its vertical part against the horizontal
                            // length.
                            this.beast.m_146922_((float) (Mth.m_14136_(toWanted.f_82481_, toWanted.f_82479_) * (180F / (float) Math.PI)) + 90.0F);
                            this.beast.m_146926_((float) (Mth.m_14136_(toWanted.f_82480_, horizontalDistance) * (180F / (float) Math.PI)));
                        }
                    }
                } else {
                    this.beast.m_20256_(this.beast.m_20184_().m_82490_(0.85D));
                }
            } else {
                super.m_8126_();
            }
        }
    }

    static class SoulDiveGoal extends Goal {
        private final SoulDiveBeast beast;
        private int diveTime;

        public SoulDiveGoal(SoulDiveBeast beast) {
            this.beast = beast;
            // Claiming MOVE keeps the lower-priority absorb and collect goals from running during
            // a dive.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            // 只有在处于潜伏状态、潜伏冷却时间为0且不在潜伏切换冷却中时才使用此技能
            return beast.diveCooldown <= 0 && beast.diveStateChangeCooldown <= 0 && beast.isDiving();
        }

        @Override
        public void m_8056_() {
            diveTime = 0;
        }

        @Override
        public void m_8037_() {
            diveTime++;

            // Target priority: attack target first, then experienceTarget, then lastAttacker.
            LivingEntity target = beast.m_5448_();
            if (target == null) {
                // 如果没有攻击目标，检查是否有经验目标
                target = beast.experienceTarget;
            }
            if (target == null) {
                // 如果也没有经验目标，检查是否有最后攻击者
                target = beast.lastAttacker;
            }

            if (target != null && target.m_6084_() && !target.m_213877_()) {
                // 检查目标是否有过度生长效果
                if (target.m_21023_(ModEffects.OVER_ROOTING.get())) {
                    // 重置目标并停止技能
                    if (beast.m_5448_() == target) {
                        beast.m_6710_(null);
                    } else if (beast.experienceTarget == target) {
                        beast.experienceTarget = null;
                    } else if (beast.lastAttacker == target) {
                        beast.lastAttacker = null;
                    }
                    // Stopping directly surfaces the beast and sets the 40-tick cooldown, so the
                    // next check to keep running fails.
                    this.m_8041_();
                    return;
                }

                // 移动到目标位置进行攻击
                Vec3 targetPos = target.m_20182_();
                if (beast.m_21566_() instanceof SoulDiveMoveControl) {
                    beast.m_21566_().m_6849_(
                            targetPos.f_82479_,
                            targetPos.f_82480_,
                            targetPos.f_82481_,
                            1.2D
                    );
                }

                // 如果接近目标，执行攻击并停止技能
                if (beast.m_20280_(target) < 9.0D) { // 3格攻击范围的平方
                    // Stopping first surfaces the beast, so it is no longer immune or passing
                    // through blocks when the strike below lands.
                    this.m_8041_(); // 停止技能，让目标选择器重新评估

                    // 只有对攻击目标才造成伤害，经验目标和记录的攻击者只清空
                    if (beast.m_5448_() == target) {
                        beast.m_7327_(target);

                        // 释放灵魂技能
                        if (beast.getSoulValue() > 0) {
                            // The skill only fires on a real attack target, never on an experience
                            // target or a recorded attacker.
                            releaseSoulSkill(target);
                        }
                    } else if (beast.experienceTarget == target) {
                        // 到达经验目标后清空目标
                        beast.experienceTarget = null;
                    } else if (beast.lastAttacker == target) {
                        // 到达最后攻击者后清空目标
                        beast.lastAttacker = null;
                    }
                }
            } else {
                // 如果没有目标，停止技能
                this.m_8041_();
            }
        }

        @Override
        public boolean m_8045_() {
            // 在潜伏状态下持续，最多200 tick
            return beast.isDiving() && diveTime < 200;
        }

        @Override
        public void m_8041_() {
            // 技能结束，返回地表备战状态，并重置潜伏标志
            beast.setDiving(false);
            beast.shouldBeDiving = false;
            // 设置2秒（40 tick）的冷却时间
            beast.diveCooldown = 40;
        }

        // 释放灵魂技能
        private void releaseSoulSkill(LivingEntity target) {
            // 检查范围8格内的实体
            AABB area = new AABB(beast.m_20183_()).m_82400_(8.0D);
            // Hits every entity the beast is angry at within the box around the beast, not just
            // the struck target, yet the soul cost below is one point per release.
            List<LivingEntity> entities = beast.m_9236_().m_45976_(LivingEntity.class, area);

            for (LivingEntity entity : entities) {
                // 排除自身，只对愤怒针对的实体生效
                if (entity != beast && beast.m_21674_(entity)) {
                    // 对敌人造成20点伤害，使用灵魂粉碎的伤害类型
                    if (entity.m_9236_() instanceof ServerLevel serverLevel) {
                        // Built from the server's damage-type registry each time; the other branch
                        // falls back to a source from the entity's own damage sources.
                        DamageSource customDamageSource = new DamageSource(
                            serverLevel.m_9598_()
                                .m_175515_(Registries.f_268580_)
                                .m_246971_(ResourceKey.m_135785_(Registries.f_268580_, SOUL_CRUSHING_DAMAGE))
                        );
                        entity.m_6469_(customDamageSource, 20);
                    } else {
                        entity.m_6469_(entity.m_269291_().m_269264_(), 20);
                    }

                    // 将潜兽周围达到感染阈值的方块设为冒烟状态
                    if (beast.m_9236_() instanceof ServerLevel serverLevel) {
                        // The 3×3 area is centred on the beast, so it is checked again for every
                        // entity hit in this loop.
                        InfectionResistanceData data = InfectionResistanceData.get(serverLevel);
                        BlockPos entityPos = beast.m_20183_();

                        // 检查周围3x3区域的方块
                        for (int x = -1; x <= 1; x++) {
                            for (int z = -1; z <= 1; z++) {
                                BlockPos checkPos = entityPos.m_7918_(x, 0, z);
                                if (serverLevel.m_46749_(checkPos)) {
                                    BlockState state = serverLevel.m_8055_(checkPos);
                                    // Throws if the block has no registry key, which would abort
                                    // the rest of the skill.
                                    String blockId = Objects.requireNonNull(ForgeRegistries.BLOCKS.getKey(state.m_60734_())).toString();

                                    // 检查该方块是否已经达到感染阈值
                                    int count = data.getIdCounts().getOrDefault(blockId, 0);
                                    // Blocks whose recorded count has reached INFECTION_THRESHOLD
                                    // are handed to the data object to be marked as smoldering.
                                    if (count >= InfectionResistanceData.INFECTION_THRESHOLD) {
                                        // 手动将方块设置为冒烟状态
                                        data.addSmolderingBlockManually(serverLevel, checkPos, blockId);
                                    }
                                }
                            }
                        }
                    }

                    // 在受击实体处生成灵魂粒子效果
                    if (beast.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123746_,
                                entity.m_20185_(),
                                entity.m_20186_() + entity.m_20206_() / 2.0D,
                                entity.m_20189_(),
                                5, // 粒子数量
                                0.3D, 0.3D, 0.3D, // 扩散范围
                                0.0D); // 速度
                    }
                }
            }

            // 消耗一点灵魂值
            beast.setSoulValue(beast.getSoulValue() - 1);
        }
    }

    // 收集经验的目标
    static class CollectExperienceGoal extends Goal {
        private final SoulDiveBeast beast;
        private int cooldown; // 冷却时间

        public CollectExperienceGoal(SoulDiveBeast beast) {
            this.beast = beast;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            // 只有在有经验目标且不在潜伏状态、且潜伏冷却时间为0且不在潜伏切换冷却中时才使用此技能
            if (this.cooldown > 0) {
                this.cooldown--;
                return false;
            }
            // Waits until no dive is running or cooling down before asking for a new one.
            return beast.experienceTarget != null && !beast.isDiving() && beast.diveCooldown <= 0 && beast.diveStateChangeCooldown <= 0;
        }

        @Override
        public void m_8056_() {
            // 设置标志，允许进入潜伏状态以收集经验
            beast.shouldBeDiving = true;
            // Only raises the request; the tick method starts the dive and SoulDiveGoal then flies
            // to experienceTarget.
            this.cooldown = 20; // 设置1秒的冷却时间，避免频繁触发
        }

        @Override
        public void m_8041_() {
            // 清除标志
            beast.shouldBeDiving = false;
            // Clearing the flag on stop can cancel a request the tick method has not yet turned
            // into a dive.
            this.cooldown = 20; // 设置1秒的冷却时间，避免频繁触发
        }
    }

    // 吸收经验的目标
    static class AbsorbExperienceGoal extends Goal {
        private final SoulDiveBeast beast;
        private int cooldown; // 冷却时间

        public AbsorbExperienceGoal(SoulDiveBeast beast) {
            this.beast = beast;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            // 只有在没有攻击/经验目标、不在潜伏状态且无行为计时器超过5秒时才使用此技能
            if (this.cooldown > 0) {
                this.cooldown--;
                return false;
            }
            // Runs only when the beast has no targets of any kind, is not diving, and has been
            // idle for more than 100 ticks.
            return beast.m_5448_() == null && beast.experienceTarget == null && beast.lastAttacker == null &&
                    !beast.isDiving() && beast.noActionTime > 100; // 100 ticks = 5 seconds
        }

        @Override
        public void m_8037_() {
            // 在8格范围内搜寻经验球
            AABB area = new AABB(beast.m_20183_()).m_82400_(8.0D);
            List<ExperienceOrb> experienceOrbs =
                    beast.m_9236_().m_45976_(ExperienceOrb.class, area);

            // 如果找到经验球，吸收其中一个
            if (!experienceOrbs.isEmpty()) {
                // Takes the first orb in list order, not the nearest, and only one orb per tick.
                ExperienceOrb orb = experienceOrbs.get(0); // 取第一个经验球

                // 获取经验值
                int experience = orb.m_20801_();

                // 直接将经验值转换为灵魂值
                beast.addSoulValue(experience);

                // 播放吸收音效
                beast.m_9236_().m_5594_(null, beast.m_20183_(), SoundEvents.f_12404_, SoundSource.HOSTILE, 1.0F, 1.0F);

                // 向目标经验球发射灵魂粒子效果
                if (beast.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123746_,
                            orb.m_20185_(),
                            orb.m_20186_() + orb.m_20206_() / 2.0D,
                            orb.m_20189_(),
                            experience, // 根据经验值调整粒子数量
                            0.5D, 0.5D, 0.5D, // 扩散范围
                            0.1D); // 速度
                }

                // 删除经验球
                orb.m_146870_();
            }

            // 设置短暂冷却时间，避免频繁检查
            this.cooldown = 2;
        }
    }
}
