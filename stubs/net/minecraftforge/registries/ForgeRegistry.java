// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.registries;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A Forge view of one registry: either a vanilla BuiltInRegistries registry (so vanilla lookups see mod entries) or a mod-made one with its own map. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceLocation, ForgeRegistry<?>> BY_NAME = new LinkedHashMap<>();
    private final ResourceKey<Registry<V>> key;
    private final Registry<V> vanilla;
    private final BiMap<ResourceLocation, V> own = HashBiMap.create();
    private final List<ResourceLocation> order = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private ForgeRegistry(ResourceKey<? extends Registry<V>> key, Registry<V> vanilla) {
        this.key = (ResourceKey<Registry<V>>) key; this.vanilla = vanilla;
        BY_NAME.put(key.m_135782_(), this);
    }

    @SuppressWarnings("unchecked")
    static synchronized <V> ForgeRegistry<V> vanilla(Registry<V> registry) {
        ForgeRegistry<?> known = BY_NAME.get(registry.key().m_135782_());
        return known != null ? (ForgeRegistry<V>) known : new ForgeRegistry<>(registry.key(), registry);
    }
    static synchronized <V> ForgeRegistry<V> custom(ResourceKey<? extends Registry<V>> key) {
        if (BY_NAME.containsKey(key.m_135782_())) throw new IllegalStateException("Registry " + key.m_135782_() + " already exists");
        return new ForgeRegistry<>(key, null);
    }

    /** The registry for a key: a known one, else the vanilla registry of that name, else null (custom one not made yet). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static synchronized <V> ForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) {
        ForgeRegistry<?> known = BY_NAME.get(key.m_135782_());
        if (known != null) return (ForgeRegistry<V>) known;
        Registry<?> v = BuiltInRegistries.REGISTRY.get(key.m_135782_());
        return v == null ? null : vanilla((Registry) v);
    }
    public static synchronized List<ForgeRegistry<?>> all() { return new ArrayList<>(BY_NAME.values()); }

    public void register(ResourceLocation id, V value) {
        if (containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        if (vanilla != null) Registry.register(vanilla, id, value);
        else { own.put(id, value); order.add(id); }
    }

    public boolean isVanilla() { return vanilla != null; }
    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }
    @Override public ResourceLocation getRegistryName() { return key.m_135782_(); }
    @Override public boolean containsKey(ResourceLocation id) { return vanilla != null ? vanilla.containsKey(id) : own.containsKey(id); }
    @Override public V getValue(ResourceLocation id) { return vanilla != null ? vanilla.get(id) : own.get(id); }
    @Override public ResourceLocation getKey(V value) { return vanilla != null ? vanilla.getKey(value) : own.inverse().get(value); }
    @Override public Set<ResourceLocation> getKeys() { return vanilla != null ? Collections.unmodifiableSet(vanilla.keySet()) : Collections.unmodifiableSet(new LinkedHashSet<>(order)); }
    @Override public Collection<V> getValues() {
        List<V> out = new ArrayList<>();
        for (ResourceLocation id : getKeys()) out.add(getValue(id));
        return Collections.unmodifiableList(out);
    }
    @Override public Iterator<V> iterator() { return getValues().iterator(); }
    @Override public String toString() { return "ForgeRegistry[" + key.m_135782_() + "]"; }
}
