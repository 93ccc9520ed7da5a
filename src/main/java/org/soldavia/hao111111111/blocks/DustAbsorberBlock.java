/*
 * Defines a half-height block whose block entity collects pollen and exposes it through a menu and
 * a comparator signal. Absorption happens only on random ticks, because no ticker is returned.
 * Both absorbing and opening the menu require the 3x3 area around the block and up to three layers
 * above it to hold no blocks. The damaged state blocks the menu, and when the block is replaced by
 * a different block, its block entity drops its stored dust.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import org.soldavia.hao111111111.blocks.entity.DustAbsorberBlockEntity;
import org.jetbrains.annotations.Nullable;

public class DustAbsorberBlock extends BaseEntityBlock {
    /**
     * While this is true, use is refused with a message; it starts false.
     */
    public static final BooleanProperty DAMAGED = BooleanProperty.m_61465_("damaged");

    /**
     * Occupies the lower half of the cell: the full 16x16 footprint, 8 pixels tall.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 8, 16);

    public DustAbsorberBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(DAMAGED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(DAMAGED);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock renders nothing by default, so MODEL is needed for the block model to be
        // drawn.
        return RenderShape.MODEL;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only a change to a different block drops dust, and the block entity is read before the
        // superclass call runs.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof DustAbsorberBlockEntity dustAbsorber) {
                dustAbsorber.dropAllDust(level, pos);
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                    InteractionHand hand, BlockHitResult hit) {
        // The client only reports success; all checks and the menu opening happen on the server.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        // 如果已损毁，不允许打开GUI
        if (state.m_61143_(DAMAGED)) {
            // The true flag shows the translated message above the hotbar instead of in chat.
            player.m_5661_(Component.m_237115_("block.soldavia.dust_absorber.damaged"), true);
            return InteractionResult.FAIL;
        }

        // 检查周围是否有其他方块
        if (hasBlocksAround(level, pos)) {
            player.m_5661_(Component.m_237115_("block.soldavia.dust_absorber.obstructed"), true);
            return InteractionResult.FAIL;
        }

        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof DustAbsorberBlockEntity dustAbsorber) {
            if (player instanceof ServerPlayer serverPlayer) {
                NetworkHooks.openScreen(serverPlayer, dustAbsorber, pos);
            }
            // CONSUME is returned even when the player is not a ServerPlayer, so the use is taken
            // without opening anything.
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    /**
     * Checks the 3x3 area from the absorber's own layer up to three layers above, 36 positions
     * minus the absorber itself; any non-air block, even a torch directly above, returns true.
     */
    private boolean hasBlocksAround(Level level, BlockPos pos) {
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                for (int y = 0; y <= 3; y++) {
                    BlockPos checkPos = pos.m_7918_(x, y, z);
                    if (!checkPos.equals(pos) && !level.m_46859_(checkPos)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean m_7278_(BlockState state) {
        // Enables comparator reading, with the strength taken from the block entity by the method
        // below.
        return true;
    }

    @Override
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof DustAbsorberBlockEntity dustAbsorber) {
            return dustAbsorber.getRedstoneSignal();
        }
        return 0;
    }

    @Override
    public boolean canConnectRedstone(BlockState state, BlockGetter level, BlockPos pos, @Nullable Direction direction) {
        return false;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // 如果周围有方块，不继续吸收
        if (hasBlocksAround(level, pos)) {
            return;
        }

        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof DustAbsorberBlockEntity dustAbsorber) {
            // Each random tick with clear surroundings triggers one absorption call.
            dustAbsorber.absorbPollen();
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DustAbsorberBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // With no ticker, the block entity is not ticked every game tick, which leaves random
        // ticks as the only absorption path in this class.
        return null;
    }
}
