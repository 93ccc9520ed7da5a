// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import java.util.function.Supplier;

/** Config spec on a NightConfig TOML config: values read from / corrected and written back to the file. */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> levelComments;
    private CommentedConfig config;
    private Path file;
    private long stamp;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> levelComments) {
        this.values = values; this.levelComments = levelComments;
        values.forEach(v -> v.spec = this);
    }

    public boolean isLoaded() { return config != null; }
    public CommentedConfig getConfig() { return config; }

    /** Reads the file (when there), puts defaults for missing or invalid entries, clamps numbers to their range, and saves when anything was corrected. */
    public synchronized void load(Path path) {
        this.file = path;
        CommentedConfig read = null;
        if (Files.exists(path)) {
            try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) { read = new TomlParser().parse(r); }
            catch (IOException | RuntimeException e) { org.slf4j.LoggerFactory.getLogger("ForgeConfigSpec").warn("Config file {} unreadable, rewriting defaults: {}", path, e.toString()); }
        }
        CommentedConfig fresh = TomlFormat.instance().createConfig(LinkedHashMap::new);
        boolean corrected = read == null;
        for (Map.Entry<List<String>, String> c : levelComments.entrySet()) { fresh.set(c.getKey(), TomlFormat.instance().createConfig(LinkedHashMap::new)); fresh.setComment(c.getKey(), c.getValue()); }
        for (ConfigValue<?> v : values) {
            Object raw = read == null ? null : read.get(v.path);
            Object fixed = v.correct(raw);
            if (!Objects.equals(raw, fixed)) corrected = true;
            fresh.set(v.path, fixed);
            if (v.comment != null) fresh.setComment(v.path, v.comment);
        }
        this.config = fresh;
        if (corrected) save();
        stamp = lastModified();
    }

    /** True (after re-reading) when the file changed on disk since the last load/save. */
    public synchronized boolean reloadIfChanged() {
        // Nothing watches the file in this stub, so it is re-read only when a caller polls this
        // method, and no reload event is posted; Forge watches the file itself and posts
        // ModConfigEvent.Reloading after re-reading it.
        if (file == null || lastModified() == stamp) return false;
        load(file);
        return true;
    }

    public synchronized void save() {
        if (file == null || config == null) return;
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) { new TomlWriter().write(config, w); }
            stamp = lastModified();
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    private long lastModified() {
        try { return Files.exists(file) ? Files.getLastModifiedTime(file).toMillis() : -1; } catch (IOException e) { return -1; }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
        private final List<String> current = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }

        public Builder push(String path) {
            current.addAll(split(path));
            levelComments.put(List.copyOf(current), comment);
            comment = null;
            return this;
        }
        public Builder pop() { return pop(1); }
        public Builder pop(int count) {
            if (count > current.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + current);
            for (int i = 0; i < count; i++) current.remove(current.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Class<?> c = defaultValue.getClass();
            return add(new ConfigValue<T>(path(path), defaultValue, c::isInstance, o -> o));
        }
        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(path), defaultValue));
        }
        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            rangeComment(min, max);
            return add(new IntValue(path(path), defaultValue, min, max));
        }
        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            rangeComment(min, max);
            return add(new DoubleValue(path(path), defaultValue, min, max));
        }
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, java.util.function.Predicate<Object> elementValidator) {
            return add(new ConfigValue<List<? extends T>>(path(path), defaultValue, o -> o instanceof List, o -> {
                List<Object> kept = new ArrayList<>();
                for (Object e : (List<?>) o) if (elementValidator.test(e)) kept.add(e);
                return kept;
            }));
        }

        public ForgeConfigSpec build() {
            if (!current.isEmpty()) throw new IllegalStateException("Missing pop() for " + current);
            levelComments.values().removeIf(Objects::isNull);
            return new ForgeConfigSpec(List.copyOf(values), new LinkedHashMap<>(levelComments));
        }

        private void rangeComment(Object min, Object max) {
            String r = "Range: " + min + " ~ " + max;
            comment = comment == null ? r : comment + "\n" + r;
        }
        private List<String> path(String p) { List<String> l = new ArrayList<>(current); l.addAll(split(p)); return l; }
        private static List<String> split(String p) { return Arrays.asList(p.split("\\.")); }
        private <V extends ConfigValue<?>> V add(V v) {
            v.comment = comment;
            comment = null;
            values.add(v);
            return v;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T defaultValue;
        private final java.util.function.Predicate<Object> typeOk;
        private final Function<Object, Object> fix;
        String comment;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, java.util.function.Predicate<Object> typeOk, Function<Object, Object> fix) {
            this.path = path; this.defaultValue = defaultValue; this.typeOk = typeOk; this.fix = fix;
        }
        /** What the file holds for this key after correction: the default when missing or of the wrong type. */
        Object correct(Object raw) { return raw != null && typeOk.test(raw) ? fix.apply(raw) : defaultValue; }

        public List<String> getPath() { return path; }
        public T getDefault() { return defaultValue; }

        @Override
        public T get() {
            if (spec == null) throw new NullPointerException("Cannot get config value before spec is built");
            CommentedConfig c = spec.config;
            if (c == null) return defaultValue; // not loaded yet: the default, as in production
            Object raw = c.get(path);
            return raw == null ? defaultValue : convert(raw);
        }
        @SuppressWarnings("unchecked")
        T convert(Object raw) { return (T) raw; }

        public void set(T value) { spec.config.set(path, value); }
        public void save() { spec.save(); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def) { super(path, def, o -> o instanceof Boolean, o -> o); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def, int min, int max) {
            super(path, def, o -> o instanceof Number n && n.doubleValue() == n.longValue(), o -> (int) Math.max(min, Math.min(max, ((Number) o).longValue())));
        }
        @Override Integer convert(Object raw) { return ((Number) raw).intValue(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double def, double min, double max) {
            super(path, def, o -> o instanceof Number, o -> Math.max(min, Math.min(max, ((Number) o).doubleValue())));
        }
        @Override Double convert(Object raw) { return ((Number) raw).doubleValue(); }
    }
}
