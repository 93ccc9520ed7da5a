// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    private final Entity entity;

    public EntityHitResult(Entity e) { this(e, e.m_20182_()); }
    public EntityHitResult(Entity e, Vec3 loc) { super(loc); entity = e; }
    public Entity m_82443_() { return entity; } // getEntity
    @Override public Type m_6662_() { return Type.ENTITY; }
}
