// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Powder snow: entities sink in, are slowed and flagged as in powder snow (which freezes them); falling blocks rest on it. */
public class PowderSnowBlock extends Block {
    private static final VoxelShape FALLING = Shapes.m_83048_(0.0, 0.0, 0.0, 1.0, 0.9, 1.0);

    public PowderSnowBlock(Properties p) { super(p); }

    @Override public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        entity.m_7601_(state, new Vec3(0.9, 1.5, 0.9));
        entity.m_146924_(true);
    }
    @Override public void m_142072_(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) { }
    /**
     * Only falling blocks get a full block here; the game also gives one to entities that can walk
     * on powder snow while standing above it.
     */
    @Override public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        if (ctx instanceof EntityCollisionContext e && e.m_193113_() != null) {
            if (e.m_193113_().f_19789_ > 2.5F) return FALLING;
            if (e.m_193113_() instanceof FallingBlockEntity) return Shapes.m_83144_();
        }
        return Shapes.m_83040_();
    }
}
