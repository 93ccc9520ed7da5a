// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Vanilla-backed registries (entries land in BuiltInRegistries), in vanilla's registration order. BIOMES holds only code-registered biomes (data-pack ones live in the server's RegistryAccess), as in Forge 47. */
public class ForgeRegistries {
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = ForgeRegistry.vanilla(BuiltInRegistries.MOB_EFFECT);
    public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.vanilla(BuiltInRegistries.f_256975_);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.vanilla(BuiltInRegistries.ENTITY_TYPE);
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.vanilla(BuiltInRegistries.ITEM);
    public static final IForgeRegistry<Potion> POTIONS = ForgeRegistry.vanilla(BuiltInRegistries.POTION);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = ForgeRegistry.vanilla(BuiltInRegistries.PARTICLE_TYPE);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = ForgeRegistry.vanilla(BuiltInRegistries.BLOCK_ENTITY_TYPE);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = ForgeRegistry.vanilla(BuiltInRegistries.MENU);
    public static final IForgeRegistry<RecipeType<?>> RECIPE_TYPES = ForgeRegistry.vanilla(BuiltInRegistries.RECIPE_TYPE);
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = ForgeRegistry.vanilla(BuiltInRegistries.RECIPE_SERIALIZER);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = ForgeRegistry.vanilla(BuiltInRegistries.ATTRIBUTE);
    public static final IForgeRegistry<Biome> BIOMES = ForgeRegistry.custom(Registries.f_256952_);
}
