// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class RotatedPillarBlock extends Block {
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61365_;

    public RotatedPillarBlock(Properties p) {
        super(p);
        this.m_49959_(this.m_49966_().m_61124_(AXIS, Direction.Axis.Y));
    }

    @Override public BlockState m_6843_(BlockState state, Rotation r) {
        if (r != Rotation.CLOCKWISE_90 && r != Rotation.COUNTERCLOCKWISE_90) return state;
        Direction.Axis a = state.m_61143_(AXIS);
        return a == Direction.Axis.X ? state.m_61124_(AXIS, Direction.Axis.Z) : a == Direction.Axis.Z ? state.m_61124_(AXIS, Direction.Axis.X) : state;
    }
    @Override public BlockState m_5573_(BlockPlaceContext ctx) { return this.m_49966_().m_61124_(AXIS, ctx.m_43719_().m_122434_()); }
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(AXIS); }
}
