// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagManager;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<T, Integer> ids = new IdentityHashMap<>();
    private final List<T> order = new ArrayList<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public synchronized <V extends T> V registerEntry(ResourceLocation id, V value) {
        // Only the id is checked for duplicates; Minecraft also rejects a value already
        // registered, and rejects any registration once the registry is frozen.
        if (byId.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.m_135782_());
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.m_135785_(key, id), value);
        byId.put(id, ref);
        byValue.put(value, ref);
        ids.put(value, order.size());
        order.add(value);
        return value;
    }

    public T get(ResourceLocation id) { Holder.Reference<T> r = id == null ? null : byId.get(id); return r == null ? null : r.m_203334_(); }
    public ResourceLocation getKey(T value) { Holder.Reference<T> r = byValue.get(value); return r == null ? null : r.key().m_135782_(); }
    /**
     * A snapshot in this stub; Minecraft returns a live unmodifiable view of its key set.
     */
    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(new LinkedHashSet<>(byId.keySet())); }
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Set<Map.Entry<ResourceKey<T>, T>> s = new LinkedHashSet<>();
        byId.values().forEach(r -> s.add(new AbstractMap.SimpleImmutableEntry<>(r.key(), r.m_203334_())));
        return s;
    }
    public int getId(T value) { return ids.getOrDefault(value, -1); }
    public T byId(int id) { return id >= 0 && id < order.size() ? order.get(id) : null; }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> k) { return Optional.ofNullable(k == null ? null : byId.get(k.m_135782_())); } // getHolder
    public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> r = byValue.get(value); return r != null ? r : Holder.direct(value); }
    public Optional<HolderSet.Named<T>> m_203431_(TagKey<T> tag) { // getTag
        if (!TagManager.exists(tag)) return Optional.empty();
        List<Holder<T>> out = new ArrayList<>();
        for (ResourceLocation id : TagManager.ids(tag)) { Holder.Reference<T> r = byId.get(id); if (r != null) out.add(r); }
        return Optional.of(new HolderSet.Named<>(tag, out));
    }
    public Iterator<T> iterator() { return List.copyOf(order).iterator(); }
    @Override public String toString() { return "Registry[" + key.m_135782_() + " (" + byId.size() + ")]"; }
}
