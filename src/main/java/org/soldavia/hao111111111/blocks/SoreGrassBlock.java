package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.soldavia.hao111111111.effect.ModEffects;
import org.jetbrains.annotations.NotNull;

public class SoreGrassBlock extends FlowerBlock {

  /**
   * 标签：适合种植的特殊地面。
   */
  public static final TagKey<Block> CAN_PLANT = BlockTags.create(new ResourceLocation("soldavia", "can_plant"));

  /**
   * 构造函数，初始化 SoreGrassBlock 的效果和属性。
   *
   * @param pProperties 方块属性
   */
  public SoreGrassBlock(BlockBehaviour.Properties pProperties) {
    super(ModEffects.SORE_RUSH, 25, pProperties.m_60977_());
  }

  /**
   * 定义方块的渲染形状。
   *
   * @param pState 方块状态
   * @return 渲染类型
   */
  @Override
  public @NotNull RenderShape m_7514_(@NotNull BlockState pState) {
    return RenderShape.MODEL;
  }

  /**
   * 决定天空光线是否能够穿过该方块。
   *
   * @param state  方块状态
   * @param reader 世界订阅器
   * @param pos    方块位置
   * @return 总是返回 true
   */
  @Override
  public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
    return true;
  }


  /**
   * 检查方块是否可以在特定的地形上生长。
   *
   * @param pState    当前方块的状态
   * @param pLevel    当前世界的引用
   * @param pPos      当前方块的位置
   * @return 如果可以生长返回 true
   */
  @Override
  protected boolean m_6266_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
    // Placement also succeeds on three vanilla blocks, the cloud substance block, or anything in
    // CAN_PLANT, so tagging a block needs no code change. CAN_PLANT has the same id as
    // TransformationSacBlock.CAN_PLANT, so editing that tag affects both.
    return super.m_6266_(pState, pLevel, pPos) || pState.m_60713_(Blocks.f_50354_) ||
      pState.m_60713_(Blocks.f_152499_) ||
      pState.m_60713_(Blocks.f_50127_) ||
      pState.m_60713_(ModBlock.CLOUD_SUBSTANCE_BLOCK.get()) ||
      pState.m_204336_(CAN_PLANT);
  }

  /**
   * 当实体位于方块内部时触发事件。
   *
   * @param pState  当前方块状态
   * @param pLevel  当前世界
   * @param pPos    方块位置
   * @param pEntity 位于该方块内的实体
   */
  @Override
  public void m_7892_(BlockState pState, Level pLevel, BlockPos pPos, Entity pEntity) {
    // Runs only on the server side and only for living entities.
    if (!pLevel.f_46443_ && pEntity instanceof LivingEntity livingEntity) {
      // 增加“酸痛狂怒”效果
      if (pLevel.f_46441_.m_188501_() < 0.001F) {
        livingEntity.m_7292_(new MobEffectInstance(ModEffects.SORE_RUSH.get(),
          300,
          0,       // 效果等级
          false,   // 非环境效果
          false,   // 不显示粒子效果
          true    // 显示图标
        ));
      }
    }
    // Super runs for every entity on both sides, whether or not the roll succeeded.
    super.m_7892_(pState, pLevel, pPos, pEntity);
  }
}
