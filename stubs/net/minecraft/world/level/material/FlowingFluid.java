// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** Water or lava, source or flowing; states are cached per amount (1..8) and falling flag. */
public class FlowingFluid extends Fluid {
    private final boolean source;
    private final int tickDelay;
    private final Supplier<FlowingFluid> sourceFluid, flowingFluid;
    private final Supplier<Block> block;
    private final FluidState[] states = new FluidState[18];

    FlowingFluid(boolean source, int tickDelay, Supplier<FlowingFluid> sourceFluid, Supplier<FlowingFluid> flowingFluid, Supplier<Block> block) {
        this.source = source;
        this.tickDelay = tickDelay;
        this.sourceFluid = sourceFluid;
        this.flowingFluid = flowingFluid;
        this.block = block;
        for (int amount = 1; amount <= 8; amount++) for (int f = 0; f < 2; f++) states[amount * 2 + f] = new FluidState(this, amount, f == 1);
    }

    FluidState state(int amount, boolean falling) { return states[amount * 2 + (falling ? 1 : 0)]; }
    @Override public FluidState defaultFluidState() { return state(8, false); }
    public FluidState m_76068_(boolean falling) { return sourceFluid.get().state(8, falling); } // getSource
    public FluidState getFlowing(int amount, boolean falling) { return flowingFluid.get().state(amount, falling); }
    public boolean isSource() { return source; }
    @Override public boolean isSame(Fluid other) { return other == sourceFluid.get() || other == flowingFluid.get(); }
    /**
     * Ignores the level; the game's lava waits 10 ticks, not 30, in ultra-warm dimensions.
     */
    @Override public int m_6718_(LevelReader level) { return tickDelay; }
    @Override protected BlockState createLegacyBlock(FluidState s) {
        // Falling states give 8 here; the game gives 16 minus the amount, for example 11 for
        // falling amount 5.
        int level = s.isSource() ? 0 : s.isFalling() ? 8 : 8 - s.m_76186_();
        return block.get().m_49966_().m_61124_(BlockStateProperties.LEVEL, level);
    }
}
