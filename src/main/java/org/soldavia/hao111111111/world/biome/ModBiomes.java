package org.soldavia.hao111111111.world.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.registries.ForgeRegistries;

public class ModBiomes {
    /**
     * Key of the white_barrens biome in the soldavia namespace; PollenData looks the biome
     * up by this key when converting chunks.
     */
    public static final ResourceKey<Biome> WHITE_BARRENS = ResourceKey.m_135785_(
            Registries.f_256952_,
            new ResourceLocation("soldavia", "white_barrens")
    );

    public static void registerBiomeSpawns() {
        Biome whiteBarrens = ForgeRegistries.BIOMES.getValue(WHITE_BARRENS.m_135782_());

    }
}
