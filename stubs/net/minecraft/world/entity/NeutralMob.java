// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.entity.player.Player;

public interface NeutralMob {
    int m_6784_(); // getRemainingPersistentAngerTime
    void m_7870_(int ticks); // setRemainingPersistentAngerTime
    UUID m_6120_(); // getPersistentAngerTarget
    void m_6925_(UUID target); // setPersistentAngerTarget
    void m_6825_(); // startPersistentAngerTimer
    LivingEntity m_21188_(); // getLastHurtByMob
    void m_6703_(LivingEntity e); // setLastHurtByMob
    void m_6598_(Player p); // setLastHurtByPlayer
    void m_6710_(LivingEntity e); // setTarget
    boolean m_6779_(LivingEntity e); // canAttack
    LivingEntity m_5448_(); // getTarget
}
