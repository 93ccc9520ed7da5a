/*
 * Defines a breedable, neutral-anger mob that can release a frost pulse, occasionally lays eggs,
 * and tags nearby loot containers. Its tick method shares the loveTick and skillCooldown counters
 * with the interaction, love and damage overrides: feeding sets loveTick, and a fight consumes
 * skillCooldown. Defensive pulses start either from damage by a living attacker or from a 5-in-100
 * roll on ticks where a target exists, and the cooldown gates both. Egg laying is a rare
 * server-side roll that checks the biome, nearby eggs and nearby beasts before it places a block.
 * A nested goal scans for containers that have a loot-table key and walks to them, then writes a
 * persistent flag so the same container is not picked again.
 */
package org.soldavia.hao111111111.entity.custom;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.phys.AABB;

import org.soldavia.hao111111111.attributes.ModAttributes;
import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.particle.ModParticles;
import org.soldavia.hao111111111.world.biome.ModBiomes;
import org.jetbrains.annotations.NotNull;

public class BlindfrostBeast extends SnowfallTaroCreature {
    /**
     * Boolean key written into a container's persistent data by markContainer; isContainerUnmarked
     * reads it back to filter containers.
     */
    public static final String MARKED_CONTAINER_TAG = "BlindfrostBeastMarked";
    /**
     * Remaining love time in ticks; setInLove sets it to 600, aiStep counts it down, and every
     * love check in this class reads only this field.
     */
    private int loveTick;
    /**
     * Ticks until the next defensive pulse; both trigger paths check it is at most zero and reset
     * it to 100.
     */
    private int skillCooldown = 0;
    
    /**
     * Last player passed to setInLove with a non-null value; a later null call does not clear it.
     */
    @Nullable
    private Player causeOfLove;

