// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.logging.LogUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ClassPathResources;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

/** Recipes by id, read from data/<ns>/recipes/*.json on the class path (reload(); done on first use if the host hasn't). */
public class RecipeManager {
    private static final RecipeSerializer<?> VANILLA = RecipeSerializer.SHAPED_RECIPE; // registers the vanilla serializers
    private final Map<ResourceLocation, Recipe<?>> byName = new LinkedHashMap<>();
    private boolean loaded;

    public void reload() {
        Map<ResourceLocation, JsonElement> files = new LinkedHashMap<>();
        ClassPathResources.json("data", "recipes").forEach((id, copies) -> files.put(id, copies.get(copies.size() - 1)));
        apply(files);
    }
    public void apply(Map<ResourceLocation, JsonElement> files) {
        byName.clear();
        loaded = true;
        files.forEach((id, json) -> {
            try {
                byName.put(id, fromJson(id, json.getAsJsonObject()));
            } catch (RuntimeException e) {
                LogUtils.getLogger().error("Parsing error loading recipe {}", id, e);
            }
        });
        LogUtils.getLogger().info("Loaded {} recipes", byName.size());
    }
    public static Recipe<?> fromJson(ResourceLocation id, JsonObject json) {
        ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
        RecipeSerializer<?> s = BuiltInRegistries.RECIPE_SERIALIZER.get(type);
        if (s == null) throw new JsonParseException("Invalid or unsupported recipe type '" + type + "'");
        return s.m_6729_(id, json);
    }
    public void replaceRecipes(Iterable<Recipe<?>> recipes) { byName.clear(); loaded = true; for (Recipe<?> r : recipes) byName.put(r.m_6423_(), r); }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) { // getAllRecipesFor
        // Unlike the game, whose recipe manager is filled only by the data-pack reload, this stub
        // reads the class-path recipe files itself when it is first queried and nothing has loaded
        // it yet.
        if (!loaded) reload();
        List<T> out = new ArrayList<>();
        for (Recipe<?> r : byName.values()) if (r.m_6671_() == type) out.add((T) r);
        return out;
    }
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) { // getRecipeFor
        for (T r : m_44013_(type)) if (r.m_5818_(container, level)) return Optional.of(r);
        return Optional.empty();
    }
    public Optional<? extends Recipe<?>> byKey(ResourceLocation id) { if (!loaded) reload(); return Optional.ofNullable(byName.get(id)); }
    public Collection<Recipe<?>> getRecipes() { if (!loaded) reload(); return byName.values(); }
}
