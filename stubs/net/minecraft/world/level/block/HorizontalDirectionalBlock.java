// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public abstract class HorizontalDirectionalBlock extends Block {
    public static final DirectionProperty f_54117_ = BlockStateProperties.f_61374_; // FACING

    protected HorizontalDirectionalBlock(Properties p) { super(p); }

    @Override public BlockState m_6843_(BlockState state, Rotation r) { return state.m_61124_(f_54117_, r.m_55954_(state.m_61143_(f_54117_))); }
    @Override public BlockState m_6943_(BlockState state, Mirror m) { return state.m_60717_(m.m_54846_(state.m_61143_(f_54117_))); }
}
