// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/** Plain walking control: each MOVE_TO order turns the mob toward the wanted spot and sets its forward speed for that tick. */
public class MoveControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ;
    protected double speedModifier;
    protected Operation f_24981_ = Operation.WAIT; // operation

    public MoveControl(Mob mob) { this.mob = mob; }
    public boolean m_24995_() { return f_24981_ == Operation.MOVE_TO; } // hasWanted
    public void m_6849_(double x, double y, double z, double speed) { // setWantedPosition
        wantedX = x; wantedY = y; wantedZ = z; speedModifier = speed;
        f_24981_ = Operation.MOVE_TO;
    }
    public void m_8126_() { // tick
        // In this stub STRAFE and JUMPING only stop forward motion; Minecraft strafes and finishes
        // jumps in those states.
        if (f_24981_ != Operation.MOVE_TO) { mob.m_21564_(0.0F); return; }
        f_24981_ = Operation.WAIT;
        double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20186_(), dz = wantedZ - mob.m_20189_();
        if (dx * dx + dy * dy + dz * dz < 2.5000003E-7) { mob.m_21564_(0.0F); return; }
        mob.m_146922_(rotlerp(mob.m_146908_(), (float) (Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90.0F, 90.0F));
        float speed = (float) (speedModifier * mob.m_21133_(Attributes.f_22279_));
        mob.m_7910_(speed); mob.m_21564_(speed);
        if (mob.m_20096_() && (mob.horizontalCollision || dy > mob.m_274421_() && dx * dx + dz * dz < Math.max(1.0F, mob.m_20205_()))) {
            Vec3 v = mob.m_20184_();
            // This stub sets the jump speed directly, while Minecraft calls the jump control and
            // switches to JUMPING.
            mob.m_20334_(v.f_82479_, mob.getJumpPower(), v.f_82481_); // jump
        }
    }
    protected float rotlerp(float from, float to, float max) {
        float d = Mth.m_14177_(to - from);
        return from + Mth.m_14036_(d, -max, max);
    }
    public enum Operation { WAIT, MOVE_TO, STRAFE, JUMPING }
}
