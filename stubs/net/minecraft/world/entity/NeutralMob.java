// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity;

import java.util.Objects;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface NeutralMob {
    int m_6784_(); // getRemainingPersistentAngerTime
    void m_7870_(int ticks); // setRemainingPersistentAngerTime
    UUID m_6120_(); // getPersistentAngerTarget
    void m_6925_(UUID target); // setPersistentAngerTarget
    void m_6825_(); // startPersistentAngerTimer
    LivingEntity m_21188_(); // getLastHurtByMob
    void m_6703_(LivingEntity e); // setLastHurtByMob
    void setLastHurtByPlayer(Player p);
    void m_6710_(LivingEntity e); // setTarget
    boolean m_6779_(LivingEntity e); // canAttack
    LivingEntity m_5448_(); // getTarget

    default void m_147285_(Level level, CompoundTag tag) { // readPersistentAngerSaveData
        m_7870_(tag.m_128451_("AngerTime"));
        if (!(level instanceof ServerLevel sl)) return;
        if (!tag.m_128403_("AngryAt")) { m_6925_(null); return; }
        UUID u = tag.m_128342_("AngryAt");
        m_6925_(u);
        Entity e = sl.m_8791_(u);
        if (e instanceof Mob m) m_6703_(m);
        if (e instanceof Player p) setLastHurtByPlayer(p);
    }
    default void m_21678_(CompoundTag tag) { // addPersistentAngerSaveData
        tag.m_128405_("AngerTime", m_6784_());
        if (m_6120_() != null) tag.m_128362_("AngryAt", m_6120_());
    }
    default void m_21666_(ServerLevel level, boolean updateAnger) { // updatePersistentAnger
        LivingEntity target = m_5448_();
        UUID u = m_6120_();
        if ((target == null || target.isDeadOrDying()) && u != null && level.m_8791_(u) instanceof Mob) { stopBeingAngry(); return; }
        if (target != null && !Objects.equals(u, target.m_20148_())) { m_6925_(target.m_20148_()); m_6825_(); }
        if (m_6784_() > 0 && (target == null || !(target instanceof Player) || !updateAnger)) { m_7870_(m_6784_() - 1); if (m_6784_() == 0) stopBeingAngry(); }
    }
    /**
     * Minecraft also returns true for any player while universal anger is on; this stub only
     * compares the stored target UUID.
     */
    default boolean m_21674_(LivingEntity e) { return m_6779_(e) && e.m_20148_().equals(m_6120_()); } // isAngryAt
    default boolean isAngry() { return m_6784_() > 0; }
    default void stopBeingAngry() { m_6703_(null); m_6925_(null); m_6710_(null); m_7870_(0); }
}
