// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();
    default int size() { return contents().size(); }
    default Iterator<Holder<T>> iterator() { return contents().iterator(); }
    default Optional<Holder<T>> m_213653_(RandomSource r) { // getRandomElement
        List<Holder<T>> c = contents();
        return c.isEmpty() ? Optional.empty() : Optional.of(c.get(r.m_188503_(c.size())));
    }

    /** The entries of one tag, resolved in a registry. */
    record Named<T>(TagKey<T> key, List<Holder<T>> contents) implements HolderSet<T> {}
}
