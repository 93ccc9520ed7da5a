// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;

/**
 * Only two of the game's entity type tags are declared.
 */
public final class EntityTypeTags {
    public static final TagKey<EntityType<?>> f_144291_ = create("powder_snow_walkable_mobs"); // POWDER_SNOW_WALKABLE_MOBS
    public static final TagKey<EntityType<?>> FREEZE_IMMUNE_ENTITY_TYPES = create("freeze_immune_entity_types");

    private static TagKey<EntityType<?>> create(String name) { return TagKey.m_203882_(Registries.ENTITY_TYPE, new ResourceLocation(name)); }
}
