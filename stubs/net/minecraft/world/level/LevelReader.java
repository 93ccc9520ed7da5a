// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    boolean m_5776_(); // isClientSide
    RegistryAccess m_9598_(); // registryAccess
    default RegistryAccess registryAccess() { return m_9598_(); }
    default boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); } // isEmptyBlock
    Holder<Biome> m_204166_(BlockPos pos); // getBiome
    default Holder<Biome> getBiome(BlockPos pos) { return m_204166_(pos); }
    ChunkAccess m_6522_(int x, int z, ChunkStatus status, boolean create); // getChunk
    default ChunkAccess m_46865_(BlockPos pos) { return m_6522_(pos.m_123341_() >> 4, pos.m_123343_() >> 4, ChunkStatus.f_62326_, true); } // getChunk
    int getHeight(Heightmap.Types type, int x, int z);
    boolean isUnobstructed(Entity entity);
    default boolean containsAnyLiquid(AABB box) {
        for (BlockPos p : BlockPos.m_121976_((int) Math.floor(box.f_82288_), (int) Math.floor(box.f_82289_), (int) Math.floor(box.f_82290_),
                (int) Math.ceil(box.f_82291_) - 1, (int) Math.ceil(box.f_82292_) - 1, (int) Math.ceil(box.f_82293_) - 1))
            if (!m_6425_(p).m_76178_()) return true;
        return false;
    }
    int getSkyDarken();
    int getBlockLight(BlockPos pos);
    boolean m_45527_(BlockPos pos); // canSeeSky
    /**
     * Sky light in this stub is 15 where the sky is visible and 0 elsewhere, unlike Minecraft,
     * which reads the light engine's sky light level, so shaded spots can fall in between. A
     * covered spot with block light 7 gives max(0 - 4, 7) = 7 for a darkening of 4.
     */
    default int m_45524_(BlockPos pos, int skyDarken) { return Math.max((m_45527_(pos) ? 15 : 0) - skyDarken, getBlockLight(pos)); } // getRawBrightness
    default int m_46803_(BlockPos pos) { return m_45524_(pos, getSkyDarken()); } // getMaxLocalRawBrightness
}
