/*
 * Runs delayed block checks for one ServerLevel that turn blocks into DEAD_ASH_SOIL or
 * SMOLDERING_SOIL, and keeps the queue and its results as saved data. scheduleBlockCheck queues a
 * position with a deadline and wakes a background daemon thread. That thread's run loop takes due
 * entries in deadline order and hands each one to checkBlock through the executor from
 * owner.m_7654_(). checkBlock counts replacements per block registry id, and once an id reaches
 * INFECTION_THRESHOLD it places smoldering soil and records the original id. m_7176_ and load
 * write and read the queue, counts and records; get is the entry point that also starts the
 * checker, and halt stops it.
 */
package org.soldavia.hao111111111.world.storage;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.commons.lang3.tuple.Pair;
import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.utils.TimeUtils;
import org.jetbrains.annotations.NotNull;

public class InfectionResistanceData extends SavedData implements Runnable {
    /**
     * Block states in this tag are skipped by both checkBlock and shouldInfectBlock: they are
     * never replaced and never raise any count.
     */
    private static final TagKey<Block> CAN_NOT_BEPOWDER = BlockTags.create(new ResourceLocation("soldavia", "can_not_bepowder"));
    /**
     * Sorted by deadline, so first() is always the next check due. Two entries with the same
     * position and deadline compare as equal, so the second add is dropped.
     */
    private final ConcurrentSkipListSet<Pair<BlockPos, Long>> queuedChecks = new ConcurrentSkipListSet<>(
            (o1, o2) -> {
                int timeCompare = TimeUtils.compareTimes(o1.getRight(), o2.getRight());
                //same deadline: order by position so distinct entries are kept apart
                return timeCompare != 0 ? timeCompare : o1.getLeft().compareTo(o2.getLeft());
            }
    );
    /**
     * Runs this object's own run loop. It is started only by startTimerIfNotRunning, which get
     * calls, so an instance built only through the constructor or load has no checker running.
     */
    private final Thread checkerThread = new Thread(this);
    private final ServerLevel owner;
    /**
     * Per block registry id, how many blocks of that id checkBlock has replaced in this level,
     * summed over all positions; nothing here lowers a count.
     */
    private final Map<String, Integer> idCounts = new Object2ObjectOpenHashMap<>();
    /**
     * Positions turned into SMOLDERING_SOIL, each with a tag whose target_id is the id of the
     * block that stood there.
     */
    private final Map<BlockPos, CompoundTag> smolderingBlocks = new Object2ObjectOpenHashMap<>();
    /**
     * Set from other threads and read by the checker loop, hence volatile; once set, the checker
     * exits and nothing here clears it.
     */
    private volatile boolean halted = false;
    private volatile boolean running = false;
    /**
     * Read from config once, when the class is first used; later config changes don't reach it.
     */
    public static final int INFECTION_THRESHOLD=ModConfig.INFECTION_RESISTANCE_TRIGGER_THRESHOLD.get();
    public InfectionResistanceData(ServerLevel owner){
        // As a daemon, this thread does not keep the JVM running on its own.
        checkerThread.setDaemon(true);
        this.owner = owner;
    }
    /**
     * Fetches this level's instance stored under cryofloric_infection_data, building it through
     * load or the constructor, and makes sure the checker runs before returning it. Use this
     * rather than the constructor so that queued checks are processed.
     */
    public static InfectionResistanceData get(ServerLevel level){
        DimensionDataStorage storage = level.m_8895_();
        InfectionResistanceData data = storage.m_164861_(
                tag -> InfectionResistanceData.load(tag, level),
                () -> new InfectionResistanceData(level),
                "cryofloric_infection_data"
        );
        data.startTimerIfNotRunning();
        return data;
    }
    public void scheduleBlockCheck(BlockPos pos) {
        // The deadline is absolute wall-clock time, 10 seconds ahead, and is saved as is, so
        // checks whose time passed while the level was unloaded run as soon as the checker starts
        // again.
        long deadline = System.currentTimeMillis() + 10000;
        queuedChecks.add(Pair.of(pos, deadline));
        // Wakes the checker: with an empty queue it parks with no timeout and would otherwise
        // never see this entry.
        LockSupport.unpark(checkerThread);
        this.m_77762_();
    }
    private void startTimerIfNotRunning() {
        if (running) return;
        running = true;
        checkerThread.start();
    }
    /**
     * park and parkNanos can return early, on unpark or spuriously, without an exception; every
     * caller loops and reads the queue again, so an early return only costs a recheck.
     */
    private void doWaitUninterruptible() {
        LockSupport.park();
    }
    private void doWaitUninterruptible(long timeoutMs) {
        LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(timeoutMs));
    }
    /**
     * Runs on the executor from owner.m_7654_(), not on the checker thread. The count is raised
     * before the comparison, so with a threshold of 3 the first two stone blocks checked become
     * DEAD_ASH_SOIL and the third becomes SMOLDERING_SOIL, wherever they stand.
     */
    private void checkBlock(ServerLevel level, BlockPos pos){
        // Nothing is placed or counted when m_46749_ is false for pos.
        if(!level.m_46749_(pos))return;
        BlockState currentState=level.m_8055_(pos);
        // requireNonNull throws when the registry has no key for the block, before either filter
        // runs.
        String currentId= Objects.requireNonNull(ForgeRegistries.BLOCKS.getKey(currentState.m_60734_())).toString();
        if(currentState.m_204336_(CAN_NOT_BEPOWDER)){
            return;
        }
        if(currentState.m_60795_()){
            return;
        }
        int count = idCounts.getOrDefault(currentId, 0);
        count++;
        idCounts.put(currentId, count);
        if(count>=INFECTION_THRESHOLD){
            level.m_46597_(pos, ModBlock.SMOLDERING_SOIL.get().m_49966_());
            CompoundTag smolderingData=new CompoundTag();
            smolderingData.m_128359_("target_id", currentId);
            // A later smolder at the same position replaces the earlier record.
            smolderingBlocks.put(pos, smolderingData);
        }
        else level.m_46597_(pos, ModBlock.DEAD_ASH_SOIL.get().m_49966_());
        this.m_77762_();
    }
    /**
     * Writes ScheduledChecks (x, y, z and checkTime for each queued check), IdCounts (one int per
     * block id) and SmolderingBlocks (each record's keys plus x, y, z); load reads the same names.
     */
    @Override
    public @NotNull CompoundTag m_7176_(@NotNull CompoundTag nbt){
        ListTag scheduledList=new ListTag();
        // The checker may remove entries while this loop runs; the skip-list iterator does not
        // throw on that, and such entries may or may not be written.
        for(Pair<BlockPos, Long> entry:queuedChecks){
            BlockPos pos = entry.getKey();
            long deadline = entry.getRight();
            CompoundTag entryTag=new CompoundTag();
            entryTag.m_128405_("x", pos.m_123341_());
            entryTag.m_128405_("y", pos.m_123342_());
            entryTag.m_128405_("z", pos.m_123343_());
            entryTag.m_128356_("checkTime", deadline);
            scheduledList.add(entryTag);
        }
        nbt.m_128365_("ScheduledChecks", scheduledList);
        CompoundTag countsTag=new CompoundTag();
        for(Map.Entry<String, Integer> entry:idCounts.entrySet()){
            countsTag.m_128405_(entry.getKey(), entry.getValue());
        }
        nbt.m_128365_("IdCounts", countsTag);
        ListTag smolderingList=new ListTag();
        for(Map.Entry<BlockPos, CompoundTag> entry:smolderingBlocks.entrySet()){
            CompoundTag entryTag= entry.getValue().m_6426_();
            entryTag.m_128405_("x", entry.getKey().m_123341_());
            entryTag.m_128405_("y", entry.getKey().m_123342_());
            entryTag.m_128405_("z", entry.getKey().m_123343_());
            smolderingList.add(entryTag);
        }
        nbt.m_128365_("SmolderingBlocks", smolderingList);
        return nbt;
    }
    /**
     * Returns the live map, so a caller's changes are what gets saved.
     */
    public Map<String, Integer> getIdCounts(){
        return idCounts;
    }
    public Map<BlockPos, CompoundTag> getSmolderingBlocks(){
        return smolderingBlocks;
    }
    /**
     * A snapshot of the queued checks, soonest first: position to whole seconds left (0 when
     * overdue). A position queued twice shows its earliest check. Changing the map changes nothing.
     */
    public Map<BlockPos, Integer> getScheduledChecks(){
        Map<BlockPos, Integer> result = new java.util.LinkedHashMap<>();
        long now = System.currentTimeMillis();
        for(Pair<BlockPos, Long> entry:queuedChecks){
            // Truncates toward zero, then clamps: 9500 ms left gives 9, 300 ms overdue gives 0,
            // and 1500 ms overdue gives -1 before the clamp and 0 after it.
            result.putIfAbsent(entry.getKey(), (int) Math.max(0L, (entry.getRight() - now) / 1000L));
        }
        return result;
    }
    /**
     * Each section is read only when present with the expected tag type, so a missing section
     * leaves that collection empty. The checker is not started here.
     */
    public static @NotNull InfectionResistanceData load(CompoundTag nbt, ServerLevel level) {
        InfectionResistanceData data=new InfectionResistanceData(level);
        if(nbt.m_128425_("ScheduledChecks", net.minecraft.nbt.Tag.TAG_LIST)){
            ListTag scheduledList=nbt.m_128437_("ScheduledChecks", net.minecraft.nbt.Tag.TAG_COMPOUND);
            for(Tag tag: scheduledList){
                CompoundTag entryTag=(CompoundTag)tag;
                BlockPos pos=new BlockPos(
                        entryTag.m_128451_("x"),
                        entryTag.m_128451_("y"),
                        entryTag.m_128451_("z")
                );
                long checkTime=entryTag.m_128454_("checkTime");
                // The saved deadline is kept as is, so the order of checks survives a reload.
                data.queuedChecks.add(Pair.of(pos, checkTime));
            }
        }
        if(nbt.m_128425_("IdCounts", net.minecraft.nbt.Tag.TAG_COMPOUND)){
            CompoundTag countsTag=nbt.m_128469_("IdCounts");
            for(String key:countsTag.m_128431_()){
                data.idCounts.put(key, countsTag.m_128451_(key));
            }
        }
        if(nbt.m_128425_("SmolderingBlocks", net.minecraft.nbt.Tag.TAG_LIST)){
            ListTag smolderingList=nbt.m_128437_("SmolderingBlocks", net.minecraft.nbt.Tag.TAG_COMPOUND);
            for(Tag tag: smolderingList){
                CompoundTag entryTag=(CompoundTag)tag;
                BlockPos pos=new BlockPos(
                        entryTag.m_128451_("x"),
                        entryTag.m_128451_("y"),
                        entryTag.m_128451_("z")
                );
                // The coordinate keys are removed so the record keeps only its other keys, such as
                // target_id; m_7176_ adds them back when saving.
                CompoundTag blockData = entryTag.m_6426_();
                blockData.m_128473_("x");
                blockData.m_128473_("y");
                blockData.m_128473_("z");
                data.smolderingBlocks.put(pos, blockData);
            }
        }
        return data;
    }
    /**
     * Read-only test with the same filters as checkBlock but no m_46749_ check and no count
     * increase. Because checkBlock increments before comparing, with a threshold of 3 and a count
     * of 2 this returns false, yet the next checkBlock on that block id still places
     * SMOLDERING_SOIL.
     */
    public boolean shouldInfectBlock(@NotNull ServerLevel level, BlockPos pos){
        BlockState currentState=level.m_8055_(pos);
        String currentId= Objects.requireNonNull(ForgeRegistries.BLOCKS.getKey(currentState.m_60734_())).toString();
        if(currentState.m_204336_(CAN_NOT_BEPOWDER)){
            return false;
        }
        if(currentState.m_60795_()){
            return false;
        }
        int count = idCounts.getOrDefault(currentId, 0);
        return count>=INFECTION_THRESHOLD;
    }
    /**
     * Places SMOLDERING_SOIL and records the given targetId without touching idCounts; positions
     * for which m_46749_ is false are skipped.
     */
    public void addSmolderingBlockManually(@NotNull ServerLevel level, BlockPos pos, String targetId) {
        if(!level.m_46749_(pos)) return;
        level.m_46597_(pos, ModBlock.SMOLDERING_SOIL.get().m_49966_());
        CompoundTag smolderingData=new CompoundTag();
        smolderingData.m_128359_("target_id", targetId);
        smolderingBlocks.put(pos, smolderingData);
        this.m_77762_();
    }
    /**
     * The unpark lets a checker parked with no timeout see the flag and leave its loop.
     */
    public void halt(){
        halted = true;
        LockSupport.unpark(checkerThread);
    }
    /**
     * Takes the earliest due entry and hands its position to the server executor, one entry per
     * pass. A failed remove of the head just restarts the search for the next due entry.
     */
    @Override
    public void run() {
        try{
            while(!halted){
                //Step 1: find a first deadline
                Pair<BlockPos, Long> first = null;
                while(!halted){
                    first = queuedChecks.isEmpty() ? null : queuedChecks.first();
                    if (first != null) {
                        long deadline = first.getRight();
                        //Step 2: sleep until it's time to run
                        long remaining = deadline - System.currentTimeMillis();
                        if (remaining > 0) {
                            // Parks for the time left; a new entry or halt wakes it early, and the
                            // head is read again before deciding.
                            doWaitUninterruptible(remaining);
                            continue;
                        }
                        //Step 3: it's time to run, try to remove first
                        if (queuedChecks.remove(first)) break;
                        //Step 4: removed concurrently, try again
                    }
                    else{
                        doWaitUninterruptible();
                    }
                }
                // Without a taken head (empty queue, or the head still queued) the inner loop ended
                // through halt, and then the thread exits.
                if (first == null || queuedChecks.contains(first)) return;
                BlockPos toCheck = first.getKey();
                // checkBlock touches the world and the plain hash maps, so it goes to
                // owner.m_7654_() rather than running here; this thread only waits and dequeues.
                owner.m_7654_().execute(() -> checkBlock(owner, toCheck));
            }
        }finally{
            // Clears running once the loop ends, whether through halt or an exception.
            running = false;
        }
    }
}
