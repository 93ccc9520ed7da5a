// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** A registry: ids to values, in registration order. The only implementation is MappedRegistry. */
public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    T get(ResourceLocation id);
    ResourceLocation getKey(T value);
    Set<ResourceLocation> keySet();
    Set<Map.Entry<ResourceKey<T>, T>> entrySet();
    boolean containsKey(ResourceLocation id);
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key); // getHolder
    Holder<T> wrapAsHolder(T value);
    Optional<HolderSet.Named<T>> m_203431_(TagKey<T> tag); // getTag
    /** Numeric id: position in registration order (-1 if absent). */
    int getId(T value);
    T byId(int id);
    /** Host: adds an entry (fails on a duplicate id). */
    <V extends T> V registerEntry(ResourceLocation id, V value);

    default T get(ResourceKey<T> key) { return key == null ? null : get(key.m_135782_()); }
    default Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(get(id)); }
    default Holder.Reference<T> m_246971_(ResourceKey<T> key) { // getHolderOrThrow
        return m_203636_(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }
    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) { return m_246971_(key); }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) { return registry.registerEntry(id, value); }
    static <V, T extends V> T register(Registry<V> registry, String id, T value) { return registry.registerEntry(new ResourceLocation(id), value); }
    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) { return registry.registerEntry(key.m_135782_(), value); }
}
