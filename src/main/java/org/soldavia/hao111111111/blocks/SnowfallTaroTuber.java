/*
 * Snowfall taro tuber block that, on random ticks, may queue its own position for an
 * infection-resistance check and, in the White Barrens biome, may convert the blocks around it.
 * The pollen level of the block's chunk is read from the shared pollen storage. When it is above
 * the configured threshold, there is a 10% chance per tick that the position is added to the
 * shared resistance-data queue. Separately, in White Barrens there is a 0.1% chance that
 * PlantSpreader converts every nearby block.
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

public class SnowfallTaroTuber extends Block {
  public SnowfallTaroTuber(BlockBehaviour.Properties properties) {
    // Random ticks are turned on here, because without them the random-tick method below never
    // runs.
    super(properties.m_60977_());
  }

  /**
   * 处理随机刻逻辑，控制污染、转化等行为。
   *
   * @param pState  当前方块状态
   * @param pLevel  服务器世界级别
   * @param pPos    当前方块位置
   * @param pRandom 随机数生成器
   */
  @Override
  public void m_213898_(@NotNull BlockState pState, ServerLevel pLevel, @NotNull BlockPos pPos, @NotNull RandomSource pRandom) {
    PollenData pollenData = PollenData.get(pLevel);
    ChunkPos chunkPos = new ChunkPos(pPos);
    // The chunk's pollen value is cast to int, which drops any fraction, so 12.9 is compared as
    // 12.
    int pollenValue = (int) pollenData.getPollenValue(chunkPos);

    // 检查污染值是否超过阈值
    if (pollenValue > ModConfig.INFECTION_RESISTANCE_START_THRESHOLD.get()) {
      if (pRandom.m_188501_() < 0.1F) { // 10%概率安排污染检查任务
        InfectionResistanceData resistanceData = InfectionResistanceData.get(pLevel);
        resistanceData.scheduleBlockCheck(pPos); // 将当前位置添加到检查队列
      }
    }

    // 检查当前生物群系是否为苍白荒原
    if (pLevel.m_204166_(pPos).m_203565_(ModBiomes.WHITE_BARRENS) && pRandom.m_188501_() < 0.001) { // 0.1%概率转化周围方块
      // The box from −3 to +3 on each axis holds 7×7×7 = 343 positions. Skipping the centre leaves
      // 342 blocks passed to convertBlock.
      BlockPos.m_121990_(pPos.m_7918_(-3, -3, -3), pPos.m_7918_(3, 3, 3)).forEach(targetPos -> {
        if (targetPos.equals(pPos)) return; // 忽略自身
        PlantSpreader.convertBlock(pLevel, targetPos);
      });
    }
  }
}
