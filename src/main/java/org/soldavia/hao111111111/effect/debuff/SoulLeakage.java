/*
 * Harmful status effect that damages its holder based on amplifier and spawns particles on each
 * call of its m_6742_ override. Every fortieth call, it replaces nearby blocks that
 * InfectionResistanceData approves with SMOLDERING_SOIL and deals extra damage per converted
 * block. The static handleSoulCrushingDamage takes a victim, a damage source and an amount, and
 * reads a persistent ChronicSoulLeakage integer on the victim to run the same block conversion. It
 * also uses damage whose source id is "soul_crushing" to lengthen or strengthen an active effect,
 * or, when none is active, to start one and raise the chronic level. Both paths share
 * convertNearbyBlocks, which records each replaced block's original id.
 */
package org.soldavia.hao111111111.effect.debuff;

import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.utils.DamageSourceUtil;
import org.soldavia.hao111111111.utils.ModDataHelper;
import org.soldavia.hao111111111.world.storage.InfectionResistanceData;

public class SoulLeakage extends MobEffect {
    // 配置常量
    private static final int PARTICLE_INTERVAL = 5;    // 粒子间隔(奇数)

    private static final int CHECK_INTERVAL = 200; // 40个周期
    /**
     * A radius of 2 makes convertNearbyBlocks visit 125 positions, including the centre block
     * itself.
     */
    private static final int SEARCH_RADIUS = 2;


    // 使用弱引用避免内存泄漏
    private final Map<LivingEntity, Integer> checkCounters = new WeakHashMap<>();

    public SoulLeakage() {
        // 0x8A2BE2 is the colour value handed to MobEffect together with the HARMFUL category.
        super(MobEffectCategory.HARMFUL, 0x8A2BE2);
    }

    /**
     * An entity holding FROZEN_EARTH_BLESSING returns before its counter is touched, so time spent
     * blessed does not count toward the next block conversion.
     */
    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        Level level = entity.m_9236_();

        // 如果实体拥有冰冻恩赐效果，则不受灵魂流失影响
        if (entity.m_21023_(ModEffects.FROZEN_EARTH_BLESSING.get())) {
            return;
        }

