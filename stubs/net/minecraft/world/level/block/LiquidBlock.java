// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Water or lava: LEVEL 0 is a source, 1..7 flowing, 8+ falling. */
public class LiquidBlock extends Block {
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL;
    private final java.util.function.Supplier<FlowingFluid> fluid;

    /**
     * Nothing here schedules fluid ticks or turns water and lava into stone, which the game does
     * on placement and neighbor updates.
     */
    public LiquidBlock(java.util.function.Supplier<FlowingFluid> fluid, Properties p) {
        super(p);
        this.fluid = fluid;
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(LEVEL, 0));
    }

    @Override public FluidState m_5888_(BlockState state) {
        int level = state.m_61143_(LEVEL);
        return level == 0 ? fluid.get().m_76068_(false) : fluid.get().getFlowing(level >= 8 ? 8 : 8 - level, level >= 8);
    }
    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.m_83040_(); }
    @Override public RenderShape m_7514_(BlockState state) { return RenderShape.INVISIBLE; }
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(LEVEL); }
}
