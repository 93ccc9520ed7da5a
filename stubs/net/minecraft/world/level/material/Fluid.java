// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Fluid {
    public abstract FluidState defaultFluidState();
    public boolean isSame(Fluid other) { return other == this; }
    public int m_6718_(LevelReader level) { return 5; } // getTickDelay
    protected abstract BlockState createLegacyBlock(FluidState state);
}
