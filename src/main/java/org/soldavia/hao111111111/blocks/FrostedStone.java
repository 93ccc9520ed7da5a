/*
 * A stone block that runs the same pollen cycle as FrostedDirt on each m_213898_ call, without any
 * hoe interaction. It may add 1 to its chunk's PollenData total and read it back, then pick among
 * three steps. Above the configured threshold it may schedule a resistance check, at the
 * conversion threshold it forces White Barrens, and inside that biome it rarely converts its 7x7x7
 * neighbourhood.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.utils.PlantSpreader;
import org.soldavia.hao111111111.world.biome.ModBiomes;
import org.soldavia.hao111111111.world.storage.InfectionResistanceData;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;

public class FrostedStone extends Block {
    public FrostedStone(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_213898_(@NotNull BlockState state,
                          @NotNull ServerLevel level,
                          @NotNull BlockPos pos,
                          @NotNull RandomSource random) {
        PollenData pollenData = PollenData.get(level);
        ChunkPos chunkPos = new ChunkPos(pos);

        // Adds 1 pollen only when the random boolean is true.
        if (random.m_188499_()) {
            pollenData.addPollen(level, chunkPos, 1L);
        }

        // Read after the possible add, so this call's own increment is included.
        int pollen = (int) pollenData.getPollenValue(chunkPos);

        // 高花粉量时安排感染抗性检查
        if (pollen > ModConfig.INFECTION_RESISTANCE_START_THRESHOLD.get() && random.m_188501_() < 0.01f) {
            InfectionResistanceData resistanceData = InfectionResistanceData.get(level);
            resistanceData.scheduleBlockCheck(pos);
        }

        // This uses >= while the resistance check above uses >, so the two config values are
        // compared differently.
        if (pollen >= ModConfig.POLLEN_BIOME_CONVERSION_THRESHOLD.get() && !level.m_204166_(pos).m_203565_(ModBiomes.WHITE_BARRENS)) {
            pollenData.forceConvertToWhiteBarrens(level, pos);
        }
        // 位于白色荒原时，0.1%概率转换周围7x7x7范围内的方块
        if (level.m_204166_(pos).m_203565_(ModBiomes.WHITE_BARRENS) && random.m_188501_() < 0.001) {
            // 7x7x7 范围内的转换
            BlockPos startPos = pos.m_7918_(-3, -3, -3);
            // The corners are inclusive, so the cube is 7 blocks per axis.
            BlockPos endPos = pos.m_7918_(3, 3, 3);
            BlockPos.m_121990_(startPos, endPos).forEach(blockPos -> {
                // The stone's own position is excluded, leaving the other 342 cells for
                // PlantSpreader.convertBlock.
                if (blockPos.equals(pos)) {
                    return;
                }
                PlantSpreader.convertBlock(level, blockPos);
            });
        }
    }
}
