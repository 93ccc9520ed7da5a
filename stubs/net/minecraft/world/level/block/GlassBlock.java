// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Lacks the game's empty visual shape and glass-to-glass face culling.
 */
public class GlassBlock extends Block {
    public GlassBlock(Properties p) { super(p); }

    @Override public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) { return 1.0F; }
    @Override public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) { return true; }
}
