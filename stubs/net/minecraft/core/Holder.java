// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagManager;

public interface Holder<T> {
    T m_203334_(); // value
    Optional<ResourceKey<T>> m_203543_(); // unwrapKey
    default Optional<ResourceKey<T>> unwrapKey() { return m_203543_(); }
    default boolean m_203565_(ResourceKey<T> key) { return m_203543_().map(k -> k == key).orElse(false); } // is
    default boolean is(ResourceKey<T> key) { return m_203565_(key); }
    /** True when this entry's id is in the tag (tags come from TagManager). */
    default boolean m_203656_(TagKey<T> tag) { // is
        return m_203543_().map(k -> k.registry().equals(tag.registry().m_135782_()) && TagManager.contains(tag, k.m_135782_())).orElse(false);
    }

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {
        public T m_203334_() { return value; } // value
        public Optional<ResourceKey<T>> m_203543_() { return Optional.empty(); } // unwrapKey
    }

    /** A registered entry: its key and value. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
        public ResourceKey<T> key() { return key; }
        public T m_203334_() { return value; } // value
        public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); } // unwrapKey
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
