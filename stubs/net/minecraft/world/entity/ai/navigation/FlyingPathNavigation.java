// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FlyingPathNavigation extends PathNavigation {
    private boolean canOpenDoors, canPassDoors;
    public FlyingPathNavigation(Mob mob, Level level) { super(mob, level); }
    /**
     * Minecraft passes these door flags to its node evaluator; here they are only stored.
     */
    public void m_26440_(boolean b) { canOpenDoors = b; } // setCanOpenDoors
    public void m_26443_(boolean b) { canPassDoors = b; } // setCanPassDoors
    protected Vec3 targetPoint() { return Vec3.m_82512_(path.getTarget()); }
    protected boolean arrived(Vec3 t) {
        double r = Math.max(path.getReach(), Math.max(1.0, mob.m_20205_()));
        return mob.m_20238_(t) <= r * r;
    }
}
