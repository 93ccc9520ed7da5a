// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.sounds.SoundEvent;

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
    /**
     * Block, item, entity_type and fluid are plain MappedRegistry objects here; in the game they
     * are defaulted registries that answer an unknown id with a default entry such as air.
     */
    public static final Registry<Block> f_256975_ = registry(Registries.BLOCK); // BLOCK
    public static final Registry<Attribute> ATTRIBUTE = registry(ResourceKey.m_135788_(new ResourceLocation("attribute")));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = registry(ResourceKey.m_135788_(new ResourceLocation("block_entity_type")));
    public static final Registry<Enchantment> ENCHANTMENT = registry(ResourceKey.m_135788_(new ResourceLocation("enchantment")));
    public static final Registry<EntityType<?>> ENTITY_TYPE = registry(ResourceKey.m_135788_(new ResourceLocation("entity_type")));
    public static final Registry<Fluid> FLUID = registry(ResourceKey.m_135788_(new ResourceLocation("fluid")));
    public static final Registry<Item> ITEM = registry(ResourceKey.m_135788_(new ResourceLocation("item")));
    public static final Registry<LootItemFunctionType> LOOT_FUNCTION_TYPE = registry(ResourceKey.m_135788_(new ResourceLocation("loot_function_type")));
    public static final Registry<MenuType<?>> MENU = registry(ResourceKey.m_135788_(new ResourceLocation("menu")));
    public static final Registry<MobEffect> MOB_EFFECT = registry(ResourceKey.m_135788_(new ResourceLocation("mob_effect")));
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = registry(ResourceKey.m_135788_(new ResourceLocation("particle_type")));
    public static final Registry<Potion> POTION = registry(ResourceKey.m_135788_(new ResourceLocation("potion")));
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = registry(ResourceKey.m_135788_(new ResourceLocation("recipe_serializer")));
    public static final Registry<RecipeType<?>> RECIPE_TYPE = registry(ResourceKey.m_135788_(new ResourceLocation("recipe_type")));
    public static final Registry<SoundEvent> SOUND_EVENT = registry(ResourceKey.m_135788_(new ResourceLocation("sound_event")));

    /** The registry of that name, made empty on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> registry(ResourceKey<? extends Registry<T>> key) {
        // Any name not yet in REGISTRY gets a new empty registry, added under that name, while the
        // game has no such method and fixes its set of registries at startup.
        Registry<?> r = REGISTRY.get(key.m_135782_());
        if (r == null) REGISTRY.registerEntry(key.m_135782_(), r = new MappedRegistry<>(key));
        return (Registry<T>) r;
    }
}
