/*
 * An anvil block with a horizontal facing and a block entity. Placement turns it toward the
 * player, and a server-side use opens the block entity's screen through NetworkHooks, with the
 * anvil position as extra data.
 */
package org.soldavia.hao111111111.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.soldavia.hao111111111.blocks.entity.PatternedAnvilBlockEntity;
import org.jetbrains.annotations.Nullable;

/**
 * Anvil made by PlantSpreader from vanilla anvils (FACING is copied over). Using it opens the
 * PatternedAnvilMenu of its block entity; the menu never damages the anvil.
 */
public class PatternedAnvilBlock extends BaseEntityBlock {
    /**
     * Vanilla's horizontal facing. BlightSorrowCraftingTableBlock uses this same object for its
     * states.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public PatternedAnvilBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // North by default, so states made without a placement context have a facing.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Declaring FACING is required before any state can set it.
        builder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Faces back toward the player: placing it while looking east gives a west-facing anvil.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client returns SUCCESS for the swing animation. Only the server opens the menu.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        // The menu reads the anvil position back from the extra data NetworkHooks writes.
        if (level.m_7702_(pos) instanceof PatternedAnvilBlockEntity anvil) {
            if (player instanceof ServerPlayer serverPlayer) {
                NetworkHooks.openScreen(serverPlayer, anvil, pos);
            }
            // CONSUME once the block entity is found.
            return InteractionResult.CONSUME;
        }
        // PASS when the block entity is missing, so the use is not swallowed.
        return InteractionResult.PASS;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // A new block entity per block, used by the use handler above as the screen provider.
        return new PatternedAnvilBlockEntity(pos, state);
    }
}
