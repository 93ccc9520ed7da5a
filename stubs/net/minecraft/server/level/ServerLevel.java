// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * A server level. Each tick: time, due block ticks, random ticks (randomTickSpeed random positions per
 * non-empty 16^3 section of every chunk, calling randomTick on randomly ticking states), entities (players
 * included), then block-entity tickers.
 */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Map<String, CompoundTag> savedData) {
        super(dimension, RegistryAccess.server(), false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(savedData);
    }

    @Override public MinecraftServer m_7654_() { return server; } // getServer
    @Override public ServerLevel m_6018_() { return this; } // getLevel
    public DimensionDataStorage m_8895_() { return dataStorage; } // getDataStorage
    public ServerChunkCache m_7726_() { return chunkSource; } // getChunkSource
    public Entity m_8791_(UUID uuid) { return entityByUuid(uuid); } // getEntity
    /**
     * Always derived from the surface height at x 0, z 0 here, while Minecraft returns the spawn
     * point stored in the level data.
     */
    public BlockPos m_220360_() { return new BlockPos(0, getHeight(Heightmap.Types.WORLD_SURFACE, 0, 0), 0); } // getSharedSpawnPos
    public BlockPos getSharedSpawnPos() { return m_220360_(); }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    /** Records the particles (no clients to send them to) and returns how many players would see them. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { // sendParticles
        record("particles " + particle + " x" + count + " at " + x + "," + y + "," + z);
        if (clientParticles != null) clientParticles.send(this, particle, x, y, z, count, dx, dy, dz, speed);
        // Counts every player in the level, however far away, while Minecraft counts only players
        // close enough to be sent the particles.
        return players().size();
    }
    /** The in-process client, when one runs: where the particle packet goes. */
    public interface ParticleSink { void send(ServerLevel level, ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed); }
    public static ParticleSink clientParticles;
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return m_8767_(particle, x, y, z, count, dx, dy, dz, speed);
    }

    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        // Day time advances every tick here, while Minecraft stops it when the doDaylightCycle
        // game rule is off.
        dayTime++;
        runScheduledTicks();
        // Every loaded chunk gets random ticks here, while Minecraft only ticks chunks near a
        // player and also random-ticks fluids and weather per chunk.
        for (LevelChunk chunk : loadedChunks()) tickChunk(chunk);
        tickEntities();
        tickBlockEntities();
    }

    private void tickChunk(LevelChunk chunk) {
        chunk.incrementInhabitedTime();
        if (randomTickSpeed <= 0) return;
        int x0 = chunk.m_7697_().m_45604_(), z0 = chunk.m_7697_().m_45605_();
        for (int s = 0; s < LevelChunk.SECTIONS; s++) {
            if (!chunk.hasBlocks(s)) continue;
            int y0 = LevelChunk.MIN_Y + s * 16;
            for (int i = 0; i < randomTickSpeed; i++) {
                BlockPos pos = new BlockPos(x0 + f_46441_.m_188503_(16), y0 + f_46441_.m_188503_(16), z0 + f_46441_.m_188503_(16));
                BlockState state = chunk.getBlockState(pos);
                if (state.isRandomlyTicking()) state.randomTick(this, pos, f_46441_);
            }
        }
    }
}
