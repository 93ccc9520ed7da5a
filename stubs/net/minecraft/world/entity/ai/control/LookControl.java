// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Turns the mob's head toward a wanted point for a couple of ticks after each order. */
public class LookControl {
    protected final Mob mob;
    protected float yMaxRotSpeed, xMaxRotAngle;
    protected int lookAtCooldown;
    protected double wantedX, wantedY, wantedZ;

    public LookControl(Mob mob) { this.mob = mob; }
    public void m_148051_(Entity e) { setLookAt(e, 10.0F, 40.0F); } // setLookAt
    public void setLookAt(Entity e, float yMax, float xMax) {
        setLookAt(e.m_20185_(), e instanceof LivingEntity ? e.m_20188_() : (e.m_20191_().f_82289_ + e.m_20191_().f_82292_) / 2.0, e.m_20189_(), yMax, xMax);
    }
    /**
     * The limits 10 and 40 are fixed in this stub; Minecraft asks the mob for its head turn speed
     * and pitch limit.
     */
    public void setLookAt(double x, double y, double z) { setLookAt(x, y, z, 10.0F, 40.0F); }
    public void setLookAt(double x, double y, double z, float yMax, float xMax) {
        wantedX = x; wantedY = y; wantedZ = z; yMaxRotSpeed = yMax; xMaxRotAngle = xMax; lookAtCooldown = 2;
    }
    /**
     * In this stub nothing turns once the cooldown ends; Minecraft swings the head back toward the
     * body and clamps it to the body.
     */
    public void tick() {
        if (lookAtCooldown > 0) {
            lookAtCooldown--;
            double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20188_(), dz = wantedZ - mob.m_20189_();
            mob.m_5616_(rotateTowards(mob.m_6080_(), (float) (Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90.0F, yMaxRotSpeed));
            mob.m_146926_(rotateTowards(mob.m_146909_(), (float) (-(Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * (180F / Math.PI))), xMaxRotAngle));
        }
    }
    protected float rotateTowards(float from, float to, float max) { return from + Mth.m_14036_(Mth.m_14177_(to - from), -max, max); }
}
