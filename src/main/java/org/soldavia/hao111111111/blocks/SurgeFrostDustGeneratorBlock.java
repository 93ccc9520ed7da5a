/*
 * Generator block whose logic and inventory live in a SurgeFrostDustGeneratorBlockEntity. The
 * block creates that entity, gives it a server-only ticker, and opens its menu when a player uses
 * it on the server. It also draws rising particles while the LIT property is true and drops the
 * stored items when the block is replaced by a different block.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.soldavia.hao111111111.blocks.entity.ModBlockEntities;
import org.soldavia.hao111111111.blocks.entity.SurgeFrostDustGeneratorBlockEntity;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SurgeFrostDustGeneratorBlock extends BaseEntityBlock {
  /**
   * LIT is only read in this class, to decide whether to draw particles. The default state sets it
   * to false.
   */
  public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

  public SurgeFrostDustGeneratorBlock(BlockBehaviour.Properties pProperties) {
    super(pProperties);
    this.m_49959_(this.f_49792_.m_61090_().m_61124_(LIT, false));
  }

  @Override
  protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    builder.m_61104_(LIT);
  }

  @Override
  public RenderShape m_7514_(BlockState state) {
    return RenderShape.MODEL;
  }

  @Nullable
  @Override
  public BlockEntity m_142194_(BlockPos pos, BlockState state) {
    // Each placed generator gets its own block entity. That entity holds the menu and the items
    // that are dropped on removal.
    return new SurgeFrostDustGeneratorBlockEntity(pos, state);
  }

  @Nullable
  @Override
  public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
    // The helper returns a ticker only when the requested type is the generator's type. On the
    // client the ticker is null, so serverTick runs only on the server.
    return m_152132_(
      pBlockEntityType,
      ModBlockEntities.SURGE_FROST_DUST_GENERATOR.get(),
      pLevel.f_46443_ ? null : (level, pos, state, entity) -> SurgeFrostDustGeneratorBlockEntity.serverTick(level, pos, state, entity)
    );
  }

  @Override
  public @NotNull InteractionResult m_6227_(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull Player player, @NotNull InteractionHand hand, @NotNull BlockHitResult hit) {
    if (!level.f_46443_) {
      BlockEntity blockEntity = level.m_7702_(pos);
      if (blockEntity instanceof SurgeFrostDustGeneratorBlockEntity generator) {
        // The block entity is passed to openMenu as the menu provider. CONSUME then ends the
        // interaction on the server.
        player.m_5893_(generator);
        return InteractionResult.CONSUME;
      }
    }
    // This line is reached on the client, giving SUCCESS, and on the server when no generator
    // entity is present, giving CONSUME.
    return InteractionResult.m_19078_(level.f_46443_);
  }

  @Override
  public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource rand) {
    if (state.m_61143_(LIT)) {
      for (int i = 0; i < 10; ++i) {
        // Each of the 10 particles starts at the top face, within ±0.4 of the block centre in x
        // and z. It moves upward at 0.1, with sideways speed up to ±0.05.
        double x = pos.m_123341_() + 0.5 + (rand.m_188500_() - 0.5) * 0.8;
        double y = pos.m_123342_() + 1.0;
        double z = pos.m_123343_() + 0.5 + (rand.m_188500_() - 0.5) * 0.8;
        level.m_7106_(ParticleTypes.f_175821_, x, y, z, (rand.m_188500_() - 0.5) * 0.1, 0.1, (rand.m_188500_() - 0.5) * 0.1);
      }
    }
  }

  @Override
  public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
    // Only a change to another block passes this test. A state change such as toggling LIT keeps
    // the block entity and its items, because super is not called in that case either.
    if (!state.m_60713_(newState.m_60734_())) {
      BlockEntity blockEntity = level.m_7702_(pos);
      if (blockEntity instanceof SurgeFrostDustGeneratorBlockEntity generator) {
        // Items are dropped before super runs, while the block entity can still be looked up. The
        // neighbours are then notified of the change.
        generator.dropAllItems(level, pos);
        level.m_46717_(pos, this);
      }
      super.m_6810_(state, level, pos, newState, isMoving);
    }
  }
}
