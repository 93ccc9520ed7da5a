// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.fml.loading;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.HeadlessClient;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.NewRegistryEvent;
import net.minecraftforge.registries.RegisterEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The headless host: loads the @Mod class from the class path the way FML does, starts a server with an overworld,
 * lets one local player join on a small stone floor, ticks 20 times a second and runs chat lines from stdin
 * ("/..." as the player's command, its feedback printed to stdout). Tests use {@link #start()} and drive
 * {@link #server}, {@link #level}, {@link #player}, {@link #tick(int)} and {@link #chat(String)} directly.
 */
public final class HeadlessHost {
    /** Single-player: the client dist (client-only subscribers are registered, DEDICATED_SERVER-only members are stripped). */
    public static final Dist DIST = Dist.CLIENT;
    public static final String MOD_ID = "soldavia";
    private static final Logger LOGGER = LoggerFactory.getLogger("HeadlessHost");
    /** RegisterEvent order: vanilla's registry order for the registries mods fill, then the rest, then mod registries by name. */
    private static final List<String> REGISTRY_ORDER = List.of("sound_event", "fluid", "mob_effect", "block", "enchantment", "entity_type", "item",
            "potion", "particle_type", "block_entity_type", "menu", "recipe_type", "recipe_serializer", "attribute", "loot_function_type");
    private static HeadlessHost instance;

    public Object mod;
    public MinecraftServer server;
    public ServerLevel level;
    public ServerPlayer player;
    private final IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
    private long ticks;

    private HeadlessHost() {}

    public static synchronized HeadlessHost start() {
        if (instance == null) {
            HeadlessHost h = new HeadlessHost();
            h.boot();
            instance = h;
        }
        return instance;
    }

    public static void main(String[] args) throws IOException {
        start().run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    private void boot() {
        long t0 = System.currentTimeMillis();
        loadMod();
        registries();
        attributes();
        configs();
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        // Setup listeners run one after another on this thread, whereas Forge dispatches setup
        // events to mods in parallel and runs their enqueued work on the main thread afterwards.
        modBus.post(common);
        common.runQueuedWork();
        FMLClientSetupEvent client = new FMLClientSetupEvent();
        modBus.post(client);
        client.runQueuedWork();
        HeadlessClient.postClientEvents(modBus);
        loadData();
        startServer();
        LOGGER.info("Host ready in {} ms: {} in {} at {}", System.currentTimeMillis() - t0, player.m_7755_().getString(), level.m_46472_().m_135782_(), player.m_20183_());
    }

    // 1. find and construct the @Mod class, then register its @Mod.EventBusSubscriber classes
    private void loadMod() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        // Mod classes are found by scanning class bytes for the @Mod descriptor, whereas Forge
        // only scans files that a META-INF/mods.toml declares as mods.
        for (String name : candidateClasses()) {
            Class<?> c;
            try { c = Class.forName(name, false, cl); } catch (Throwable e) { continue; }
            Mod m = c.getAnnotation(Mod.class);
            if (m != null && m.value().equals(MOD_ID)) modClass = c;
            if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + MOD_ID + "\") class on the class path");
        ModLoadingContext.get().setActiveModId(MOD_ID);
        try { mod = modClass.getDeclaredConstructor().newInstance(); }
        catch (ReflectiveOperationException e) { throw new IllegalStateException("Failed to construct " + modClass.getName(), e instanceof java.lang.reflect.InvocationTargetException ite ? ite.getCause() : e); }
        LOGGER.info("Constructed mod {} ({})", MOD_ID, modClass.getName());
        subscribers.sort(Comparator.comparing(Class::getName));
        for (Class<?> c : subscribers) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            String owner = s.modid().isEmpty() ? MOD_ID : s.modid();
            if (!owner.equals(MOD_ID) || !Arrays.asList(s.value()).contains(DIST)) continue;
            s.bus().bus().get().register(c);
            LOGGER.debug("Subscribed {} on the {} bus", c.getName(), s.bus());
        }
    }

    /** Class names on the class path (directories and non-library jars) whose bytes name the @Mod annotation. */
    private static List<String> candidateClasses() {
        List<String> out = new ArrayList<>();
        String repo = Paths.get(System.getProperty("user.home"), ".m2", "repository").toString();
        for (Path p : classPath()) {
            String entry = p.toString();
            try {
                if (Files.isDirectory(p)) {
                    try (Stream<Path> s = Files.walk(p)) {
                        for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".class"))::iterator) {
                            String name = p.relativize(f).toString().replace(File.separatorChar, '/');
                            if (wanted(name) && namesMod(Files.readAllBytes(f))) out.add(className(name));
                        }
                    }
                } else if (entry.endsWith(".jar") && !entry.startsWith(repo) && Files.isRegularFile(p)) {
                    try (JarFile jar = new JarFile(p.toFile())) {
                        for (JarEntry e : Collections.list(jar.entries())) {
                            if (!e.getName().endsWith(".class") || !wanted(e.getName())) continue;
                            try (InputStream in = jar.getInputStream(e)) { if (namesMod(in.readAllBytes())) out.add(className(e.getName())); }
                        }
                    }
                }
            } catch (IOException e) { LOGGER.warn("Skipping class path entry {}: {}", entry, e.toString()); }
        }
        return out;
    }
    /** The class path entries, with the Class-Path of manifest-only jars (as test runners use) followed. */
    private static Set<Path> classPath() {
        Set<Path> out = new LinkedHashSet<>();
        Deque<Path> todo = new ArrayDeque<>();
        for (String e : System.getProperty("java.class.path", "").split(File.pathSeparator)) if (!e.isEmpty()) todo.add(Paths.get(e).toAbsolutePath());
        // a launcher that loads the game through its own class loader (as mvn exec:java does)
        if (Thread.currentThread().getContextClassLoader() instanceof java.net.URLClassLoader ucl)
            for (java.net.URL u : ucl.getURLs()) try { todo.add(Paths.get(u.toURI()).toAbsolutePath()); } catch (Exception ignored) { }
        while (!todo.isEmpty()) {
            Path p = todo.poll();
            if (!out.add(p) || !p.toString().endsWith(".jar") || !Files.isRegularFile(p)) continue;
            try (JarFile jar = new JarFile(p.toFile())) {
                String cp = jar.getManifest() == null ? null : jar.getManifest().getMainAttributes().getValue("Class-Path");
                if (cp != null) for (String s : cp.trim().split("\\s+")) {
                    try { todo.add(Paths.get(p.toUri().resolve(s)).toAbsolutePath()); } catch (RuntimeException ignored) { }
                }
            } catch (IOException ignored) { }
        }
        return out;
    }
    private static boolean wanted(String n) {
        return !n.startsWith("net/minecraft/") && !n.startsWith("net/minecraftforge/") && !n.startsWith("com/mojang/") && !n.endsWith("module-info.class") && !n.startsWith("META-INF/");
    }
    private static boolean namesMod(byte[] b) { return new String(b, StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod"); }
    private static String className(String path) { return path.substring(0, path.length() - 6).replace('/', '.'); }

    // 2. registries, attributes, configs
    private void registries() {
        modBus.post(new NewRegistryEvent());
        ForgeRegistries.BLOCKS.getRegistryName(); // makes the vanilla-backed registries known
        List<ForgeRegistry<?>> order = new ArrayList<>();
        for (String n : REGISTRY_ORDER) {
            ForgeRegistry<?> r = ForgeRegistry.byKey(ResourceKey.m_135788_(new ResourceLocation(n)));
            if (r != null) order.add(r);
        }
        for (ForgeRegistry<?> r : ForgeRegistry.all()) if (r.isVanilla() && !order.contains(r)) order.add(r);
        ForgeRegistry.all().stream().filter(r -> !order.contains(r)).sorted(Comparator.comparing(r -> r.getRegistryName().toString())).forEach(order::add);
        for (ForgeRegistry<?> r : order) modBus.post(new RegisterEvent(r.getRegistryKey(), r));
        StringBuilder filled = new StringBuilder();
        for (ForgeRegistry<?> r : order) {
            long n = r.getKeys().stream().filter(k -> k.m_135827_().equals(MOD_ID)).count();
            if (n > 0) filled.append(filled.length() == 0 ? "" : ", ").append(r.getRegistryName().m_135815_()).append(' ').append(n);
        }
        LOGGER.info("Registries filled with {} entries: {}", MOD_ID, filled);
    }

    private void attributes() {
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> created = new LinkedHashMap<>();
        modBus.post(new EntityAttributeCreationEvent(created));
        DefaultAttributes.SUPPLIERS.putAll(created);
        EntityAttributeModificationEvent modification = new EntityAttributeModificationEvent(new LinkedHashMap<>(DefaultAttributes.SUPPLIERS));
        modBus.post(modification);
        modification.getAdded().forEach((type, added) -> {
            AttributeSupplier.Builder b = new AttributeSupplier.Builder(DefaultAttributes.SUPPLIERS.get(type));
            added.forEach(b::m_22268_);
            DefaultAttributes.SUPPLIERS.put(type, b.m_22265_());
        });
    }

    private void configs() {
        for (ModConfig c : ModLoadingContext.get().getConfigs()) {
            // Every config type, SERVER included, loads here from run/config at boot, whereas
            // Forge loads SERVER configs per world from the world's serverconfig folder when the
            // server starts.
            Path file = Paths.get("run", "config").resolve(c.getFileName());
            c.getSpec().load(file);
            LOGGER.info("Loaded config {}", file.toAbsolutePath());
            modBus.post(new ModConfigEvent.Loading(c));
        }
    }

    /** Re-reads changed config files and posts ModConfigEvent.Reloading for them (Forge watches the files too). */
    public void reloadChangedConfigs() {
        for (ModConfig c : ModLoadingContext.get().getConfigs())
            if (c.getSpec().reloadIfChanged()) {
                LOGGER.info("Reloaded config {}", c.getFileName());
                modBus.post(new ModConfigEvent.Reloading(c));
            }
    }

    // 3. data, server, commands, player
    /** Data from the class path: damage types and biomes (registry access), advancements; tags load on first use; the server loads loot tables and recipes. */
    private void loadData() {
        RegistryAccess.server();
        LOGGER.info("Loaded {} advancements", Advancement.all().size());
    }

    private void startServer() {
        server = new MinecraftServer();
        level = server.overworld();
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        BlockPos spawn = new BlockPos(0, 64, 0);
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++)
            level.m_7731_(new BlockPos(x, 63, z), Blocks.STONE.m_49966_(), 3);
        player = server.joinPlayer("Player", spawn);
    }

    // 4. ticking and chat
    /** One game tick as single-player runs it: the server tick, then one client frame seen by the player. */
    public void tick() {
        server.tickServer(() -> true);
        HeadlessClient.frame(level, player, 0, 0);
        if (++ticks % 20 == 0) reloadChangedConfigs();
    }
    public void tick(int n) { for (int i = 0; i < n; i++) tick(); }
    public long ticks() { return ticks; }

    /** A chat line from the player: "/..." runs as the player's command; returns the lines shown in chat. */
    public List<String> chat(String line) {
        List<String> shown = new ArrayList<>();
        if (line.startsWith("/")) runCommand(line.substring(1), shown);
        else shown.add("<" + player.m_7755_().getString() + "> " + line);
        shown.forEach(System.out::println);
        System.out.flush();
        return shown;
    }

    private void runCommand(String command, List<String> shown) {
        CommandSource chat = new CommandSource() {
            @Override public void sendSystemMessage(Component c) { shown.add(c.getString()); player.m_213846_(c); }
            @Override public boolean acceptsSuccess() { return true; }
            @Override public boolean acceptsFailure() { return true; }
            @Override public boolean shouldInformAdmins() { return false; }
        };
        // the local single-player owner with cheats on: permission level 4
        CommandSourceStack source = player.createCommandSourceStack().withSource(chat).withPermission(4);
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        try {
            dispatcher.execute(dispatcher.parse(command, source));
        } catch (CommandSyntaxException e) {
            shown.add(e.getRawMessage().getString());
            if (e.getInput() != null && e.getCursor() >= 0) {
                int i = Math.min(e.getInput().length(), e.getCursor());
                shown.add((i > CommandSyntaxException.CONTEXT_AMOUNT ? "..." : "") + e.getInput().substring(Math.max(0, i - CommandSyntaxException.CONTEXT_AMOUNT), i) + e.getInput().substring(i) + "<--[HERE]");
            }
        } catch (RuntimeException e) {
            LOGGER.error("Command '{}' failed", command, e);
            shown.add("An unexpected error occurred trying to execute that command");
        }
    }

    /** Ticks at 20 per second and feeds stdin lines in between ticks until stdin ends. */
    public void run(BufferedReader in) {
        String eof = new String("EOF");
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try { for (String l; (l = in.readLine()) != null; ) lines.add(l); }
            catch (IOException e) { LOGGER.warn("stdin: {}", e.toString()); }
            lines.add(eof);
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (true) {
            tick();
            for (String l; (l = lines.poll()) != null; ) {
                if (l == eof) { LOGGER.info("Input closed after {} ticks, stopping", ticks); server.stopServer(); return; }
                if (!l.isBlank()) chat(l.strip());
            }
            next += TimeUnit.MILLISECONDS.toNanos(50);
            long wait = next - System.nanoTime();
            if (wait > 0) { try { TimeUnit.NANOSECONDS.sleep(wait); } catch (InterruptedException e) { return; } }
            else next = System.nanoTime();
        }
    }
}
