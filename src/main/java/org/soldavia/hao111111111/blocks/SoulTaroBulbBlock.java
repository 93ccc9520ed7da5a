/*
 * Soul taro bulb that counts a HATCH value up from 0 to 10 using scheduled ticks, not random
 * ticks. When HATCH reaches 10, it checks the blocks around it against the shared infection
 * counts. In White Barrens it then spawns a soul dive beast and removes itself. Anywhere else it
 * resets to 0 and starts counting again after a long delay.
 */
package org.soldavia.hao111111111.blocks;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraftforge.registries.ForgeRegistries;

import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.world.biome.ModBiomes;
import org.soldavia.hao111111111.world.storage.InfectionResistanceData;
import org.jetbrains.annotations.NotNull;

public class SoulTaroBulbBlock extends Block {

  public static final IntegerProperty HATCH = IntegerProperty.m_61631_("hatch", 0, 10);

  public SoulTaroBulbBlock(BlockBehaviour.Properties pProperties) {
    super(pProperties);
    this.m_49959_(this.f_49792_.m_61090_().m_61124_(HATCH, 0));
  }

  @Override
  protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
    pBuilder.m_61104_(HATCH);
  }

  @Override
  public void m_6807_(@NotNull BlockState pState, Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pOldState, boolean pIsMoving) {
    // The check on the old state means only a real placement starts the cycle. The bulb's own
    // setBlock calls that change HATCH reach this method with the old state already this block, so
    // they do not schedule a second tick.
    if (!pLevel.f_46443_ && !pOldState.m_60713_(this)) {
      // The first count starts 100 ticks after placement.
      pLevel.m_186460_(pPos, this, 100);
    }
  }

  @Override
  public void m_213897_(BlockState pState, @NotNull ServerLevel pLevel, @NotNull BlockPos pPos, @NotNull RandomSource pRandom) {
    int hatch = pState.m_61143_(HATCH);
    if (hatch < 10) {
      // Each step raises HATCH by one and reschedules after 1 tick. Starting at 0, HATCH reaches
      // 10 ten ticks later, and the scan runs on the tick after that. Flag 3 updates neighbours
      // and sends the change to clients.
      pLevel.m_7731_(pPos, pState.m_61124_(HATCH, hatch + 1), 3);
      pLevel.m_186460_(pPos, this, 1);
    } else {
      // HATCH == 10 时，检查周围区域的 infectionData 是否满足条件，满足则添加阴燃方块
      InfectionResistanceData infectionData = InfectionResistanceData.get(pLevel);
      int radius = 1; // 3x3x3 区域

      // The loops cover offsets −1..1 on each axis, which is 27 positions including the bulb
      // itself.
      for (int x = -radius; x <= radius; x++) {
        for (int y = -radius; y <= radius; y++) {
          for (int z = -radius; z <= radius; z++) {
            BlockPos targetPos = pPos.m_7918_(x, y, z);

            // 检查目标位置是否已加载
            if (!pLevel.m_46749_(targetPos)) continue;

            BlockState targetState = pLevel.m_8055_(targetPos);
            Block targetBlock = targetState.m_60734_();
            // The block's registry id is used as the key into the shared id-count map. A block id
            // missing from the map counts as 0.
            String blockId = Objects.requireNonNull(ForgeRegistries.BLOCKS.getKey(targetBlock)).toString();

            // 检查该方块ID的计数值
            int count = infectionData.getIdCounts().getOrDefault(blockId, 0);
            if (count >= InfectionResistanceData.INFECTION_THRESHOLD) {
              // 通过 InfectionResistanceData 的设计接口添加阴燃方块
              infectionData.addSmolderingBlockManually(pLevel, targetPos, blockId);
            }
          }
        }
      }

      // 判定群系是否为 White Barrens
      if (pLevel.m_204166_(pPos).m_203565_(ModBiomes.WHITE_BARRENS)) {
        // 直接执行生成逻辑的代码
        hatch(pLevel, pPos);
      } else {
        // HATCH is reset to 0 and the next count is scheduled 1000 ticks later. Outside White
        // Barrens this repeats with no limit, rescanning the neighbours once per cycle.
        pLevel.m_7731_(pPos, pState.m_61124_(HATCH, 0), 3);
        pLevel.m_186460_(pPos, this, 1_000);
      }
    }
  }

  /**
   * 执行 SoulDiveBeast 的生成逻辑。
   *
   * @param pLevel 服务器端世界
   * @param pPos   生成怪物的位置
   */
  private void hatch(ServerLevel pLevel, BlockPos pPos) {
    // 创建怪物实例
    Entity spawnedEntity = ModEntityTypes.SOUL_DIVE_BEAST.get().m_20615_(pLevel);
    // If entity creation returns null, nothing is spawned, but the sound still plays and the block
    // is still removed.
    if (spawnedEntity != null) {
      // The entity is placed at the centre of the block in x and z, at the block's bottom y, with
      // yaw and pitch 0.
      spawnedEntity.m_7678_(pPos.m_123341_() + 0.5, pPos.m_123342_(), pPos.m_123343_() + 0.5, 0.0F, 0.0F);
      pLevel.m_7967_(spawnedEntity);
    }

    // 播放音效
    pLevel.m_5594_(
      null,
      pPos,
      SoundEvents.f_12392_,
      SoundSource.BLOCKS,
      1.0F,
      0.8F + pLevel.f_46441_.m_188501_() * 0.4F
    );

    // 移除当前方块
    pLevel.m_7471_(pPos, false);
  }
}
