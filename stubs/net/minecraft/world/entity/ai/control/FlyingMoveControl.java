// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;
    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) { super(mob); this.maxTurn = maxTurn; this.hoversInPlace = hoversInPlace; }
    public void m_8126_() { // tick
        if (f_24981_ != Operation.MOVE_TO) {
            if (!hoversInPlace) mob.m_20242_(false);
            mob.m_21567_(0.0F); mob.m_21564_(0.0F);
            return;
        }
        f_24981_ = Operation.WAIT;
        mob.m_20242_(true);
        double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20186_(), dz = wantedZ - mob.m_20189_();
        if (dx * dx + dy * dy + dz * dz < 2.5000003E-7) { mob.m_21567_(0.0F); mob.m_21564_(0.0F); return; }
        mob.m_146922_(rotlerp(mob.m_146908_(), (float) (Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90.0F, 90.0F));
        float speed = (float) (speedModifier * mob.m_21133_(mob.m_20096_() ? Attributes.f_22279_ : Attributes.f_22280_));
        mob.m_7910_(speed); mob.m_21564_(speed);
        double h = Math.sqrt(dx * dx + dz * dz);
        if (Math.abs(dy) > 1.0E-5 || Math.abs(h) > 1.0E-5) {
            mob.m_146926_(rotlerp(mob.m_146909_(), (float) (-(Mth.m_14136_(dy, h) * (180F / Math.PI))), maxTurn));
            mob.m_21567_(dy > 0.0 ? speed : -speed);
        }
    }
}
