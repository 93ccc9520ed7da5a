// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    static CollisionContext empty() { return new EntityCollisionContext(null); }
    static CollisionContext of(Entity e) { return new EntityCollisionContext(e); }
    boolean m_6226_(); // isDescending
    boolean m_6513_(VoxelShape shape, BlockPos pos, boolean canAscend); // isAbove
}