        if (level instanceof ServerLevel serverLevel) {
            // 更新计数器

            int counter = checkCounters.getOrDefault(entity, 0) + 1;
            // Counters live in checkCounters, a WeakHashMap keyed by entity, so an entry can
            // disappear once the entity is no longer strongly referenced. Nothing clears the count
            // when the effect ends, so a reapplied effect resumes from the old count.
            checkCounters.put(entity, counter);

            // 基础伤害（每周期）
            spawnSoulParticles(entity);
            // Base damage per call is amplifier + 1, for example 1 at amplifier 0 and 3 at
            // amplifier 2. Particles are spawned before the damage.
            entity.m_6469_(DamageSourceUtil.getSoulCrushingDamage(level), amplifier + 1);

            // 检查是否达到检查间隔
            if (counter >= 40) { //每40个周期转换一次地面
                // 转换周围方块
                BlockPos entityPos = entity.m_20183_();
                // The count returned depends only on which positions pass the checks; amplifier
                // affects only the damage below. The counter is reset afterwards even when nothing
                // converted, so an entity on unconvertible ground waits another 40 calls.
                int convertedBlocks = convertNearbyBlocks(serverLevel, entityPos, amplifier);

                if (convertedBlocks > 0) {
                    // 额外伤害（基于转换的方块数量）
                    float damage = convertedBlocks * 2 * (amplifier + 1);
                    // The product is computed in int before widening to float: 3 converted blocks
                    // at amplifier 1 give 3 × 2 × 2 = 12.
                    entity.m_6469_(DamageSourceUtil.getSoulCrushingDamage(level), damage);
                }

                // 重置计数器
                checkCounters.put(entity, 0);
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // True only when duration is a multiple of PARTICLE_INTERVAL (5), such as 100, 95 or 90;
        // durations like 99 give false.
        return duration % PARTICLE_INTERVAL == 0;
    }

    /**
     * 转换附近的方块
     */
    private static int convertNearbyBlocks(
            ServerLevel level,
            BlockPos centerPos,
            int amplifier
    ) {
        int convertedCount = 0;
        // Fetched once and reused both for the per-position check and for recording each
        // conversion.
        InfectionResistanceData infectionData = InfectionResistanceData.get(level);

        // 遍历周围区域 (5x5x5，包括中心点)
        for (int x = -SEARCH_RADIUS; x <= SEARCH_RADIUS; x++) {
            for (int y = -SEARCH_RADIUS; y <= SEARCH_RADIUS; y++) {
                for (int z = -SEARCH_RADIUS; z <= SEARCH_RADIUS; z++) {
                    // Offsets are relative to centerPos, so the cube spans centerPos ± 2 on every
                    // axis.
                    BlockPos checkPos = centerPos.m_7918_(x, y, z);

                    // 检查区块是否已加载
                    if (!level.m_46749_(checkPos)) {
                        continue;
                    }

                    // 检查是否应该转换该方块
                    if (!shouldConvertBlock(level, checkPos, infectionData)) {
                        continue;
                    }
                    // 获取原方块ID用于记录
                    String blockId = Objects.requireNonNull(
                            ForgeRegistries.BLOCKS.getKey(
                                    level.m_8055_(checkPos).m_60734_()
                            )
                    ).toString();

                    // 执行方块转换
                    level.m_46597_(checkPos, ModBlock.SMOLDERING_SOIL.get().m_49966_());
                    // The block id recorded below was read before m_46597_ overwrote the position;
                    // reading it afterwards would record SMOLDERING_SOIL instead. requireNonNull
                    // throws if the registry returns no key.
                    convertedCount++;
                    infectionData.addSmolderingBlockManually(level,checkPos, blockId);
                }
            }
        }

        // The result ranges from 0 to 125.
        return convertedCount;
    }

    private static boolean shouldConvertBlock(ServerLevel level, BlockPos pos, InfectionResistanceData infectionData) {
        // Whether a block converts is decided entirely by
        // InfectionResistanceData.shouldInfectBlock; the loop adds only the m_46749_ check before
        // it.
        return infectionData.shouldInfectBlock(level, pos);
    }


    /**
     * 生成灵魂粒子效果
     */
    private void spawnSoulParticles(LivingEntity entity) {
        Level level = entity.m_9236_();
        // On a non-server level this method does nothing.
        if (level instanceof ServerLevel serverLevel) {
            // 生成随机方向的粒子
            for (int i = 0; i < 3; i++) {
                // Each of the three positions offsets the entity's coordinates by random values
                // from serverLevel.f_46441_, with 0.5 subtracted on x and z to centre them
                // horizontally. Two particle types are sent at each position, one particle apiece
                // with zero spread and speed.
                double x = entity.m_20185_() + (serverLevel.f_46441_.m_188500_() - 0.5);
                double y = entity.m_20186_() + serverLevel.f_46441_.m_188500_();
                double z = entity.m_20189_() + (serverLevel.f_46441_.m_188500_() - 0.5);

                serverLevel.m_8767_(
                        ParticleTypes.f_123745_,
                        x, y, z,
                        1,
                        0.0, 0.0, 0.0,
                        0.0
                );

                serverLevel.m_8767_(
                        ParticleTypes.f_123746_,
                        x, y, z,
                        1,
                        0.0, 0.0, 0.0,
                        0.0
                );
            }
        }
    }

    /**
     * 处理灵魂生物挤压伤害事件
     * @param victim 受害生物实体
     * @param source 伤害源
     * @param amount 伤害值
     */
    public static void handleSoulCrushingDamage(LivingEntity victim, DamageSource source, float amount) {
        // 确保在服务器端执行
        if (victim.m_9236_().m_5776_()) return;

        // 检查是否是灵魂挤压伤害
        boolean isSoulCrushingDamage = source.m_19385_().equals("soul_crushing");

        // The chronic level is read once here, so the updates at the end compare against this
        // starting value.
        int chronicSoulLeakage= ModDataHelper.getInt(victim, "ChronicSoulLeakage");
        if (chronicSoulLeakage >= 1){
            // This branch runs for any damage source, not only soul-crushing ones. A 5% roll adds
            // chronic + 1 damage, for example 3 at level 2.
            if (victim.m_9236_() instanceof ServerLevel serverLevel) {
                //5%概率造成额外的灵魂伤害
                if (serverLevel.f_46441_.m_188500_() < 0.05) {
                    victim.m_6469_(DamageSourceUtil.getSoulCrushingDamage(serverLevel), chronicSoulLeakage + 1);
                }
                    //转换地面方块
                BlockPos entityPos = victim.m_20183_();
                // Unlike m_6742_, which waits 40 calls, this converts blocks on every call while
                // the chronic level is at least 1. Damage scales with that level: 2 blocks at
                // level 1 give 2 × 2 × 2 = 8.
                int convertedBlocks = convertNearbyBlocks(serverLevel, entityPos, chronicSoulLeakage);
                if (convertedBlocks > 0) {
                    // 额外伤害（基于转换的方块数量）
                    float damage = convertedBlocks * 2 * (chronicSoulLeakage + 1);
                    victim.m_6469_(DamageSourceUtil.getSoulCrushingDamage(serverLevel), damage);
                }
            }
        }

        if (isSoulCrushingDamage) {
            // 获取当前效果（如果存在）

            MobEffectInstance currentEffect = victim.m_21124_(ModEffects.SOUL_LEAKAGE.get());

            // With an active effect, hits under 4 change nothing; stronger hits rebuild the
            // instance.
            if (currentEffect != null) {
                // 如果已有灵魂流失效果，则根据伤害值增加时长和等级

                if ( amount >= 4 ){

                    // 获取当前等级和时长
                    int newAmplifier = currentEffect.m_19564_();
                    // The amplifier rises by one when amount reaches 20 × current amplifier. At
                    // amplifier 0 every hit of 4 or more raises it; at amplifier 1 a hit of 15
                    // keeps it at 1 and a hit of 20 makes it 2.
                    if (amount >= (newAmplifier)*20) {
                        newAmplifier = newAmplifier + 1;
                    }
                    // Each qualifying hit adds (amount − 3) × 100 to the remaining duration,
                    // truncated to int: 15 damage adds 1200 and 4.5 adds 150.
                    int newDuration = (int)(currentEffect.m_19557_() + (amount - 3) * 100);

                    // 用新的时长和等级覆盖旧效果
                    // 沿用原效果的显示属性
                    boolean ambient = currentEffect.m_19571_();
                    boolean showParticles = currentEffect.m_19572_();
                    boolean showIcon = currentEffect.m_19575_();

                    // The old display flags are copied onto a fresh instance, which is passed to
                    // m_7292_ instead of changing the current one.
                    victim.m_7292_(new MobEffectInstance(
                            ModEffects.SOUL_LEAKAGE.get(),
                            newDuration,
                            newAmplifier,
                            ambient,
                            showParticles,
                            showIcon
                    ));
                }

            } else {
                // 如果没有效果且伤害大于等于20，则赋予新的灵魂流失效果
                if (amount >= 20) {
                    // 时长为5秒(100 ticks)，等级为0
                    victim.m_7292_(new MobEffectInstance(
                            ModEffects.SOUL_LEAKAGE.get(),
                            100,
                            0,
                            false,  // ambient
                            true,   // showParticles
                            true    // showIcon
                    ));
                }

                // The chronic level updates on every soul-crushing hit without an active effect,
                // whether or not an effect was just started above.
                if (chronicSoulLeakage <= 0 ) {
                    ModDataHelper.putInt(victim, "ChronicSoulLeakage", 1);
                }
                // At chronic 0 the test amount >= 0 passes, so both puts store 1. At chronic 1 a
                // hit of 25 stores 2, and at chronic 2 a hit of 30 leaves it at 2.
                if (amount >= (chronicSoulLeakage)*20) {
                    ModDataHelper.putInt(victim, "ChronicSoulLeakage", chronicSoulLeakage + 1);
                }
            }

        }
    }
}
