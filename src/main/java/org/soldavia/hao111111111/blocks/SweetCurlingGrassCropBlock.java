/*
 * Crop block with four growth stages, 0 to 3. It uses its own AGE property in place of the one
 * from the crop base class, names the sweet curling grass seed as its item, and can only be
 * planted on snow ornamented farmland.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

import org.soldavia.hao111111111.item.ModItem;
import org.jetbrains.annotations.NotNull;

public class SweetCurlingGrassCropBlock extends CropBlock {

  /**
   * With MAX_AGE 3, AGE takes values 0, 1, 2 and 3. The crop counts as fully grown at 3.
   */
  public static final int MAX_AGE = 3;
  public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, MAX_AGE);

  public SweetCurlingGrassCropBlock(BlockBehaviour.Properties properties) {
    super(properties);
  }

  @Override
  public @NotNull IntegerProperty m_7959_() {
    // The crop base class reads age through this getter and the max-age getter. Both must refer to
    // AGE, or growth and ripeness would use the wrong range.
    return AGE;
  }

  @Override
  public int m_7419_() {
    return MAX_AGE;
  }

  @Override
  protected @NotNull ItemLike m_6404_() {
    // This item is what the crop gives as its seed, for example when a player picks the block.
    return ModItem.SWEET_CURLING_GRASS_SEED.get();
  }

  @Override
  protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
    // 只允许在 SNOW_ORNAMENTED_FARMLAND 上种植
    return state.m_60713_(ModBlock.SNOW_ORNAMENTED_FARMLAND.get());
  }

  @Override
  protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    // Only AGE is registered, so the state definition has no age property from the base class.
    builder.m_61104_(AGE);
  }
}
