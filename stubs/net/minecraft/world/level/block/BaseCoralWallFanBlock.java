// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** Only its FACING property; the stand-in registers no coral blocks. */
public class BaseCoralWallFanBlock extends Block {
    public static final DirectionProperty f_49192_ = HorizontalDirectionalBlock.f_54117_; // FACING

    protected BaseCoralWallFanBlock(Properties p) { super(p); }
}
