// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** Lives two ticks plus a few flashes; while alive on the server it strikes every entity within 3 blocks once. */
public class LightningBolt extends Entity {
    private int life = 2, flashes;
    private ServerPlayer cause;
    private final java.util.Set<Entity> hitEntities = new java.util.HashSet<>();

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); f_19794_ = true; flashes = f_19796_.m_188503_(3) + 1; }
    public void m_20879_(ServerPlayer p) { cause = p; } // setCause

    public void m_8119_() { // tick
        super.m_8119_();
        if (--life < 0) {
            if (flashes == 0) { m_146870_(); return; }
            if (life < -f_19796_.m_188503_(10)) { flashes--; life = 1; }
        }
        if (life >= 0 && m_9236_() instanceof ServerLevel sl) {
            AABB box = new AABB(m_20185_() - 3, m_20186_() - 3, m_20189_() - 3, m_20185_() + 3, m_20186_() + 9, m_20189_() + 3);
            for (Entity e : m_9236_().m_6249_(this, box, Entity::m_6084_)) if (hitEntities.add(e)) e.m_8038_(sl, this);
        }
    }
    protected void m_8097_() {} // defineSynchedData
    protected void m_7380_(CompoundTag tag) {} // addAdditionalSaveData
    protected void m_7378_(CompoundTag tag) {} // readAdditionalSaveData
}
