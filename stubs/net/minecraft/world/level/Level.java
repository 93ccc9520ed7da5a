// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.ints.Int2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

/**
 * A flat, generation-free world: block states by position (air where nothing was placed), block entities,
 * entities, per-chunk biomes, scheduled block ticks, weather/time and a simple light rule
 * (sky light 15 where no occluding block is above, block light = emission minus Manhattan distance).
 * Sounds, particles, level events and game events are kept in {@link #effects} (the latest 256).
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("overworld")); // OVERWORLD
    public static final ResourceKey<Level> OVERWORLD = f_46428_;
    private static final float[] MOON_BRIGHTNESS = {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};

    public final RandomSource f_46441_ = RandomSource.create(); // random
    public final RandomSource random = f_46441_;
    public final boolean f_46443_; // isClientSide
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final DamageSources damageSources;
    private final Long2ObjectOpenHashMap<LevelChunk> chunks = new Long2ObjectOpenHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final LongOpenHashSet lightEmitters = new LongOpenHashSet();
    private final Int2ObjectLinkedOpenHashMap<Entity> entitiesById = new Int2ObjectLinkedOpenHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    private final PriorityQueue<ScheduledTick> blockTicks = new PriorityQueue<>();
    private final Map<BlockPos, List<Object>> scheduled = new HashMap<>();
    private long tickOrder;
    protected long gameTime, dayTime;
    private float rainLevel, thunderLevel;
    private Difficulty difficulty = Difficulty.NORMAL;
    public int randomTickSpeed = 3;
    public final Deque<String> effects = new ArrayDeque<>();

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean isClientSide) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.f_46443_ = this.isClientSide = isClientSide;
        this.damageSources = new DamageSources(registryAccess);
    }

    public ResourceKey<Level> m_46472_() { return dimension; } // dimension
    @Override public boolean m_5776_() { return f_46443_; } // isClientSide
    @Override public RegistryAccess m_9598_() { return registryAccess; } // registryAccess
    public DamageSources m_269111_() { return damageSources; } // damageSources
    @Override public RandomSource m_213780_() { return f_46441_; } // getRandom
    @Override public MinecraftServer m_7654_() { return null; } // getServer
    public RecipeManager m_7465_() { return m_7654_().getRecipeManager(); } // getRecipeManager

    // ---- chunks and blocks ----
    @Override
    public LevelChunk m_6522_(int x, int z, ChunkStatus status, boolean create) { // getChunk
        // The status and create arguments are ignored, so a chunk is made whenever one is asked
        // for; the game returns null for create false when the chunk is not loaded.
        return chunks.computeIfAbsent(ChunkPos.asLong(x, z), k -> new LevelChunk(this, new ChunkPos(x, z), defaultBiome()));
    }
    public LevelChunk getChunkAt(BlockPos pos) { return m_6522_(pos.m_123341_() >> 4, pos.m_123343_() >> 4, ChunkStatus.f_62326_, true); }
    /** The chunk if anything was stored in it yet; reads of untouched chunks see air and the default biome. */
    private LevelChunk peekChunk(BlockPos pos) { return chunks.get(ChunkPos.asLong(pos.m_123341_() >> 4, pos.m_123343_() >> 4)); }
    public List<LevelChunk> loadedChunks() { return new ArrayList<>(chunks.values()); }
    /** Every chunk of the flat world is available; only the height range bounds it. */
    public boolean m_46749_(BlockPos pos) { return !isOutsideBuildHeight(pos); } // isLoaded

    @Override
    public BlockState m_8055_(BlockPos pos) { // getBlockState
        LevelChunk c = isOutsideBuildHeight(pos) ? null : peekChunk(pos);
        return c == null ? Blocks.f_50016_.m_49966_() : c.getBlockState(pos);
    }

    /**
     * Flags as in the game: 1 notifies neighbours, 2 sends to clients (nothing to send here), 16 skips shape
     * updates of the neighbours, 64 marks a piston move. The old state's onRemove and the new one's onPlace run
     * on the server, and a block entity is created for a new EntityBlock.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.m_7949_();
        BlockState old = getChunkAt(pos).setBlockState(pos, state);
        if (old == state) return false;
        boolean moving = (flags & 64) != 0;
        if (state.m_60791_() > 0) lightEmitters.add(pos.m_121878_()); else lightEmitters.remove(pos.m_121878_());
        if (!f_46443_) old.onRemove(this, pos, state, moving);
        if (old.m_60734_() != state.m_60734_()) removeBlockEntity(pos);
        if (m_8055_(pos) != state) return true;
        if (!f_46443_) state.onPlace(this, pos, old, moving);
        if (state.m_155947_() && m_8055_(pos) == state) {
            BlockEntity be = blockEntities.get(pos);
            if (be == null || be.isRemoved()) {
                be = ((EntityBlock) state.m_60734_()).m_142194_(pos, state);
                if (be != null) setBlockEntity(be);
            } else be.setBlockState(state);
        }
        if ((flags & 1) != 0) updateNeighborsAt(pos, old.m_60734_());
        if ((flags & 16) == 0 && recursionLeft > 0) updateNeighbourShapes(pos, state, flags & -34, recursionLeft - 1);
        return true;
    }
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return m_7731_(pos, state, flags); }

    /** Tells each neighbour that the block at pos changed (neighborChanged). */
    public void updateNeighborsAt(BlockPos pos, Block from) {
        for (Direction d : Direction.values()) neighborChanged(pos.m_121945_(d), from, pos);
    }
    public void neighborChanged(BlockPos pos, Block from, BlockPos fromPos) {
        if (!f_46443_) m_8055_(pos).neighborChanged(this, pos, from, fromPos, false);
    }
    /** Lets each neighbour reshape itself (updateShape) to the new state; a changed neighbour is set in turn. */
    private void updateNeighbourShapes(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            BlockState ns = m_8055_(n);
            BlockState updated = ns.m_60728_(d.m_122424_(), state, this, n, pos);
            if (updated == ns) continue;
            if (updated.m_60795_()) { if (!ns.m_60795_()) destroyBlock(n, (flags & 32) == 0, null, recursionLeft); }
            else setBlock(n, updated, flags & -33, recursionLeft);
        }
    }
    /** No comparators in the stand-in: nothing reads analog output signals. */
    public void m_46717_(BlockPos pos, Block block) {} // updateNeighbourForOutputSignal

    @Override
    public boolean m_7471_(BlockPos pos, boolean isMoving) { // removeBlock
        return m_7731_(pos, fluidBlock(pos), 3 | (isMoving ? 64 : 0));
    }
    @Override
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker, int recursionLeft) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        // The game passes the broken state's block id as data, for the break particles; this stub
        // passes 0.
        m_46796_(2001, pos, 0);
        if (drop) Block.dropResources(state, this, pos, m_7702_(pos), breaker, ItemStack.f_41583_);
        boolean done = setBlock(pos, fluidBlock(pos), 3, recursionLeft);
        if (done) m_220407_(GameEvent.BLOCK_DESTROY, pos, new GameEvent.Context(breaker, state));
        return done;
    }
    private BlockState fluidBlock(BlockPos pos) {
        FluidState fs = m_6425_(pos);
        return fs.m_76178_() ? Blocks.f_50016_.m_49966_() : fs.createLegacyBlock();
    }

    // ---- block entities ----
    @Override
    public BlockEntity m_7702_(BlockPos pos) { // getBlockEntity
        BlockEntity be = blockEntities.get(pos);
        return be == null || be.isRemoved() ? null : be;
    }
    public void setBlockEntity(BlockEntity be) {
        BlockPos pos = be.m_58899_().m_7949_();
        if (!m_8055_(pos).m_155947_()) return;
        be.setLevel(this);
        be.clearRemoved();
        BlockEntity old = blockEntities.put(pos, be);
        if (old != null && old != be) old.setRemoved();
        be.onLoad();
    }
    public List<BlockEntity> blockEntities() { return blockEntities.values().stream().filter(be -> !be.isRemoved()).toList(); }
    public void blockEntityChanged(BlockPos pos) { getChunkAt(pos).m_8092_(true); }
    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }
    /** Runs the ticker each EntityBlock hands out for its block entity. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved()) continue;
            BlockPos pos = be.m_58899_();
            BlockState state = m_8055_(pos);
            if (!(state.m_60734_() instanceof EntityBlock eb)) continue;
            BlockEntityTicker ticker = eb.m_142354_(this, state, be.getType());
            if (ticker != null) ticker.m_155252_(this, pos, state, be);
        }
    }

    // ---- scheduled ticks ----
    private record ScheduledTick(long time, long order, BlockPos pos, Object type) implements Comparable<ScheduledTick> {
        public int compareTo(ScheduledTick o) { return time != o.time ? Long.compare(time, o.time) : Long.compare(order, o.order); }
    }
    @Override public void m_186460_(BlockPos pos, Block block, int delay) { schedule(pos, block, delay); } // scheduleTick
    /** Fluid ticks are kept in order with the block ticks; fluids do not flow in the stand-in, so they run as nothing. */
    @Override public void m_186469_(BlockPos pos, Fluid fluid, int delay) { schedule(pos, fluid, delay); } // scheduleTick
    @Override public boolean hasScheduledTick(BlockPos pos, Block block) { return scheduled.getOrDefault(pos, List.of()).contains(block); }
    private void schedule(BlockPos pos, Object type, int delay) {
        pos = pos.m_7949_();
        List<Object> at = scheduled.computeIfAbsent(pos, k -> new ArrayList<>());
        if (at.contains(type)) return;
        at.add(type);
        blockTicks.add(new ScheduledTick(gameTime + delay, tickOrder++, pos, type));
    }
    /** Runs the due block ticks (Block.tick) of blocks still in place. */
    protected void runScheduledTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        while (!blockTicks.isEmpty() && blockTicks.peek().time() <= gameTime) {
            ScheduledTick t = blockTicks.poll();
            due.add(t);
            List<Object> at = scheduled.get(t.pos());
            if (at != null && at.remove(t.type()) && at.isEmpty()) scheduled.remove(t.pos());
        }
        for (ScheduledTick t : due) {
            if (t.type() instanceof Block b && !f_46443_) {
                BlockState state = m_8055_(t.pos());
                if (state.m_60713_(b)) state.tick((net.minecraft.server.level.ServerLevel) this, t.pos(), f_46441_);
            }
        }
    }

    // ---- biomes, heights, light ----
    private Holder<Biome> defaultBiome;
    /** minecraft:plains from the biome registry. */
    protected Holder<Biome> defaultBiome() {
        if (defaultBiome == null) defaultBiome = registryAccess.<Biome>m_175515_(Registries.f_256952_).m_203636_(ResourceKey.create(Registries.f_256952_, new ResourceLocation("plains"))).orElseThrow();
        return defaultBiome;
    }
    @Override public Holder<Biome> m_204166_(BlockPos pos) { // getBiome
        LevelChunk c = peekChunk(pos);
        return c == null ? defaultBiome() : c.m_203495_(pos.m_123341_() >> 2, pos.m_123342_() >> 2, pos.m_123343_() >> 2);
    }
    public void setBiome(BlockPos pos, Holder<Biome> biome) { getChunkAt(pos).setBiome(pos.m_123341_() >> 2, pos.m_123342_() >> 2, pos.m_123343_() >> 2, biome); }

    /** One above the highest non-air block of the column (every heightmap type alike). */
    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos(x, m_151558_() - 1, z);
        LevelChunk c = peekChunk(p);
        if (c != null) for (int y = m_151558_() - 1; y >= m_141937_(); y--) if (!c.getBlockState(p.m_142448_(y)).m_60795_()) return y + 1;
        return m_141937_();
    }
    @Override
    public boolean m_45527_(BlockPos pos) { // canSeeSky
        LevelChunk c = peekChunk(pos);
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        if (c != null) for (int y = pos.m_123342_() + 1; y < m_151558_(); y++) if (c.getBlockState(p.m_142448_(y)).m_60815_()) return false;
        return true;
    }
    @Override
    public int getBlockLight(BlockPos pos) {
        int best = 0;
        for (long l : lightEmitters) {
            BlockPos e = BlockPos.m_122022_(l);
            // Unlike the game's light engine, blocks between the emitter and pos neither stop nor
            // dim the light; only the Manhattan distance counts.
            int d = Math.abs(e.m_123341_() - pos.m_123341_()) + Math.abs(e.m_123342_() - pos.m_123342_()) + Math.abs(e.m_123343_() - pos.m_123343_());
            best = Math.max(best, m_8055_(e).m_60791_() - d);
        }
        return Math.min(15, best);
    }
    /** The sun's angle: 0 at noon, 0.5 at midnight. */
    public float getTimeOfDay(float partialTick) {
        double dayFraction = (dayTime / 24000.0D - 0.25D) - Math.floor(dayTime / 24000.0D - 0.25D);
        return (float) (dayFraction * 2.0D + (0.5D - Math.cos(dayFraction * Math.PI) / 2.0D)) / 3.0F;
    }
    /** 0 by day, up to 11 at midnight, more in rain and thunder (the game's formula). */
    @Override
    public int getSkyDarken() {
        float f = 1.0F - Math.max(0, Math.min(1, (float) Math.cos(getTimeOfDay(1.0F) * Math.PI * 2) * 2.0F + 0.5F));
        f = 1.0F - f;
        f *= 1.0F - rainLevel * 5.0F / 16.0F;
        f *= 1.0F - thunderLevel * rainLevel * 5.0F / 16.0F;
        return (int) ((1.0F - f) * 11.0F);
    }
    public boolean isDay() { return getSkyDarken() < 4; }

    // ---- time, weather, difficulty ----
    public long m_46467_() { return gameTime; } // getGameTime
    @Override public long dayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    public boolean m_46471_() { return rainLevel > 0.2F; } // isRaining
    public boolean m_46470_() { return thunderLevel * rainLevel > 0.9F; } // isThundering
    /**
     * The game also needs the biome to be warm enough at pos for rain rather than snow; here any
     * biome with precipitation counts.
     */
    public boolean m_46758_(BlockPos pos) { return m_46471_() && m_45527_(pos) && m_204166_(pos).m_203334_().hasPrecipitation(); } // isRainingAt
    public void setRainLevel(float f) { rainLevel = Math.max(0, Math.min(1, f)); }
    public void setThunderLevel(float f) { thunderLevel = Math.max(0, Math.min(1, f)); }
    public Difficulty getDifficulty() { return difficulty; }
    public void setDifficulty(Difficulty d) { difficulty = d; }
    @Override
    public DifficultyInstance m_6436_(BlockPos pos) { // getCurrentDifficultyAt
        return new DifficultyInstance(difficulty, dayTime, (peekChunk(pos) == null ? 0 : peekChunk(pos).getInhabitedTime()), MOON_BRIGHTNESS[(int) (dayTime / 24000L % 8L + 8L) % 8]);
    }

    // ---- entities ----
    /** Adds the entity unless it is removed, its UUID is taken, or an EntityJoinLevelEvent listener cancels. */
    @Override
    public boolean m_7967_(Entity e) { // addFreshEntity
        if (e.m_213877_() || live(entitiesByUuid.get(e.m_20148_())) != null) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        entitiesById.put(e.m_19879_(), e);
        entitiesByUuid.put(e.m_20148_(), e);
        return true;
    }
    /** The entity if it is still in the level; a removed one is dropped here (EntityLeaveLevelEvent). */
    private Entity live(Entity e) {
        // In the game, a removed entity leaves the level at once; here it is dropped, and
        // EntityLeaveLevelEvent posted, only when a lookup or listing next meets it.
        if (e == null || !e.m_213877_()) return e;
        if (entitiesById.get(e.m_19879_()) == e) entitiesById.remove(e.m_19879_());
        if (entitiesByUuid.get(e.m_20148_()) == e) entitiesByUuid.remove(e.m_20148_());
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e, this));
        return null;
    }
    public Entity m_6815_(int id) { return live(entitiesById.get(id)); } // getEntity
    protected Entity entityByUuid(UUID uuid) { return live(entitiesByUuid.get(uuid)); }
    public List<Entity> getAllEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entitiesById.values())) if (live(e) != null) out.add(e);
        return out;
    }
    @Override
    public List<Entity> m_6249_(Entity except, AABB area, Predicate<? super Entity> filter) { // getEntities
        List<Entity> out = new ArrayList<>();
        // Unlike the game, the parts of multi-part entities are not included.
        for (Entity e : getAllEntities()) if (e != except && e.m_20191_().intersects(area) && filter.test(e)) out.add(e);
        return out;
    }
    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) { // getEntitiesOfClass
        List<T> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (type.isInstance(e) && e.m_20191_().intersects(area) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    @Override
    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }
    /** True if no other living entity overlaps the entity's box. */
    @Override
    public boolean isUnobstructed(Entity entity) {
        // The game counts every entity that blocks building, such as boats and minecarts, and
        // skips ones riding the same vehicle; here only living entities count.
        return m_6249_(entity, entity.m_20191_(), e -> e instanceof net.minecraft.world.entity.LivingEntity).isEmpty();
    }
    /** True if no block's collision shape (for this entity) overlaps the box. */
    public boolean noCollision(Entity entity, AABB box) { return collisionBoxes(entity, box).isEmpty(); }
    /** The block collision boxes, in world coordinates, that meet box. */
    public List<AABB> collisionBoxes(Entity entity, AABB box) {
        // Only block shapes are gathered; the game's collision checks also take in the world
        // border and entities that can be collided with, such as boats and shulkers.
        CollisionContext ctx = entity == null ? CollisionContext.empty() : CollisionContext.of(entity);
        List<AABB> out = new ArrayList<>();
        for (BlockPos p : BlockPos.m_121976_((int) Math.floor(box.minX), (int) Math.floor(box.minY), (int) Math.floor(box.minZ),
                (int) Math.floor(box.maxX - 1.0E-7), (int) Math.floor(box.maxY - 1.0E-7), (int) Math.floor(box.maxZ - 1.0E-7))) {
            BlockState s = m_8055_(p);
            if (s.m_60795_()) continue;
            for (AABB b : s.m_60742_(this, p, ctx).toAabbs()) if ((b = b.m_82386_(p.m_123341_(), p.m_123342_(), p.m_123343_())).intersects(box)) out.add(b);
        }
        return out;
    }
    /** Ticks every entity still in the level (Entity.tick). */
    protected void tickEntities() {
        for (Entity e : getAllEntities()) if (!e.m_213877_()) e.m_8119_();
        getAllEntities(); // drops the ones removed during this tick
    }

    // ---- effects: recorded only ----
    protected void record(String what) {
        if (effects.size() >= 256) effects.removeFirst();
        effects.addLast(gameTime + " " + what);
    }
    @Override
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        record("sound " + sound + " " + source + " at " + x + "," + y + "," + z + " vol " + volume + " pitch " + pitch);
    }
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { m_6263_(except, x, y, z, sound, source, volume, pitch); }
    public void m_6269_(Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        m_6263_(except, at.m_20185_(), at.m_20186_(), at.m_20189_(), sound, source, volume, pitch);
    }
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) { // playLocalSound
        if (f_46443_) m_6263_(null, x, y, z, sound, source, volume, pitch);
    }
    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { // addParticle
        record("particle " + particle + " at " + x + "," + y + "," + z);
    }
    @Override public void m_5898_(Player except, int type, BlockPos pos, int data) { record("levelEvent " + type + " at " + pos + " data " + data); } // levelEvent
    @Override public void m_220407_(GameEvent event, BlockPos pos, GameEvent.Context ctx) { record("gameEvent " + event + " at " + pos); } // gameEvent
    public void m_7605_(Entity e, byte event) { record("entityEvent " + event + " of " + e.m_19879_()); } // broadcastEntityEvent

    // ---- explosions ----
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }
    public Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // The game reads game rules here: MOB keeps blocks when mob griefing is off, and the
        // drop-decay rules can pick DESTROY. It also posts ExplosionEvent.Start, which can cancel
        // the explosion. Here every kind but NONE destroys with decay and nothing can cancel.
        Explosion e = new Explosion(this, source, x, y, z, radius, false,
                interaction == ExplosionInteraction.NONE ? Explosion.BlockInteraction.KEEP : Explosion.BlockInteraction.DESTROY_WITH_DECAY);
        e.explode();
        e.finalizeExplosion(true);
        return e;
    }
}
