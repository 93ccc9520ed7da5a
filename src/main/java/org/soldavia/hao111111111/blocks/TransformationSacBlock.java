/*
 * Transformation sac, a see-through block that can hold water and changes blocks on random ticks.
 * Each tick it first may convert one fluid-holding block next to it through PlantSpreader. A
 * waterlogged sac then turns every sac within two blocks into waterlogged aquatic frigid grass. A
 * dry sac standing on plantable ground turns into a randomly chosen plant and turns nearby sacs
 * into that same plant.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

import org.soldavia.hao111111111.utils.PlantSpreader;
import org.jetbrains.annotations.NotNull;

public class TransformationSacBlock extends GlassBlock implements SimpleWaterloggedBlock {

  /**
   * 属性：是否含水。
   */
  public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

  /**
   * 标签，表示方块可以种植。
   */
  public static final TagKey<Block> CAN_PLANT = BlockTags.create(new ResourceLocation("soldavia", "can_plant"));

  /**
   * 构造函数，定义物理属性。
   * @param properties 方块的物理属性。
   */
  public TransformationSacBlock(BlockBehaviour.Properties properties) {
    super(properties);
    // New sacs start without water.
    this.m_49959_(this.f_49792_.m_61090_().m_61124_(WATERLOGGED, false));
  }

  @Override
  protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    builder.m_61104_(WATERLOGGED);
  }

  @Override
  public boolean m_7420_(BlockState state, BlockGetter world, BlockPos pos) {
    // Sky light passes down through the block.
    return true;
  }

  @Override
  public float m_7749_(BlockState state, BlockGetter world, BlockPos pos) {
    // A shade brightness of 1.0 means the block does not darken the ambient light of the blocks
    // next to it.
    return 1.0F;
  }

  @Override
  public FluidState m_5888_(BlockState state) {
    // A waterlogged sac reports a still water source as its fluid, so water behaves as if it fills
    // the block.
    return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
  }

  @Override
  public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor world, BlockPos pos, BlockPos neighborPos) {
    if (state.m_61143_(WATERLOGGED)) {
      // Scheduling a water tick after a neighbour changes lets the contained water spread into the
      // space around it.
      world.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(world));
    }
    return super.m_7417_(state, direction, neighborState, world, pos, neighborPos);
  }

  @Override
  public void m_213898_(@NotNull BlockState state, @NotNull ServerLevel level, @NotNull BlockPos pos, @NotNull RandomSource random) {
    // 单个ticking效果: 随机转化周围的一个含流体的方块
    BlockPos singleTransformPos = pos.m_7918_(random.m_188503_(3) - 1, random.m_188503_(3) - 1, random.m_188503_(3) - 1);
    BlockState singleTransformState = level.m_8055_(singleTransformPos);
    // Only blocks that are not air and contain some fluid are converted. Dry blocks and empty
    // space are left alone.
    if (!singleTransformState.m_60795_() && !singleTransformState.m_60819_().m_76178_()) {
      PlantSpreader.convertBlock(level, singleTransformPos);
    }

    // 判断是否含水
    if (state.m_61143_(WATERLOGGED)) {
      // 含水时的ticking效果: 将周围5*5*5区域的所有透明散气薄膜转化为水栖嫩草
      convertNearbySacsToAquaticGrass(level, pos, random);
    } else {
      // 非含水时的ticking效果: 将方块转化为不同的植物
      BlockPos belowPos = pos.m_7495_();
      // The block below the sac decides whether the dry conversion happens at all.
      BlockState belowState = level.m_8055_(belowPos);

      // 如果底部是可种植的方块，才会转化方块
      if (belowState.m_204336_(PlantSpreader.DIRT) || belowState.m_204336_(CAN_PLANT) || belowState.m_60713_(Blocks.f_152499_)) {
        Block targetBlock;
        // The random value picks a plant by cumulative thresholds. For example, 0.9 is not below
        // 0.7 or 0.85 but is below 0.95, so the sac becomes sore grass.
        float randomValue = random.m_188501_();

        if (randomValue < 0.7F) { // 70% 转化为寒霜草
          targetBlock = ModBlock.FROST_GRASS.get();
        } else if (randomValue < 0.85F) { // 15% 转化为冰晶干毒花
          targetBlock = ModBlock.ICE_PETAL_DRYAD_BLOOM.get();
        } else if (randomValue < 0.95F) { // 10% 转化为酸痛草
          targetBlock = ModBlock.SORE_GRASS.get();
        } else if (randomValue < 0.99F) { // 4% 转化为凋枯萎苗
          targetBlock = ModBlock.BLIGHT_SORROW_SAPLING.get();
        } else { // 1% 转化为絮蹄芋树苗
          targetBlock = ModBlock.SNOWFALL_TARO_SAPLING.get();
        }

        // 仅当可以存活时才转化植物
        if (targetBlock.m_49966_().m_60710_(level, pos)) {
          // The centre is replaced before the neighbour pass. Once it is no longer a sac, the loop
          // below skips it.
          level.m_7731_(pos, targetBlock.m_49966_(), 3);

          // 将周围5*5*5区域内其他透明散气薄膜转化为同种植物
          convertNearbySacsToPlants(level, pos, targetBlock, random);
        }
      }
    }
  }

  /**
   * The loop covers a 5×5×5 cube of 125 positions. This includes the centre, which is still a sac
   * at this point and so gets converted too. Each sac found is replaced with waterlogged aquatic
   * frigid grass if that state can survive at its spot.
   */
  private void convertNearbySacsToAquaticGrass(ServerLevel level, BlockPos centerPos, RandomSource random) {
    int range = 2;
    for (int x = -range; x <= range; x++) {
      for (int y = -range; y <= range; y++) {
        for (int z = -range; z <= range; z++) {
          BlockPos targetPos = centerPos.m_7918_(x, y, z);
          BlockState targetState = level.m_8055_(targetPos);

          if (targetState.m_60734_() instanceof TransformationSacBlock) {
            BlockState newState = ModBlock.AQUATIC_FRIGID_GRASS.get().m_49966_().m_61124_(AquaticFrigidGrass.WATERLOGGED, true);
            if (newState.m_60710_(level, targetPos)) {
              level.m_7731_(targetPos, newState, 3);
            }
          }
        }
      }
    }
  }

  /**
   * The loop covers the same 5×5×5 cube and converts each sac to the given plant. A sac is
   * converted only if the block under it is in the DIRT or CAN_PLANT tag and the plant can survive
   * there. Unlike the centre check, the extra plain block allowed in randomTick is not accepted
   * here.
   */
  private void convertNearbySacsToPlants(ServerLevel level, BlockPos centerPos, Block targetPlant, RandomSource random) {
    int range = 2;
    for (int x = -range; x <= range; x++) {
      for (int y = -range; y <= range; y++) {
        for (int z = -range; z <= range; z++) {
          BlockPos targetPos = centerPos.m_7918_(x, y, z);
          BlockState targetState = level.m_8055_(targetPos);

          if (targetState.m_60734_() instanceof TransformationSacBlock) {
            BlockState belowState = level.m_8055_(targetPos.m_7495_());
            if ((belowState.m_204336_(PlantSpreader.DIRT) || belowState.m_204336_(CAN_PLANT)) && targetPlant.m_49966_().m_60710_(level, targetPos)) {
              level.m_7731_(targetPos, targetPlant.m_49966_(), 3);
            }
          }
        }
      }
    }
  }
}
