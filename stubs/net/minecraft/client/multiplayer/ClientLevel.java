// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The client's view of a level: it reads the server level of the same process. */
public class ClientLevel extends Level {
    private final Level server;
    public ClientLevel(Level server) {
        super(server.m_46472_(), server.m_9598_(), true);
        this.server = server;
    }
    @Override public Entity m_6815_(int id) { return server.m_6815_(id); } // getEntity
    @Override public BlockState m_8055_(BlockPos pos) { return server.m_8055_(pos); } // getBlockState
    /** The client's copy of a block entity: made by its type and loaded from the update tag the chunk packet carries. */
    @Override public BlockEntity m_7702_(BlockPos pos) { // getBlockEntity
        BlockEntity be = server.m_7702_(pos);
        if (be == null) return null;
        BlockEntity copy = be.getType().create(pos, be.m_58900_());
        copy.setLevel(this);
        copy.handleUpdateTag(be.m_5995_());
        return copy;
    }
    public Iterable<Entity> entitiesForRendering() { return server.getAllEntities(); }
    @Override public void m_7106_(ParticleOptions options, double x, double y, double z, double xs, double ys, double zs) { // addParticle
        super.m_7106_(options, x, y, z, xs, ys, zs);
        Minecraft.m_91087_().f_91061_.m_107344_(options, x, y, z, xs, ys, zs);
    }
}
