// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.monster.Zombie;

public class ZombieAttackGoal extends MeleeAttackGoal {
    private final Zombie zombie;
    private int raiseArmTicks;
    public ZombieAttackGoal(Zombie zombie, double speed, boolean followingTargetEvenIfNotSeen) { super(zombie, speed, followingTargetEvenIfNotSeen); this.zombie = zombie; }
    public void m_8056_() { super.m_8056_(); raiseArmTicks = 0; }
    public void m_8041_() { super.m_8041_(); zombie.m_21561_(false); }
    public void m_8037_() { super.m_8037_(); raiseArmTicks++; zombie.m_21561_(raiseArmTicks >= 5 && getTicksUntilNextAttack() < attackInterval / 2); }
}