    public BlindfrostBeast(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level,0,9);
        this.f_21364_ = 55;
    }

    /**
     * Animal's base attribute builder plus six overrides, the last being the mod's own
     * MAX_DAMAGE_RATE at 0.20.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_, 80.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22284_, 8.0D)
                .m_22268_(Attributes.f_22278_, 0.5D)
                .m_22268_(ModAttributes.MAX_DAMAGE_RATE.get(), 0.20);
    }

    @Override
    protected void m_8099_() {
        // A lower number wins: swimming first, then melee, and container hunting and breeding come
        // only after wandering and looking.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(5, new FindContainerGoal(this));
        this.f_21345_.m_25352_(6, new BreedGoal(this, 1.0D));
        // The only target goal, so the beast picks targets only by retaliating against whoever
        // hurt it.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public AgeableMob m_142606_(@NotNull ServerLevel serverLevel, @NotNull AgeableMob otherParent) {
        // The other parent is ignored; the child is always a fresh entity of this mod's beast
        // type.
        return ModEntityTypes.BLINDFROST_BEAST.get().m_20615_(serverLevel);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // With loveTick at 600 this branch runs 600 times, and the modulo test fires on 590, 580 …
        // 0, giving 60 particle bursts over the love period.
        if (this.loveTick > 0) {
            this.loveTick--;
            if (this.loveTick % 10 == 0) {
                double xSpeed = this.f_19796_.m_188583_() * 0.02D;
                double ySpeed = this.f_19796_.m_188583_() * 0.02D;
                double zSpeed = this.f_19796_.m_188583_() * 0.02D;
                this.m_9236_().m_7106_(ParticleTypes.f_123750_, this.m_20208_(1.0D), this.m_20187_() + 0.5D, this.m_20262_(1.0D), xSpeed, ySpeed, zSpeed);
            }
        }

        // Server-only 1-in-100000 roll each tick; tryLayEgg does all the further checks.
        if (!this.m_9236_().f_46443_ && this.m_217043_().m_188503_(100000) == 0) {
                tryLayEgg();
        }
        
        // 冷却技能
        if (skillCooldown > 0) {
            skillCooldown--;
        }
        
        // 更新持续愤怒状态
        if (!this.m_9236_().f_46443_) {
            // The cast is only reached on the server, because the client flag is tested first.
            this.m_21666_((ServerLevel) this.m_9236_(), true);
        }
        
        // 低概率释放防御技能（即使没受伤）
        if (!this.m_9236_().f_46443_ && skillCooldown <= 0 && this.m_217043_().m_188503_(100) < 5) {
            // Unlike the damage path, no attacker is passed, so releaseDefensiveAbility falls back
            // to the current target; the roll still consumes cooldown only when a target exists.
            if (this.m_5448_() != null) {
                releaseDefensiveAbility(null);
                skillCooldown = 100; // 5秒冷却
            }
        }
    }

    @Override
    public @NotNull InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack item = player.m_21120_(hand);

        // While the player has OVER_ROOTING, every held item takes this branch and returns
        // success, so the parent interaction (including breeding with slime) is skipped entirely.
        if (player.m_21023_(ModEffects.OVER_ROOTING.get())) {
            //=====================施加冻土祝福=======================
            if (item.m_41720_() == ModItem.BLINDFROST_BEAST_SLIME.get()) {
                player.m_7292_(new MobEffectInstance(ModEffects.FROZEN_EARTH_BLESSING.get(), 24000, 0));
                // The stack shrinks only when the player's ability flag f_35937_ is false; this
                // slime branch runs on both client and server.
                if (!player.m_150110_().f_35937_) {
                    item.m_41774_(1);
                }
            }
            //=======================喂食扎根雪落芋================================
            if (item.m_41720_() == ModItem.ROOTED_SNOWFALL_TARO.get()) {
                // Taro feeding runs only on the server: a sound, a 30% roll for a free slime drop
                // at the beast's feet, then consumption of one taro under the same ability check.
                if (!this.m_9236_().f_46443_) {
                    this.m_5496_(SoundEvents.f_12388_, 1.0F, (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 1.0F);
                    if (this.f_19796_.m_188501_() < 0.3F) { //有30%概率返还史莱姆
                        ItemEntity itemEntity = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), new ItemStack(ModItem.BLINDFROST_BEAST_SLIME.get()));
                        this.m_9236_().m_7967_(itemEntity);
                    }

                    if (!player.m_150110_().f_35937_) {
                        item.m_41774_(1);
                    }
                }
            }
            // Sided result: success on the client and consume on the server, for either item or
            // neither.
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        } else {
            return super.m_6071_(player, hand);
        }

    }

    @Override
    public boolean m_6898_(ItemStack itemStack) {
        // Slime is the breeding food, the same item that grants the blessing when the player has
        // OVER_ROOTING.
        return itemStack.m_41720_() == ModItem.BLINDFROST_BEAST_SLIME.get();
    }

    @Override
    public void m_27595_(@Nullable Player player) {
        this.loveTick = 600;
        // A null player keeps the previous causeOfLove, so getCauseOfLove may name an older
        // player.
        if (player != null) {
            this.causeOfLove = player;
        }
        // Sends entity event 18 to clients; the heart particles in aiStep come from the local
        // loveTick countdown, not from this event.
        this.m_9236_().m_7605_(this, (byte) 18);
    }

    @Override
    public void m_27594_() {
        this.loveTick = 0;
    }

    @Override
    public boolean m_27593_() {
        return loveTick > 0;
    }

    @Override
    public boolean m_5957_() {
        // Only a beast not already in love may enter love again.
        return loveTick <= 0;
    }

    //在其需要时尝试产卵
    private void tryLayEgg() {
        //确保只在白色荒原生物群系产卵
        if (!this.m_9236_().m_204166_(this.m_20183_()).m_203565_(ModBiomes.WHITE_BARRENS)) {
            // Outside the WHITE_BARRENS biome nothing else is checked.
            return;
        }

        //检查附近是否已有足够数量的盲霜兽或其卵
        AABB searchArea = new AABB(this.m_20183_()).m_82400_(64.0);

        // The search box is the beast's block grown by 64 on every side, so it includes this beast
        // itself.
        List<BlindfrostBeast> beasts = this.m_9236_().m_45976_(BlindfrostBeast.class, searchArea);

        int eggCount = 0;
        // Scans a 33×33×33 cube (35937 positions) around the beast; because the threshold is 1,
        // the first egg found aborts laying.
        for (BlockPos blockPos : BlockPos.m_121940_(this.m_20183_().m_7918_(-16, -16, -16),
                this.m_20183_().m_7918_(16, 16, 16))) {
            if (this.m_9236_().m_8055_(blockPos).m_60734_() == ModBlock.BLINDFROST_BEAST_EGG.get()) {
                eggCount++;
                if (eggCount >= 1) {
                    return;
                }
            }
        }

        // The count includes this beast, so a value of at most 1 means no other beast is within
        // the 64-block box.
        if (beasts.size() <= 1) {
            //寻找合适的产卵位置
            BlockPos eggPos = findSuitableEggPosition();
            // If no spot is found, the rare roll is simply wasted until the next success.
            if (eggPos != null) {
                //放置卵（使用3标志以确保所有更新都已发送）
                this.m_9236_().m_7731_(eggPos, ModBlock.BLINDFROST_BEAST_EGG.get().m_49966_(), 3);
                //播放音效
                this.m_5496_(SoundEvents.f_12486_, 1.0F, 0.8F + this.f_19796_.m_188501_() * 0.2F);
            }
        }
    }

    //寻找合适的产卵位置
    private BlockPos findSuitableEggPosition() {
        // Prefers the beast's own block when it is empty; the ground below it is not checked in
        // that case.
        BlockPos basePos = this.m_20183_();

        //优先选择当前位置
        if (this.m_9236_().m_46859_(basePos)) {
            return basePos;
        }

        //搜索周围下方为膨大雪落芋块茎的空位
        for(int x = -1; x <= 1; x++) {
            for(int z = -1; z <= 1; z++) {
                // Only the eight horizontal neighbours at the same height are tried, from
                // (-1,0,-1) upward in z and then x, and the first hit wins.
                if (x == 0 && z == 0) continue; // 跳过中心位置

                BlockPos checkPos = basePos.m_7918_(x, 0, z);
                // A neighbour qualifies only with a BLOATED_SNOWFALL_TARO_TUBER block directly
                // beneath it and an empty block at its own position.
                if (this.m_9236_().m_8055_(checkPos.m_7495_()).m_60734_() == ModBlock.BLOATED_SNOWFALL_TARO_TUBER.get() && this.m_9236_().m_46859_(checkPos)) {
                    return checkPos;
                }
            }
        }

        // Null tells tryLayEgg to place nothing.
        return null;
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource pSource, float pAmount) {
        // 受到生物伤害时，若技能冷却完毕则释放防御技能
        boolean result = super.m_6469_(pSource, pAmount);
        
        // Requires the hit to have landed (result true) on the server with a living source entity,
        // so environmental damage never triggers the pulse.
        if (result && !this.m_9236_().f_46443_ && pSource.m_7639_() instanceof LivingEntity attacker) {
            // 只有在技能冷却完毕且有仇恨目标时才释放
            if (skillCooldown <= 0 && this.m_5448_() != null) {
                // The attacker, not the current target, becomes the frost target here, although a
                // target must still exist.
                releaseDefensiveAbility(attacker);
                skillCooldown = 100; // 5秒冷却
            }
        }
        
        return result;
    }

    // 释放防御技能：给目标施加霜冻，给扎根者施加冻土祝福
    private void releaseDefensiveAbility(@Nullable LivingEntity attacker) {
        // Candidates are all living entities in the beast's block grown by 10 on every side,
        // including the beast itself.
        AABB area = new AABB(this.m_20183_()).m_82400_(10.0);
        List<LivingEntity> entities = this.m_9236_().m_45976_(LivingEntity.class, area);
        
        // 释放扩散的粒子和魔法雪花粒子效果
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Visuals: 30 vanilla and 15 custom particles scattered ±2.5 blocks horizontally and
            // 0–3 up, plus one sound.
            for (int i = 0; i < 30; i++) {
                double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 5.0;
                double y = this.m_20186_() + this.f_19796_.m_188500_() * 3.0;
                double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 5.0;
                serverLevel.m_8767_(ParticleTypes.f_175821_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
            }
            
            // 添加魔法粒子效果
            for (int i = 0; i < 15; i++) {
                double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 5.0;
                double y = this.m_20186_() + this.f_19796_.m_188500_() * 3.0;
                double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 5.0;
                serverLevel.m_8767_(ModParticles.MAGIC_SNOW_PARTICLE.get(), x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
            }
            
            // 播放声音
            this.m_5496_(SoundEvents.f_144205_, 1.0F, 0.8F + this.f_19796_.m_188501_() * 0.2F);
        }

        // 如果没有攻击者，使用当前仇恨目标
        LivingEntity target = attacker;
        if (target == null) {
            target = this.m_5448_();
        }
        
        // With no target at all, the method returns before the loop, so no blessing is handed out
        // either.
        if (target == null) {
            return;
        }

        for (LivingEntity entity : entities) {
            // 只对目标、以自身为仇恨目标的中立生物和与自身交战的玩家生效
            boolean shouldAffect = false;
            
            // Frost goes to the target, to neutral mobs targeting this beast, and to players whose
            // last hurt-by or last-hurt-mob entry is this beast.
            if (entity == target) {
                shouldAffect = true;
            } else if (entity instanceof NeutralMob neutralMob && neutralMob.m_5448_() == this) {
                // 中立生物，只在它们以自身为仇恨目标时生效
                shouldAffect = true;
            } else if (entity instanceof Player player) {
                // 玩家，只在其最近攻击过自身或被自身攻击过时生效
                if (player.m_21214_() == this || player.m_21188_() == this) {
                    shouldAffect = true;
                }
            }
            
            // FROSTED lasts 200 ticks at amplifier 2.
            if (shouldAffect) {
                // 施加霜冻效果
                entity.m_7292_(new MobEffectInstance(ModEffects.FROSTED.get(), 200, 2));
                
                // 释放粒子
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_175821_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(), 5, 0.3, 0.3, 0.3, 0.0);
                }
            }

            // 施加冻土祝福
            if (entity.m_21023_(ModEffects.OVER_ROOTING.get()) || entity.m_21023_(ModEffects.RHIZOID.get())) {
                // Independent of shouldAffect: any entity in range with OVER_ROOTING or RHIZOID,
                // even the frost target, gets a 500-tick blessing at amplifier 1.
                entity.m_7292_(new MobEffectInstance(ModEffects.FROZEN_EARTH_BLESSING.get(), 500, 1));

                // 释放粒子
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123810_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(), 3, 0.2, 0.2, 0.2, 0.0);
                }
            }
        }
    }
    
    @Override
    public boolean m_203117_() {
        return false;
    }
    
    // 返回使其进入求偶状态的玩家
    @Nullable
    public Player getCauseOfLove() {
        // Null until setInLove has been called with a player.
        return this.causeOfLove;
    }

    // 搜寻箱子的AI目标类
    static class FindContainerGoal extends Goal {
        /**
         * Owning beast, used for its position, level, random source and navigation.
         */
        private final BlindfrostBeast beast;
        /**
         * Container chosen by canUse; it stays set after the goal stops and is overwritten on the
         * next successful search.
         */
        private BlockPos targetContainer;
        /**
         * Counted down only inside canUse, so 200 means 200 canUse polls rather than a fixed time.
         */
        private int cooldown;

        public FindContainerGoal(BlindfrostBeast beast) {
            this.beast = beast;
            this.cooldown = 0;
        }

        @Override
        public boolean m_8036_() {
            // 冷却期间不搜寻箱子
            if (cooldown > 0) {
                // While cooling down, the poll only decrements and declines.
                cooldown--;
                return false;
            }
            
            // 降低搜寻频率
            if (beast.m_217043_().m_188503_(100) != 0) {
                // Beyond the cooldown, only 1 in 100 polls goes on to the block scan below.
                return false;
            }
            
            // Succeeds only if the scan returns a container that has a loot table and no mark.
            targetContainer = findUnmarkedContainer();
            return targetContainer != null;
        }

        @Override
        public boolean m_8045_() {
            // While isContainerUnmarked holds, the goal keeps going
            // until the mark is written. It then fails on its own, even without the m_8041_ call.
            return targetContainer != null && 
                   !beast.m_9236_().m_8055_(targetContainer).m_60795_() &&
                   isContainerUnmarked(targetContainer);
        }

        @Override
        public void m_8056_() {
            if (targetContainer != null) {
                // Paths to the block centre in x and z at speed 1.0; tick takes over from here.
                beast.m_21573_().m_26519_(targetContainer.m_123341_() + 0.5, 
                                           targetContainer.m_123342_(), 
                                           targetContainer.m_123343_() + 0.5, 1.0);
            }
        }

        @Override
        public void m_8037_() {
            // m_20275_ is a squared distance, so below 4.0 means within 2 blocks of the container
            // centre.
            if (targetContainer != null && 
                beast.m_20275_(targetContainer.m_123341_() + 0.5, 
                                   targetContainer.m_123342_(), 
                                   targetContainer.m_123343_() + 0.5) < 4.0) {
                // 接近箱子，进行标记
                markContainer(targetContainer);
                // Set before stopping so the next 200 canUse polls are skipped.
                cooldown = 200;
                m_8041_();
            }
        }

        @Nullable
        private BlockPos findUnmarkedContainer() {
            BlockPos beastPos = beast.m_20183_();
            int searchRadius = 16;
            
            // Visits up to 33³ positions in x, then y, then z order and returns the first match,
            // not the nearest.
            for (int x = -searchRadius; x <= searchRadius; x++) {
                for (int y = -searchRadius; y <= searchRadius; y++) {
                    for (int z = -searchRadius; z <= searchRadius; z++) {
                        BlockPos checkPos = beastPos.m_7918_(x, y, z);
                        BlockEntity blockEntity = beast.m_9236_().m_7702_(checkPos);
                        
                        if (blockEntity instanceof RandomizableContainerBlockEntity container) {
                            // 只选择未被标记且带有战利品表的箱子
                            if (isContainerUnmarked(checkPos) && hasLootTable(container)) {
                                return checkPos;
                            }
                        }
                    }
                }
            }
            
            return null;
        }

        private boolean hasLootTable(RandomizableContainerBlockEntity container) {
            // 检查箱子是否有战利品表
            CompoundTag nbtData = container.serializeNBT();
            // A serialized container only has this key while it holds an unresolved loot table, so
            // containers whose loot was already rolled are skipped.
            return nbtData.m_128425_("LootTable", Tag.TAG_STRING); // 8是字符串标签的ID
        }

        // 箱子未被标记时返回true
        private boolean isContainerUnmarked(BlockPos pos) {
            // Any position without a container block entity counts as unmarked.
            BlockEntity blockEntity = beast.m_9236_().m_7702_(pos);
            if (blockEntity instanceof RandomizableContainerBlockEntity container) {
                return !container.getPersistentData().m_128471_(MARKED_CONTAINER_TAG);
            }
            return true;
        }

        private void markContainer(BlockPos pos) {
            BlockEntity blockEntity = beast.m_9236_().m_7702_(pos);
            if (blockEntity instanceof RandomizableContainerBlockEntity container) {
                // 标记箱子
                container.getPersistentData().m_128379_(MARKED_CONTAINER_TAG, true);
                // Marks the block entity as changed so the new persistent flag is saved with the
                // chunk.
                container.m_6596_();
                
                // 释放粒子效果
                if (beast.m_9236_() instanceof ServerLevel serverLevel) {
                    for (int i = 0; i < 15; i++) {
                        double x = pos.m_123341_() + 0.5 + (serverLevel.f_46441_.m_188500_() - 0.5) * 2.0;
                        double y = pos.m_123342_() + 0.5 + serverLevel.f_46441_.m_188500_() * 1.5;
                        double z = pos.m_123343_() + 0.5 + (serverLevel.f_46441_.m_188500_() - 0.5) * 2.0;
                        serverLevel.m_8767_(ParticleTypes.f_175821_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
                    }
                    serverLevel.m_5594_(null, pos, SoundEvents.f_12483_, SoundSource.NEUTRAL, 0.5F, 0.8F + serverLevel.f_46441_.m_188501_() * 0.2F);
                }
            }
        }
    }
}
