/*
 * Checks the world package's per-level saved data against the test host's server. PollenData is
 * asserted to be one instance per level. Its per-chunk values turn a chunk into WHITE_BARRENS at a
 * threshold, and a saved value is read back by a new ServerLevel over the same disk map.
 * InfectionResistanceData queues block checks that act on a server tick. The tests check that a
 * halted checker keeps its queue and that a stopped server's checks do not run.
 */
package org.soldavia.hao111111111.world;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.world.biome.ModBiomes;
import org.soldavia.hao111111111.world.storage.InfectionResistanceData;
import org.soldavia.hao111111111.world.storage.PollenData;

/** Chunk pollen turning biomes, and the infection checks run by the server. */
class WorldDataTest {
    @Test
    void pollenAtTheThresholdTurnsTheChunkIntoWhiteBarrens() {
        BlockPos pos = TestHost.area();
        ServerLevel level = TestHost.level();
        PollenData data = PollenData.get(level);
        // Adding 9,999 and then 1 shows that the biome changes on the step that reaches the
        // threshold and not before it.
        data.addPollen(level, new ChunkPos(pos), 9_999);
        assertFalse(level.m_204166_(pos).m_203565_(ModBiomes.WHITE_BARRENS));
        data.addPollen(level, new ChunkPos(pos), 1);
        assertTrue(level.m_204166_(pos).m_203565_(ModBiomes.WHITE_BARRENS));
        // Shifting 16 blocks on x lands in the neighbouring chunk, whose biome must stay as it
        // was.
        assertFalse(level.m_204166_(pos.m_7918_(16, 0, 0)).m_203565_(ModBiomes.WHITE_BARRENS), "only that chunk");
        assertSame(data, PollenData.get(level), "one saved data per level");
    }

    @Test
    void aFormattedChunkStaysFormattedAfterASaveAndReload() {
        // Both ServerLevel instances share this map, so the second sees only what the first saved.
        Map<String, CompoundTag> disk = new HashMap<>();
        ServerLevel level = new ServerLevel(TestHost.host().server, Level.f_46428_, disk);
        ChunkPos chunk = new ChunkPos(TestHost.area());
        PollenData.get(level).addPollen(level, chunk, 40);
        // Saving once with 40 and again after formatPollen shows that the zeroed chunk overwrites
        // the stored 40 rather than leaving the first save on disk.
        level.m_8895_().save();
        PollenData.get(level).formatPollen(chunk);
        level.m_8895_().save();
        ServerLevel reloaded = new ServerLevel(TestHost.host().server, Level.f_46428_, disk);
        assertEquals(0, PollenData.get(reloaded).getPollenValue(chunk));
    }

    @Test
    void aHaltedCheckerLeavesTheCheckItWaitsOnQueuedAndUnrun() throws InterruptedException {
        // A level with its own empty disk map keeps this queue apart from the shared level's.
        ServerLevel level = new ServerLevel(TestHost.host().server, Level.f_46428_, new HashMap<>());
        BlockPos a = TestHost.area().m_7495_();
        level.m_7731_(a, Blocks.STONE.m_49966_(), 3);
        InfectionResistanceData data = InfectionResistanceData.get(level);
        data.scheduleBlockCheck(a);
        // The first pause lets the checker take up the check and wait on it. The longer pause
        // after halt would let a checker that kept running act on the block.
        Thread.sleep(100);
        data.halt();
        Thread.sleep(300);
        TestHost.host().tick();
        assertSame(Blocks.STONE, level.m_8055_(a).m_60734_(), "not due yet");
        assertTrue(data.getScheduledChecks().containsKey(a), "still queued, so it is saved");
    }

    @Test
    void scheduledInfectionChecksRunOnAServerTickAndStopWithTheirServer() throws InterruptedException {
        BlockPos a = TestHost.area().m_7495_(), b = a.m_7918_(3, 0, 0);
        ServerLevel level = TestHost.level();
        InfectionResistanceData data = InfectionResistanceData.get(level);
        // Sets the stone count to two below INFECTION_THRESHOLD; put returns the old value so
        // finally can restore it, or remove the key if it was absent. With two stone checks the
        // count reaches T − 1 and then T, giving one block below the threshold and one at it.
        Integer old = data.getIdCounts().put("minecraft:stone", InfectionResistanceData.INFECTION_THRESHOLD - 2);
        try {
            data.scheduleBlockCheck(a);
            data.scheduleBlockCheck(b);
            // A second server schedules a check at the same position and is stopped at once; its
            // stone is checked again at the end.
            MinecraftServer other = new MinecraftServer();
            ServerLevel otherLevel = other.overworld();
            otherLevel.m_7731_(a, Blocks.STONE.m_49966_(), 3);
            InfectionResistanceData.get(otherLevel).scheduleBlockCheck(a);
            other.stopServer();
            // Even after 10.5 s the shared level's block must still be stone, because the checks
            // only apply when the host ticks.
            Thread.sleep(10_500);
            assertSame(Blocks.STONE, level.m_8055_(a).m_60734_(), "not off the server thread");
            TestHost.host().tick();
            List<Block> got = List.of(level.m_8055_(a).m_60734_(), level.m_8055_(b).m_60734_());
            assertTrue(got.contains(ModBlock.DEAD_ASH_SOIL.get()) && got.contains(ModBlock.SMOLDERING_SOIL.get()), "one below, one at the threshold: " + got);
            // Which position turned smoldering depends on the order the checks ran, so it is read
            // from the result list instead of assumed.
            BlockPos smoldering = got.get(0) == ModBlock.SMOLDERING_SOIL.get() ? a : b;
            assertEquals("minecraft:stone", data.getSmolderingBlocks().get(smoldering).m_128461_("target_id"));
            assertSame(Blocks.STONE, otherLevel.m_8055_(a).m_60734_(), "no check after its server stopped");
        } finally {
            if (old == null) data.getIdCounts().remove("minecraft:stone"); else data.getIdCounts().put("minecraft:stone", old);
        }
    }
}
