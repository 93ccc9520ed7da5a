// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
    private final Entity entity;

    protected EntityCollisionContext(Entity entity) { this.entity = entity; }
    public Entity m_193113_() { return entity; } // getEntity
    @Override public boolean m_6226_() { return entity != null && entity.isDescending(); }
    @Override public boolean m_6513_(VoxelShape shape, BlockPos pos, boolean canAscend) {
        // With no entity this stub returns canAscend, whereas vanilla's empty context answers
        // false.
        return entity == null ? canAscend : entity.m_20186_() > pos.m_123342_() + shape.maxY() - 1.0E-5F;
    }
}
