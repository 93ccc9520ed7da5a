// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseEntityBlock extends Block implements EntityBlock {
    protected BaseEntityBlock(Properties p) { super(p); }

    @Override public RenderShape m_7514_(BlockState state) { return RenderShape.INVISIBLE; }

    public MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        return level.m_7702_(pos) instanceof MenuProvider p ? p : null;
    }

    @SuppressWarnings("unchecked")
    protected static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> m_152132_(BlockEntityType<A> given, BlockEntityType<E> expected, BlockEntityTicker<? super E> ticker) { // createTickerHelper
        return expected == given ? (BlockEntityTicker<A>) ticker : null;
    }
}
