// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ClassPathResources;
import net.minecraft.resources.ResourceLocation;

/**
 * Host tag store (static; loads on first use). A tag of registry R lives in data/<ns>/tags/<dir>/<path>.json on the
 * class path, dir being blocks, items, entity_types, fluids, game_events for those registries and the registry path
 * otherwise (worldgen/biome, damage_type, ...). Files of one tag add up unless "replace" is true; values are ids,
 * "#tag" references or {"id", "required"} objects. The vanilla data pack is not on the class path, so the contents of
 * the vanilla tags the stand-in names are written in VANILLA below, loaded first as that pack would be.
 * Membership is by id: {@code contains(tag, id)}; registries resolve ids to entries.
 */
public final class TagManager {
    private static final String[] WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry"};
    /**
     * Several of these lists are shorter than the game's tags. The mineable tags, mineable/pickaxe
     * above all, hold far fewer blocks than the vanilla data pack does.
     */
    private static final String VANILLA = String.join("\n",
            "block logs=#logs_that_burn #crimson_stems #warped_stems",
            "block logs_that_burn=" + each("%s_log %s_wood stripped_%s_log stripped_%s_wood", WOODS),
            "block crimson_stems=crimson_stem stripped_crimson_stem crimson_hyphae stripped_crimson_hyphae",
            "block warped_stems=warped_stem stripped_warped_stem warped_hyphae stripped_warped_hyphae",
            "block planks=" + each("%s_planks", WOODS) + " crimson_planks warped_planks bamboo_planks",
            "block leaves=" + each("%s_leaves", WOODS) + " azalea_leaves flowering_azalea_leaves",
            "block enchantment_power_provider=bookshelf",
            "block anvil=anvil chipped_anvil damaged_anvil",
            "block fences=#wooden_fences nether_brick_fence",
            "block wooden_fences=" + each("%s_fence", WOODS) + " crimson_fence warped_fence bamboo_fence",
            "block fence_gates=" + each("%s_fence_gate", WOODS) + " crimson_fence_gate warped_fence_gate bamboo_fence_gate",
            "block small_flowers=dandelion poppy blue_orchid allium azure_bluet red_tulip orange_tulip white_tulip pink_tulip oxeye_daisy cornflower lily_of_the_valley wither_rose torchflower",
            "block saplings=oak_sapling spruce_sapling birch_sapling jungle_sapling acacia_sapling dark_oak_sapling azalea flowering_azalea mangrove_propagule cherry_sapling",
            "block base_stone_overworld=stone granite diorite andesite tuff deepslate",
            "block dirt=dirt grass_block podzol coarse_dirt mycelium rooted_dirt moss_block mud muddy_mangrove_roots",
            "block ice=ice packed_ice blue_ice frosted_ice",
            "block coral_plants=tube_coral brain_coral bubble_coral fire_coral horn_coral",
            "block corals=#coral_plants tube_coral_fan brain_coral_fan bubble_coral_fan fire_coral_fan horn_coral_fan",
            "block wall_corals=tube_coral_wall_fan brain_coral_wall_fan bubble_coral_wall_fan fire_coral_wall_fan horn_coral_wall_fan",
            "block underwater_bonemeals=seagrass #corals #wall_corals",
            "block needs_stone_tool=iron_block raw_iron_block iron_ore deepslate_iron_ore lapis_block lapis_ore deepslate_lapis_ore copper_block raw_copper_block copper_ore deepslate_copper_ore lightning_rod",
            "block needs_iron_tool=diamond_block diamond_ore deepslate_diamond_ore emerald_ore deepslate_emerald_ore emerald_block gold_block raw_gold_block gold_ore deepslate_gold_ore redstone_ore deepslate_redstone_ore",
            "block needs_diamond_tool=obsidian crying_obsidian netherite_block respawn_anchor ancient_debris",
            "block sand=sand red_sand suspicious_sand",
            "block mineable/axe=#logs #planks #wooden_fences #fence_gates bookshelf chest trapped_chest crafting_table barrel",
            "block mineable/hoe=#leaves hay_block sculk moss_block nether_wart_block warped_wart_block shroomlight sponge wet_sponge",
            "block mineable/pickaxe=stone cobblestone deepslate cobbled_deepslate andesite diorite granite obsidian crying_obsidian ice packed_ice blue_ice furnace blast_furnace smoker #needs_stone_tool #needs_iron_tool coal_ore deepslate_coal_ore anvil chipped_anvil damaged_anvil",
            "block mineable/shovel=dirt grass_block podzol coarse_dirt mycelium rooted_dirt mud sand red_sand gravel clay snow snow_block powder_snow farmland soul_sand soul_soil",
            "item freeze_immune_wearables=leather_boots leather_leggings leather_chestplate leather_helmet leather_horse_armor",
            "item hoes=wooden_hoe stone_hoe iron_hoe golden_hoe diamond_hoe netherite_hoe",
            "entity_type powder_snow_walkable_mobs=rabbit endermite silverfish fox",
            "fluid water=water flowing_water",
            "fluid lava=lava flowing_lava",
            "entity_type freeze_immune_entity_types=stray polar_bear snow_golem wither",
            "damage_type is_fire=in_fire on_fire lava hot_floor unattributed_fireball fireball",
            "damage_type no_anger=mob_attack_no_aggro",
            "damage_type no_knockback=explosion player_explosion bad_respawn_point in_fire lightning_bolt on_fire lava hot_floor in_wall cramming drown starve cactus fall fly_into_wall out_of_world generic magic wither dragon_breath dry_out sweet_berry_bush freeze stalagmite outside_border generic_kill",
            "damage_type bypasses_armor=on_fire in_wall cramming drown fly_into_wall generic wither dragon_breath starve fall freeze stalagmite magic indirect_magic out_of_world generic_kill sonic_boom outside_border",
            "damage_type bypasses_effects=starve",
            "damage_type bypasses_resistance=out_of_world generic_kill",
            "damage_type bypasses_invulnerability=out_of_world generic_kill",
            "damage_type bypasses_cooldown=",
            "worldgen/biome produces_corals_from_bonemeal=warm_ocean");

