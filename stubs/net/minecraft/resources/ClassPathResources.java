// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

/**
 * Host helper (not vanilla): the data and asset files on the class path, as a data pack would serve them.
 * {@code json("data", "tags/blocks")} gives, for every {@code data/<ns>/tags/blocks/<path>.json}, the id
 * {@code <ns>:<path>} with the parsed JSON of each copy found (class-path order). Tags, loot tables, recipes,
 * advancements, lang files and the data-driven registries are read through it.
 */
public final class ClassPathResources {
    private static Map<String, List<URL>> files;

    public static Map<ResourceLocation, List<JsonElement>> json(String root, String dir) {
        Map<ResourceLocation, List<JsonElement>> out = new LinkedHashMap<>();
        String pre = root + "/";
        files().forEach((path, urls) -> {
            if (!path.startsWith(pre) || !path.endsWith(".json")) return;
            String rest = path.substring(pre.length());
            int slash = rest.indexOf('/');
            if (slash < 0 || !rest.startsWith(dir + "/", slash + 1)) return;
            String ns = rest.substring(0, slash), id = rest.substring(slash + dir.length() + 2, rest.length() - 5);
            ResourceLocation loc = ResourceLocation.m_135820_(ns + ":" + id);
            if (loc == null) return;
            for (URL u : urls) {
                try (InputStream in = u.openStream()) {
                    out.computeIfAbsent(loc, k -> new ArrayList<>()).add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
                } catch (Exception e) {
                    throw new IllegalStateException("Couldn't parse " + path + " from " + u, e);
                }
            }
        });
        return out;
    }

    /** Every file under data/ and assets/ of every class-path root, by path, with one URL per copy. */
    public static synchronized Map<String, List<URL>> files() {
        if (files != null) return files;
        files = new java.util.TreeMap<>();
        Set<File> roots = new LinkedHashSet<>();
        for (String e : System.getProperty("java.class.path", "").split(File.pathSeparator)) if (!e.isEmpty()) addRoot(roots, new File(e));
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = ClassPathResources.class.getClassLoader();
            for (String r : new String[]{"data", "assets"}) {
                for (Enumeration<URL> en = cl.getResources(r); en.hasMoreElements(); ) {
                    URL u = en.nextElement();
                    String s = u.toString();
                    if (s.startsWith("file:")) addRoot(roots, new File(new java.net.URI(s)).getParentFile());
                    else if (s.startsWith("jar:file:")) addRoot(roots, new File(new java.net.URI(s.substring(4, s.indexOf("!/")))));
                }
            }
            for (File root : roots) scan(root);
        } catch (Exception e) {
            throw new IllegalStateException("Couldn't scan the class path", e);
        }
        return files;
    }

    private static void addRoot(Set<File> roots, File f) {
        if (!f.exists() || !roots.add(f.getAbsoluteFile()) || f.isDirectory()) return;
        try (JarFile jar = new JarFile(f)) {
            Manifest m = jar.getManifest();
            String cp = m == null ? null : m.getMainAttributes().getValue("Class-Path");
            if (cp != null) for (String s : cp.trim().split("\\s+")) {
                try { addRoot(roots, new File(new java.net.URL(f.toURI().toURL(), s).toURI())); } catch (Exception ignored) { }
            }
        } catch (IOException ignored) { }
    }

    private static void scan(File root) throws IOException {
        if (root.isDirectory()) {
            for (String r : new String[]{"data", "assets"}) {
                Path base = root.toPath(), dir = base.resolve(r);
                if (!Files.isDirectory(dir)) continue;
                try (Stream<Path> s = Files.walk(dir)) {
                    for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator)
                        files.computeIfAbsent(base.relativize(p).toString().replace(File.separatorChar, '/'), k -> new ArrayList<>()).add(p.toUri().toURL());
                }
            }
        } else if (root.getName().endsWith(".jar")) {
            try (JarFile jar = new JarFile(root)) {
                for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                    JarEntry e = en.nextElement();
                    if (!e.isDirectory() && (e.getName().startsWith("data/") || e.getName().startsWith("assets/")))
                        files.computeIfAbsent(e.getName(), k -> new ArrayList<>()).add(new URL("jar:" + root.toURI().toURL() + "!/" + e.getName()));
                }
            }
        }
    }
}
