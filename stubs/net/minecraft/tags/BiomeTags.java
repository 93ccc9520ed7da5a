// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> f_215804_ = create("produces_corals_from_bonemeal"); // PRODUCES_CORALS_FROM_BONEMEAL

    private static TagKey<Biome> create(String name) { return TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(name)); }
}
