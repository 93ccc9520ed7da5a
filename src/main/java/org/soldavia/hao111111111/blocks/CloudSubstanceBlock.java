/*
 * Makes this block spread infection: a living entity stepping on it may get a sore effect, and its
 * removal, an explosion or a random tick passes nearby positions to PlantSpreader.convertBlock.
 * Stepping, removal and explosion act only when the level is not client-side, which is why the
 * level can then be cast to ServerLevel for conversion. Random ticks also read the chunk's value
 * from PollenData and may queue the position with InfectionResistanceData. Entities already under
 * the over-rooting effect get no sore effect when they step on it.
 */
package org.soldavia.hao111111111.blocks;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.utils.PlantSpreader;
import org.soldavia.hao111111111.world.biome.ModBiomes;
import org.soldavia.hao111111111.world.storage.InfectionResistanceData;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;

public class CloudSubstanceBlock extends Block {
    public CloudSubstanceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
        // The server-side check also guards the effect calls, so clients never apply effects
        // themselves, and non-living entities such as items are ignored.
        if (!level.f_46443_ && entity instanceof LivingEntity livingEntity) {

            // 免疫过度生根效果
            if (livingEntity.m_21023_(ModEffects.OVER_ROOTING.get())) {
                return;
            }

            // A fresh Random is created on every step, so each step is an independent 10% roll
            // rather than a draw from the level's RandomSource.
            Random random = new Random();

            // 概率机制：每次踩踏有0.1的概率给予酸痛
            if (random.nextFloat() < 0.1f) {
                // 如果已经有酸痛效果，增加持续时间（10秒=200tick）
                if (livingEntity.m_21023_(ModEffects.SORE_RUSH.get())) {
                    MobEffectInstance existingEffect = livingEntity.m_21124_(ModEffects.SORE_RUSH.get());
                    // Stacking extends the remaining time instead of resetting it: an effect with
                    // 150 ticks left becomes 350 ticks.
                    int newDuration = existingEffect.m_19557_() + 200; // 增加10秒
                    int amplifier = existingEffect.m_19564_(); // 保持当前等级
                    // The replacement instance carries the summed duration and the kept amplifier,
                    // so repeated hits only lengthen the effect and never raise its level.
                    livingEntity.m_7292_(new MobEffectInstance(
                            ModEffects.SORE_RUSH.get(),
                            newDuration,
                            amplifier,
                            false,  // ambient = false（确保在HUD显示）
                            false,  // showParticles = false（不显示粒子）
                            true    // showIcon = true（显示图标）
                    ));
                } else {
                    // 如果没有酸痛效果，给予新的（持续时间15秒=300tick，等级0）
                    livingEntity.m_7292_(new MobEffectInstance(
                            ModEffects.SORE_RUSH.get(),
                            300,  // 持续15秒
                            0,    // 等级0
                            false,  // ambient = false（确保在HUD显示）
                            false,  // showParticles = false（不显示粒子）
                            true    // showIcon = true（显示图标）
                    ));
                }
            }
        }
    }

    /**
     * 爆炸处理：污染周围的方块
     * Explosion handling: pollute surrounding blocks
     */
    @Override
    public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {
        if (!level.f_46443_) {
            // 污染周围2格范围的方块
            convertNearbyBlocks((ServerLevel) level, pos);
        }
        // The superclass call runs on both sides, after any conversion.
        super.onBlockExploded(state, level, pos, explosion);
    }

    /**
     * 方块破坏事件处理
     * Block removal event handling
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Comparing newState with this block skips property-only changes of the same block, so
        // only a real removal or replacement spreads.
        if (!level.f_46443_ && !newState.m_60713_(this)) {
            // 方块被破坏后，通过污染现有方块实现扩散
            convertNearbyBlocks((ServerLevel) level, pos);
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    /**
     * 将周围方块污染化
     * Convert nearby blocks to infected state
     */
    private void convertNearbyBlocks(ServerLevel level, BlockPos centerPos) {
        int radius = 2;
        // Scans the 5x5x5 cube around the center, which is 124 positions once the center is
        // excluded; each converts with a 10% chance, about 12 on average.
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos targetPos = centerPos.m_7918_(x, y, z);
                    if (!targetPos.equals(centerPos)) {
                        Random random = new Random();
                        if (random.nextFloat() < 0.1f) { // 10%概率
                            PlantSpreader.convertBlock(level, targetPos);
                        }
                    }
                }
            }
        }
    }

    /**
     * 随机刻处理：低概率循环污染周围方块
     * Random tick handling: low probability to continuously pollute surrounding blocks
     */
    @Override
    public void m_213898_(@NotNull BlockState state, ServerLevel level, @NotNull BlockPos pos, @NotNull RandomSource random) {
        // 检查区块抗性并在符合条件时调度抗性方块查询
        PollenData pollenData = PollenData.get(level);
        ChunkPos chunkPos = new ChunkPos(pos);
        // Casting truncates the stored value, so 10.9 compares as 10 against the threshold, which
        // must be strictly exceeded.
        int pollenValue = (int) pollenData.getPollenValue(chunkPos);

        // 如果区块污染值大于配置的阈值，以小概率调度方块查询任务
        // If chunk pollution value is greater than the configured threshold, schedule block query with small probability
        if (pollenValue > ModConfig.INFECTION_RESISTANCE_START_THRESHOLD.get() && random.m_188501_() < 0.01f) { // 1% 概率
            InfectionResistanceData resistanceData = InfectionResistanceData.get(level);
            resistanceData.scheduleBlockCheck(pos);
        }

        // 白色荒漠生物群落特殊处理：0.1%概率污染整个7x7x7范围
        // White barrens special handling: 0.1% chance to pollute entire 7x7x7 range
        if (level.m_204166_(pos).m_203565_(ModBiomes.WHITE_BARRENS)) {
            // On a 0.1% roll every one of the 342 surrounding positions in the 7x7x7 cube is
            // converted, with no per-block chance, unlike convertNearbyBlocks.
            if (random.m_188501_() < 0.001) {
                // 创建7x7x7的包围盒并遍历其中的所有方块
                BlockPos.m_121990_(pos.m_7918_(-3, -3, -3), pos.m_7918_(3, 3, 3)).forEach(p -> {
                    if (p.equals(pos)) {
                        return; // 跳过中心方块
                    }
                    PlantSpreader.convertBlock(level, p);
                });
            }
        }
    }
}
