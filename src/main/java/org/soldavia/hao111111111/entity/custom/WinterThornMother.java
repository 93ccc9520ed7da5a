/*
 * A stationary creature that grows and spreads winter thorn blocks around itself on the server.
 * Its living tick raises growth whenever f_19797_ is a multiple of 100, which lifts maximum health
 * on a curve that levels off. It also heals 1% of maximum health every 200 ticks and tries to
 * place up to three thorns every 100 ticks, within a range tied to growth. Taking damage reflects
 * part of it onto a living attacker and places two to four more thorns close by. Each thorn block
 * entity it places gets this mother's UUID, and growth is the only value it adds to the save data.
 */
package org.soldavia.hao111111111.entity.custom;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.soldavia.hao111111111.blockentity.WinterThornBlockEntity;
import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.effect.ModEffects;
import org.jetbrains.annotations.NotNull;

public class WinterThornMother extends SnowfallTaroCreature {

    // 冬刺母体属性
    private int growth = 0; // 成长度，影响生命值、反伤和冬刺生成范围
    /**
     * Neither timer is written to the save tag, so both restart at zero after a load.
     */
    private int thornSpawnTimer = 0;
    private int healTimer = 0;
    
    public WinterThornMother(EntityType<? extends Animal> pEntityType, Level pLevel) {
        super(pEntityType, pLevel, 0, 9);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Animal.m_21552_()
                .m_22268_(Attributes.f_22276_, 10.0) // 初始生命值10
                .m_22268_(Attributes.f_22279_, 0.0) // 无法移动
                .m_22268_(Attributes.f_22281_, 3.0)
                .m_22268_(Attributes.f_22277_, 16.0) // 索敌范围
                .m_22268_(Attributes.f_22278_, 1.0); // 不受击退影响
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        
        // 服务器端逻辑
        if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel serverLevel) {
            // 每100 tick (5秒) 成长一次
            if (this.f_19797_ % 100 == 0) {
                // Growth keys off f_19797_ rather than a timer field; each step also rescales
                // current health so it keeps its fraction of the new maximum.
                growth++;
                updateHealthFromGrowth();
            }
            
            // 恢复生命值：每200 tick (10秒) 恢复1%生命值
            healTimer++;
            if (healTimer >= 200) {
                // The heal scales with maximum health: 0.1 at the starting 10, about 0.55 at
                // growth 100.
                float maxHealth = this.m_21233_();
                float healAmount = maxHealth * 0.01F;
                this.m_5634_(healAmount);
                healTimer = 0;
            }
            
            // 每100 tick (5秒) 尝试生成随机冬刺
            thornSpawnTimer++;
            if (thornSpawnTimer >= 100) {
                trySpawnWinterThorns(serverLevel);
                thornSpawnTimer = 0;
            }
        }
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource pSource, float pAmount) {
        // 受攻击代码- 反弹伤害
        boolean result = super.m_6469_(pSource, pAmount);
        
        // Reflection and defensive thorns run only on the server and only when the superclass
        // accepted the damage, so a rejected hit triggers neither.
        if (!this.m_9236_().f_46443_ && result) {
            // 反伤机制：攻击者为生物时反弹伤害
            Entity attacker = pSource.m_7639_();
            if (attacker instanceof LivingEntity livingAttacker) {
                applyThornsDamage(livingAttacker, pAmount);
            }
            
            // 反向尖刺!
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                triggerDefensiveThorns(serverLevel);
            }
        }
        
        return result;
    }
    
    /**
     * Works from the pAmount passed into the hurt method, not from what the superclass actually
     * applied, and reflects at least 1: a hit of 2 gives 0.6, raised to 1.0, while a hit of 10
     * gives 3.0.
     */
    private void applyThornsDamage(LivingEntity attacker, float originalDamage) {
        // 30%反弹伤害
        float thornsDamage = Math.max(1.0F, originalDamage * 0.3F);
        
        // 成长度增加反弹伤害
        float growthBonus = (float)(growth / (growth + 300.0)) * 0.5F;
        // growth / (growth + 300) tends to 1, so the bonus approaches but never reaches 50%:
        // growth 300 gives 0.25, turning a reflected 3.0 into 3.75.
        thornsDamage *= (1.0F + growthBonus);
        
        // 应用反弹伤害
        if (attacker.m_6469_(this.m_269291_().m_269374_(this), thornsDamage)) {
            // Reached only if the attacker actually took the reflected damage, whose source is
            // this mob; particles at the attacker's mid-height and 100 ticks of FROSTED follow.
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                // 添加粒子效果
                serverLevel.m_8767_(ParticleTypes.f_123754_,
                        attacker.m_20185_(),
                        attacker.m_20186_() + attacker.m_20206_() / 2.0F,
                        attacker.m_20189_(),
                        5, 0.3, 0.3, 0.3, 0.1);
            }
            
            // 给攻击者添加寒霜效果
            attacker.m_7292_(new MobEffectInstance(ModEffects.FROSTED.get(), 100, 0));
        }
    }

    
    private void triggerDefensiveThorns(ServerLevel serverLevel) {
        // 反向尖刺：在附近随机生成2到4个冬刺
        int defensiveThornCount = 2 + this.f_19796_.m_188503_(3); // 2-4个冬刺
        
        // The count and each thorn's radius come from this mob's own random source, and the
        // offsets from the level's: two to four thorns, each within a cube whose half-side is 2 or
        // 3 blocks.
        for (int i = 0; i < defensiveThornCount; i++) {
            // 在范围内随机选择位置
            int range = 2 + this.f_19796_.m_188503_(2); // 2-3格范围
            BlockPos baseEntityPos = this.m_20183_();
            int x = baseEntityPos.m_123341_() + serverLevel.f_46441_.m_188503_(range * 2 + 1) - range;
            int z = baseEntityPos.m_123343_() + serverLevel.f_46441_.m_188503_(range * 2 + 1) - range;
            int y = baseEntityPos.m_123342_() + serverLevel.f_46441_.m_188503_(range * 2 + 1) - range;
            
            BlockPos thornPos = new BlockPos(x, y, z);
            
            // 在上下3格范围内寻找可放置冬刺的位置
            BlockPos placePos = findPlacementPos(serverLevel, thornPos);
            
            // The random point is moved vertically to the first spot the thorn state accepts, then
            // skipped without retry if m_46859_ or the m_60795_ check on its current state fails,
            // so fewer thorns than the count can appear.
            if (placePos != null && serverLevel.m_46859_(placePos)) {
                BlockState thornState = ModBlock.WINTER_THORN.get().m_49966_();
                if (serverLevel.m_8055_(placePos).m_60795_()) {
                    serverLevel.m_7731_(placePos, thornState, 3);
                    
                    // 设置冬刺的母体UUID
                    BlockEntity be = serverLevel.m_7702_(placePos);
                    // The link is set right after placement; if the placed block has no
                    // WinterThornBlockEntity, the thorn stays unlinked.
                    if (be != null && be instanceof WinterThornBlockEntity) {
                        WinterThornBlockEntity thorn = (WinterThornBlockEntity) be;
                        thorn.setMotherUUID(this.m_20148_());
                    }
                }
            }
        }
        
        // 发送反向尖刺的视觉/粒子
        serverLevel.m_8767_(
            ParticleTypes.f_175821_,
            this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0F, this.m_20189_(),
            15, 1.0, 0.5, 1.0, 0.1
        );
    }
    
    private void updateHealthFromGrowth() {
        // 根据成长度更新最大生命值
        // 基础10.0 + 成长度加成
        double baseHealth = 10.0;
        // The bonus tends to 500 but never reaches it: growth 100 gives about 45.45 for a maximum
        // of about 55.45, and growth 1000 gives 250 for a maximum of 260.
        double bonusHealth = (growth / (growth + 1000.0)) * 500.0; // 最大加成500
        // 按比例调整当前生命值（比例取自更新前的最大生命值）
        float healthRatio = this.m_21223_() / this.m_21233_();
        Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_(baseHealth + bonusHealth);
        
        // With 5 of 10 health the ratio is 0.5, so growth 100 leaves about 27.7 of 55.45.
        this.m_21153_((float)((baseHealth + bonusHealth) * healthRatio));
    }
    
    /**
     * Scans from three below the point to three above and returns the lowest spot where the thorn
     * state passes m_60710_, or null when none does.
     */
    private BlockPos findPlacementPos(ServerLevel serverLevel, BlockPos entityPos) {
        // 搜索上下3格范围
        for (int yOffset = -3; yOffset <= 3; yOffset++) {
            BlockPos checkPos = entityPos.m_6630_(yOffset);
            // 检查是否可放置冬刺
            BlockState thornState = ModBlock.WINTER_THORN.get().m_49966_();
            if (thornState.m_60710_(serverLevel, checkPos)) {
                return checkPos;
            }
        }
        return null;
    }
    
    private void trySpawnWinterThorns(ServerLevel serverLevel) {
        // 根据成长度决定冬刺生成范围（荆棘可在成长度范围内随机生成）
        int range = getThornRange(); // 范围大小
        // Up to three spots are tried per call; each takes offsets on all three axes, then goes
        // through the same vertical search, checks and linking as the defensive thorns.
        BlockPos baseEntityPos = this.m_20183_();
        
        // 尝试生成最多3个新冬刺
        for (int i = 0; i < 3; i++) {
            // The range equals growth, capped at 16. The cube side is 2 * range + 1, so at
            // growth 0 only the mother's own column is tried.
            int x = baseEntityPos.m_123341_() + serverLevel.f_46441_.m_188503_(range * 2 + 1) - range;
            int z = baseEntityPos.m_123343_() + serverLevel.f_46441_.m_188503_(range * 2 + 1) - range;
            int y = baseEntityPos.m_123342_() + serverLevel.f_46441_.m_188503_(range * 2 + 1) - range;
            
            BlockPos thornPos = new BlockPos(x, y, z);
            
            // 在上下3格范围内寻找可放置冬刺的位置
            BlockPos placePos = findPlacementPos(serverLevel, thornPos);
            
            if (placePos != null && serverLevel.m_46859_(placePos)) {
                BlockState thornState = ModBlock.WINTER_THORN.get().m_49966_();
                if (serverLevel.m_8055_(placePos).m_60795_()) {
                    serverLevel.m_7731_(placePos, thornState, 3);
                    
                    // 设置冬刺的母体UUID
                    BlockEntity be = serverLevel.m_7702_(placePos);
                    if (be != null && be instanceof WinterThornBlockEntity) {
                        WinterThornBlockEntity thorn = (WinterThornBlockEntity) be;
                        thorn.setMotherUUID(this.m_20148_());
                    }
                }
            }
        }
    }
    
    private int getThornRange() {
        // 范围大小等于成长度，最多16格（与索敌范围相同），以免读写远处的区块
        return Math.min(this.growth, 16);
    }
    
    @Override
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("Growth", growth);
    }
    
    @Override
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        // Reapplying growth rebuilds the raised maximum health. The two permanent effects below
        // are added on every load, even without a Growth key, and together with the spawn-time
        // calls they keep OVER_ROOTING on the mother, which RootsEntity requires of its host.
        if (compound.m_128441_("Growth")) {
            growth = compound.m_128451_("Growth");
            updateHealthFromGrowth();
        }
        // 应用常驻效果
        this.m_7292_(new MobEffectInstance(ModEffects.OVER_ROOTING.get(), Integer.MAX_VALUE, 0, false, false));
        this.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), Integer.MAX_VALUE, 8, false, false));
    }

    @Override
    public SpawnGroupData m_6518_(@NotNull ServerLevelAccessor pLevel, @NotNull DifficultyInstance pDifficulty, @NotNull MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
        // 新生成的母体同样获得常驻效果，不必等到读档
        this.m_7292_(new MobEffectInstance(ModEffects.OVER_ROOTING.get(), Integer.MAX_VALUE, 0, false, false));
        this.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), Integer.MAX_VALUE, 8, false, false));
        return super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
    }

    @Override
    public AgeableMob m_142606_(@NotNull ServerLevel pLevel, @NotNull AgeableMob pOtherParent) {
        return null; // 不能繁殖
    }
    
    /**
     * Read-only; growth changes only through the living tick and loading.
     */
    public int getGrowth() {
        return growth;
    }
}
