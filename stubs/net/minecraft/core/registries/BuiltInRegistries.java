// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * The game's registries, one MappedRegistry per name, all listed in REGISTRY (name -> registry). Filling them is the
 * registering side's job: Forge's registry stand-in adds entries with {@code Registry.register(registry, id, value)}
 * (or {@code registry.registerEntry(id, value)}); lookups are {@code get(id)}, {@code getKey(value)},
 * {@code wrapAsHolder(value).m_203656_(tag)} (tag membership). The data-driven ones (damage_type, worldgen/biome) are
 * here too and are filled from data by RegistryAccess.
 */
public class BuiltInRegistries {
    public static final MappedRegistry<Registry<?>> REGISTRY = new MappedRegistry<>(ResourceKey.m_135788_(new ResourceLocation("root")));
    static {
        for (String n : new String[]{"block", "item", "entity_type", "mob_effect", "potion", "sound_event", "particle_type", "fluid",
                "block_entity_type", "menu", "recipe_type", "recipe_serializer", "enchantment", "attribute", "loot_function_type",
                "loot_condition_type", "game_event", "stat_type", "custom_stat", "painting_variant", "villager_profession",
                "damage_type", "worldgen/biome"})
            registry(ResourceKey.m_135788_(new ResourceLocation(n)));
    }
    public static final Registry<Block> f_256975_ = registry(Registries.BLOCK); // BLOCK

    /** The registry of that name, made empty on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> registry(ResourceKey<? extends Registry<T>> key) {
        Registry<?> r = REGISTRY.get(key.m_135782_());
        if (r == null) REGISTRY.registerEntry(key.m_135782_(), r = new MappedRegistry<>(key));
        return (Registry<T>) r;
    }
}
