// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractProjectileDispenseBehavior extends DefaultDispenseItemBehavior {
    /**
     * This stub keeps the default level event 1000, while the game sends event 1002, the launch
     * sound, for projectiles.
     */
    @Override protected ItemStack execute(Level level, BlockPos pos, Direction facing, ItemStack stack) {
        Position at = new Vec3(pos.m_123341_() + 0.5D + 0.7D * facing.m_122429_(), pos.m_123342_() + 0.5D + 0.7D * facing.getStepY(), pos.m_123343_() + 0.5D + 0.7D * facing.m_122431_());
        Projectile p = m_6895_(level, at, stack);
        p.m_6686_(facing.m_122429_(), facing.getStepY() + 0.1F, facing.m_122431_(), getPower(), getUncertainty());
        level.m_7967_(p);
        stack.m_41774_(1);
        return stack;
    }
    protected abstract Projectile m_6895_(Level level, Position pos, ItemStack stack); // getProjectile
    protected float getUncertainty() { return 6.0F; }
    protected float getPower() { return 1.1F; }
}
