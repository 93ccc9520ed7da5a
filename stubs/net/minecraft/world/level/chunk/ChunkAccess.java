// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A 16-wide column from y -64 to 319: block states in 16^3 sections, biomes in 4^3 cells. */
public abstract class ChunkAccess {
    public static final int MIN_Y = -64, HEIGHT = 384, SECTIONS = HEIGHT / 16;
    protected final ChunkPos chunkPos;
    private final BlockState[][] sections = new BlockState[SECTIONS][];
    private final int[] nonAir = new int[SECTIONS];
    @SuppressWarnings("unchecked")
    private final Holder<Biome>[] biomes = new Holder[4 * 4 * (HEIGHT / 4)];
    private boolean unsaved;
    private long inhabitedTime;

    protected ChunkAccess(ChunkPos pos, Holder<Biome> biome) { chunkPos = pos; java.util.Arrays.fill(biomes, biome); }

    public ChunkPos m_7697_() { return chunkPos; } // getPos

    public BlockState getBlockState(BlockPos pos) {
        int s = (pos.m_123342_() - MIN_Y) >> 4;
        BlockState st = s < 0 || s >= SECTIONS || sections[s] == null ? null : sections[s][index(pos)];
        return st == null ? Blocks.f_50016_.m_49966_() : st;
    }
    /** Stores the state and returns the previous one; positions outside the height range are ignored. */
    public BlockState setBlockState(BlockPos pos, BlockState state) {
        // The game's LevelChunk also updates heightmaps and block entities, calls onPlace and
        // onRemove, and returns null for an unchanged state; this stub only stores the state and
        // returns the previous one.
        int s = (pos.m_123342_() - MIN_Y) >> 4;
        if (s < 0 || s >= SECTIONS) return state;
        if (sections[s] == null) sections[s] = new BlockState[4096];
        BlockState old = getBlockState(pos);
        sections[s][index(pos)] = state;
        nonAir[s] += (state.m_60795_() ? 0 : 1) - (old.m_60795_() ? 0 : 1);
        unsaved = true;
        return old;
    }
    private static int index(BlockPos p) { return (p.m_123342_() & 15) << 8 | (p.m_123343_() & 15) << 4 | (p.m_123341_() & 15); }
    /** True if the section (0 = lowest) holds any non-air block. */
    public boolean hasBlocks(int section) { return nonAir[section] > 0; }

    public Holder<Biome> m_203495_(int qx, int qy, int qz) { return biomes[biomeIndex(qx, qy, qz)]; } // getNoiseBiome
    public void setBiome(int qx, int qy, int qz, Holder<Biome> biome) { biomes[biomeIndex(qx, qy, qz)] = biome; unsaved = true; }
    private static int biomeIndex(int qx, int qy, int qz) {
        int y = Math.max(0, Math.min(HEIGHT / 4 - 1, qy - MIN_Y / 4));
        return y << 4 | (qz & 3) << 2 | (qx & 3);
    }
    public void m_183442_(BiomeResolver resolver, Climate.Sampler sampler) { // fillBiomesFromNoise
        int qx0 = chunkPos.m_45604_() >> 2, qz0 = chunkPos.m_45605_() >> 2;
        for (int y = 0; y < HEIGHT / 4; y++) for (int z = 0; z < 4; z++) for (int x = 0; x < 4; x++)
            biomes[y << 4 | z << 2 | x] = resolver.m_203407_(qx0 + x, y + MIN_Y / 4, qz0 + z, sampler);
        unsaved = true;
    }

    public void m_8092_(boolean unsaved) { this.unsaved = unsaved; } // setUnsaved
    public boolean isUnsaved() { return unsaved; }
    public long getInhabitedTime() { return inhabitedTime; }
    /**
     * Adds one per call, where the game's incrementInhabitedTime adds the amount passed to it.
     */
    public void incrementInhabitedTime() { inhabitedTime++; }
}
