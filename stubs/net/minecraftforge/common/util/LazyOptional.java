// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.common.util;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** A lazily resolved, invalidatable optional; holders invalidate it when the capability goes away. */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final Supplier<? extends T> supplier;
    private T resolved;
    private boolean valid = true;

    private LazyOptional(Supplier<? extends T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return supplier == null ? empty() : new LazyOptional<>(supplier); }
    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    private T getValue() {
        if (!valid || supplier == null) return null;
        // A null supplier result throws NullPointerException here, but IllegalStateException in
        // Forge, which also resolves under a lock.
        if (resolved == null) resolved = Objects.requireNonNull(supplier.get(), "Supplier of LazyOptional must not return null");
        return resolved;
    }

    public boolean isPresent() { return supplier != null && valid; }
    public void ifPresent(Consumer<? super T> consumer) { T v = getValue(); if (v != null) consumer.accept(v); }
    public T orElse(T other) { T v = getValue(); return v != null ? v : other; }
    public Optional<T> resolve() { return Optional.ofNullable(getValue()); }
    /**
     * Unlike Forge, no listeners are notified.
     */
    public void invalidate() { if (this != EMPTY) valid = false; }
}
