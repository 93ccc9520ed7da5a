// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;

public class BreedGoal extends Goal {
    protected final Animal animal;
    protected Animal partner;
    private int loveTime;
    private final double speedModifier;

    public BreedGoal(Animal animal, double speed) { this.animal = animal; this.speedModifier = speed; m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
    public boolean m_8036_() { // canUse
        if (!animal.m_27593_()) return false;
        partner = getFreePartner();
        return partner != null;
    }
    public boolean m_8045_() { return partner.m_6084_() && partner.m_27593_() && loveTime < 60; }
    public void m_8041_() { partner = null; loveTime = 0; }
    public void m_8037_() { // tick
        animal.m_21563_().setLookAt(partner, 10.0F, animal.m_8132_());
        animal.m_21573_().moveTo(partner, speedModifier);
        if (++loveTime >= 60 && animal.m_20280_(partner) < 9.0) animal.spawnChildFromBreeding((ServerLevel) animal.m_9236_(), partner);
    }
    private Animal getFreePartner() {
        Animal best = null; double bestDistance = Double.MAX_VALUE;
        // Candidates are all same-class animals in the bounds grown by 8. Minecraft also filters
        // them through non-combat targeting conditions with an 8-block range.
        for (Animal a : animal.m_9236_().m_45976_(animal.getClass(), animal.m_20191_().m_82400_(8.0))) {
            double d = animal.m_20280_(a);
            if (animal.canMate(a) && d < bestDistance) { best = a; bestDistance = d; }
        }
        return best;
    }
}