    /** registry name -> tag id -> raw entries ("id", "#tag", "id?" for optional). */
    private static Map<ResourceLocation, Map<ResourceLocation, List<String>>> raw;
    private static final Map<TagKey<?>, Set<ResourceLocation>> resolved = new HashMap<>();

    private static String each(String pattern, String[] woods) {
        StringBuilder b = new StringBuilder();
        for (String w : woods) b.append(b.length() > 0 ? " " : "").append(pattern.replace("%s", w));
        return b.toString();
    }

    private static String dir(ResourceLocation registry) {
        String p = registry.m_135815_();
        if (!registry.m_135827_().equals("minecraft")) return registry.m_135827_() + "/" + p;
        return switch (p) { case "block", "item", "entity_type", "fluid", "game_event" -> p + "s"; default -> p; };
    }

    private static synchronized Map<ResourceLocation, List<String>> tags(ResourceLocation registry) {
        if (raw == null) raw = new HashMap<>();
        return raw.computeIfAbsent(registry, r -> {
            Map<ResourceLocation, List<String>> m = new HashMap<>();
            for (String line : VANILLA.split("\n")) {
                int sp = line.indexOf(' '), eq = line.indexOf('=');
                if (new ResourceLocation(line.substring(0, sp)).equals(r))
                    m.put(new ResourceLocation(line.substring(sp + 1, eq)), new ArrayList<>(List.of(line.substring(eq + 1).split(" +"))));
            }
            ClassPathResources.json("data", "tags/" + dir(r)).forEach((id, files) -> {
                List<String> entries = new ArrayList<>(m.getOrDefault(id, List.of()));
                for (JsonElement f : files) {
                    JsonObject o = f.getAsJsonObject();
                    if (o.has("replace") && o.get("replace").getAsBoolean()) entries.clear();
                    for (JsonElement v : o.getAsJsonArray("values")) {
                        if (v.isJsonObject()) {
                            JsonObject vo = v.getAsJsonObject();
                            boolean required = !vo.has("required") || vo.get("required").getAsBoolean();
                            entries.add(vo.get("id").getAsString() + (required ? "" : "?"));
                        } else entries.add(v.getAsString());
                    }
                }
                m.put(id, entries);
            });
            return m;
        });
    }

    /** Whether a file (or built-in entry) defines this tag. */
    public static boolean exists(TagKey<?> tag) { return tags(tag.registry().m_135782_()).containsKey(tag.location()); }

    /** The ids in the tag, nested tags expanded; empty if the tag is not defined. */
    public static synchronized Set<ResourceLocation> ids(TagKey<?> tag) {
        Set<ResourceLocation> s = resolved.get(tag);
        if (s == null) {
            s = new LinkedHashSet<>();
            expand(tags(tag.registry().m_135782_()), tag.location(), s, new java.util.HashSet<>());
            resolved.put(tag, s);
        }
        return s;
    }

    private static void expand(Map<ResourceLocation, List<String>> all, ResourceLocation tag, Set<ResourceLocation> out, Set<ResourceLocation> seen) {
        // A tag already visited adds nothing, so a cycle of references ends quietly with the ids
        // gathered so far, whereas the game does not resolve a cyclic tag at all.
        if (!seen.add(tag)) return;
        // A reference to an undefined tag expands to nothing here, and the referencing tag is
        // still built, unlike the game, where a missing required reference fails that tag.
        for (String e : all.getOrDefault(tag, List.of())) {
            if (e.isEmpty()) continue;
            // Required and optional entries are treated alike: the trailing "?" is dropped and the
            // id is kept whether or not any registry holds it. The game checks each id and fails
            // the tag for a missing required one.
            String id = e.endsWith("?") ? e.substring(0, e.length() - 1) : e;
            if (id.startsWith("#")) expand(all, new ResourceLocation(id.substring(1)), out, seen);
            else out.add(new ResourceLocation(id));
        }
    }

    public static boolean contains(TagKey<?> tag, ResourceLocation id) { return id != null && ids(tag).contains(id); }

    /** Forgets everything loaded, so the next query reads the class path again. */
    public static synchronized void reload() { raw = null; resolved.clear(); }
}
