// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataManager;

/**
 * The server: an overworld ServerLevel, the player list, commands, loot tables and recipes. The host calls
 * {@link #tickServer} 20 times a second from its server thread; {@link #execute}/{@link #submit} from any other
 * thread queue the task for the next tick, on the server thread they run at once.
 */
public class MinecraftServer implements Executor {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Map<ResourceKey<Level>, Map<String, CompoundTag>> savedData = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final LootDataManager lootData = new LootDataManager();
    private final RecipeManager recipeManager = new RecipeManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private Thread serverThread = Thread.currentThread();
    private int tickCount;
    private volatile boolean stopped;

    /** Loads the loot tables and recipes and creates the overworld. Registries must be filled before. */
    public MinecraftServer() {
        lootData.reload();
        recipeManager.reload();
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, savedData.computeIfAbsent(Level.f_46428_, k -> new LinkedHashMap<>())));
    }

    /** A new player named name joins the overworld at pos. */
    public ServerPlayer joinPlayer(String name, BlockPos pos) {
        ServerPlayer p = new ServerPlayer(this, overworld(), name);
        p.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
        playerList.placeNewPlayer(p);
        return p;
    }
    public ServerLevel overworld() { return levels.get(Level.f_46428_); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public LootDataManager m_278653_() { return lootData; } // getLootData
    public RecipeManager getRecipeManager() { return recipeManager; }
    public RegistryAccess registryAccess() { return RegistryAccess.server(); }

    /** One server tick: queued tasks, then every level (which ticks its entities and players), then autosave. */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        serverThread = Thread.currentThread();
        runAllTasks();
        tickCount++;
        for (ServerLevel level : new ArrayList<>(levels.values())) level.tick(hasTimeLeft);
        if (tickCount % 6000 == 0) saveAllData();
    }
    public void runAllTasks() {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
    }
    public boolean isSameThread() { return Thread.currentThread() == serverThread; }
    @Override
    public void execute(Runnable task) {
        if (isSameThread() || stopped) task.run();
        else tasks.add(task);
    }
    public CompletableFuture<Void> submit(Runnable task) { return submit(() -> { task.run(); return null; }); }
    public <V> CompletableFuture<V> submit(Supplier<V> task) {
        if (isSameThread()) return CompletableFuture.completedFuture(task.get());
        return CompletableFuture.supplyAsync(task, tasks::add);
    }

    /** Writes the dirty SavedData of every level into its stored NBT. */
    public void saveAllData() { for (ServerLevel l : levels.values()) l.m_8895_().save(); }
    public void stopServer() { net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.server.ServerStoppingEvent(this)); runAllTasks(); saveAllData(); stopped = true; }
}
