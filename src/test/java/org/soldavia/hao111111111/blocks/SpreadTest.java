/*
 * Tests how the infection spreads on the shared host. Frosted blocks raise pollen and convert
 * their surroundings. A chunk with enough pollen gets its ticking blocks queued for checks in
 * InfectionResistanceData. Smoldering soil eats blocks of its target id, then burns out to dead
 * ash. Pollen and id counts are shared world data, so the tests use fresh areas and restore any id
 * count they change.
 */
package org.soldavia.hao111111111.blocks;

import static org.junit.jupiter.api.Assertions.*;
import static org.soldavia.hao111111111.blocks.Kit.*;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.world.storage.InfectionResistanceData;
import org.soldavia.hao111111111.world.storage.PollenData;

class SpreadTest {
    @Test
    void frostedDirtRandomTicksRaiseChunkPollenUntilTheChunkTurnsWhiteBarrens() {
        BlockPos pos = TestHost.area();
        put(pos, ModBlock.FROSTED_DIRT);
        // Waits for the first pollen from random ticks, so the top-up below starts from a known
        // nonzero amount.
        assertTrue(randomTickUntil(200, () -> pollen(pos) > 0));
        // Tops the value up to exactly 9990. If the dirt has raised it to 7, then 9983 is added,
        // leaving it 10 short of the 10000 checked below.
        PollenData.get(level()).addPollen(level(), new ChunkPos(pos), 9990 - pollen(pos));
        assertFalse(whiteBarrens(pos));
        // Further random ticks of the dirt must carry it to the white barrens conversion.
        assertTrue(randomTickUntil(400, () -> whiteBarrens(pos)));
        assertTrue(pollen(pos) >= 10000);
    }

    @Test
    void frostedStoneInWhiteBarrensConvertsTheBlocksAroundIt() {
        BlockPos pos = TestHost.area();
        // Covers a 16x16 layer, from -8 to 7 on each horizontal axis, with frosted stone.
        for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-8, 0, -8), pos.m_7918_(7, 0, 7))) put(p, ModBlock.FROSTED_STONE);
        makeWhiteBarrens(pos);
        // Passes once any frosted stone appears in the layer directly below, where none was
        // placed.
        assertTrue(randomTickUntil(300, () -> BlockPos.m_121990_(pos.m_7918_(-8, -1, -8), pos.m_7918_(7, -1, 7)).anyMatch(p -> is(p, ModBlock.FROSTED_STONE))));
    }

    @Test
    void aboveTheStartThresholdTickingBlocksGetCheckedAndBurnToDeadAshOrSmolderingSoil() throws InterruptedException {
        BlockPos pos = TestHost.area().m_6630_(6);
        List<RegistryObject<Block>> kinds = List.of(ModBlock.FROSTED_DIRT, ModBlock.CLOUD_SUBSTANCE_BLOCK, ModBlock.SNOWFALL_TARO_TUBER, ModBlock.BLIGHT_SORROW_LOG);
        // Four spots 7 blocks apart, each holding one of the four kinds.
        List<BlockPos> at = List.of(pos.m_7918_(-7, 0, -7), pos.m_7918_(0, 0, -7), pos.m_7918_(7, 0, -7), pos.m_7918_(-7, 0, 0));
        for (int i = 0; i < 4; i++) put(at.get(i), kinds.get(i));
        InfectionResistanceData data = InfectionResistanceData.get(level());
        Map<String, Integer> counts = data.getIdCounts();
        // The log's id count is set one below the threshold. The test still expects the log to
        // burn like the others and to smolder with its own id as target.
        Integer logCount = counts.put("soldavia:blight_sorrow_log", InfectionResistanceData.INFECTION_THRESHOLD - 1);
        // Adds 100_001 pollen to the chunk, the amount the test relies on to be above the start
        // threshold.
        PollenData.get(level()).addPollen(level(), new ChunkPos(pos), 100_001);
        try {
            BlockPos log = at.get(3);
            // Keys are collected into this set so a position still counts as queued after its
            // entry leaves the map.
            Set<BlockPos> queued = new HashSet<>();
            // An array so the lambda can record the log's target id while the log smolders.
            String[] target = {null};
            BooleanSupplier allQueued = () -> {
                if (is(log, ModBlock.SMOLDERING_SOIL)) target[0] = data.getSmolderingBlocks().get(log).m_128461_("target_id");
                queued.addAll(data.getScheduledChecks().keySet());
                return queued.containsAll(at);
            };
            // only the blocks not yet queued get a random tick each tick: on a slow host the first checks (10 s on the
            // wall clock) may come before the last is queued, and a smoldering block must then keep to its own ticks
            assertTrue(tickUntil(3000, () -> {
                // Random-ticks each not-yet-queued block directly, using the level's own random
                // source.
                at.stream().filter(p -> !queued.contains(p)).forEach(p -> level().m_8055_(p).randomTick(level(), p, level().f_46441_));
                return allQueued.getAsBoolean();
            }));
            // the checks run on the wall clock 10 s after they are queued: allow 30 s, ending as soon as all are ash
            for (int i = 0; i < 600 && !at.stream().allMatch(p -> is(p, ModBlock.DEAD_ASH_SOIL)); i++) {
                Thread.sleep(50);
                TestHost.host().tick();
                // Called only to keep recording the log's target id in case it smolders late.
                allQueued.getAsBoolean();
            }
            assertTrue(at.stream().allMatch(p -> is(p, ModBlock.DEAD_ASH_SOIL)), at.stream().map(Kit::at).toList().toString());
            assertEquals("soldavia:blight_sorrow_log", target[0]);
            // Once burnt out, the log has no smoldering entry left.
            assertFalse(data.getSmolderingBlocks().containsKey(log));
        } finally {
            if (logCount == null) counts.remove("soldavia:blight_sorrow_log"); else counts.put("soldavia:blight_sorrow_log", logCount);
        }
    }

    @Test
    void smolderingSoilEatsItsTargetBlocksAroundItThenBurnsOutToDeadAsh() {
        BlockPos pos = TestHost.area().m_6630_(6), decoy = pos.m_7918_(0, 0, -2);
        // Four stones: one at pos, two further east at 2 and 4 blocks, and one 2 west, 1 up and 2
        // south. The dirt decoy 2 north does not match the target id.
        List<BlockPos> eaten = List.of(pos, pos.m_7918_(2, 0, 0), pos.m_7918_(4, 0, 0), pos.m_7918_(-2, 1, 2));
        eaten.forEach(p -> level().m_7731_(p, Blocks.STONE.m_49966_(), 3));
        level().m_7731_(decoy, Blocks.DIRT.m_49966_(), 3);
        long before = pollen(pos);
        InfectionResistanceData data = InfectionResistanceData.get(level());
        // Starts smoldering at pos with stone as its target id.
        data.addSmolderingBlockManually(level(), pos, "minecraft:stone");
        assertTrue(tickUntil(400, () -> eaten.stream().allMatch(p -> is(p, ModBlock.DEAD_ASH_SOIL))));
        assertEquals(Blocks.DIRT, at(decoy));
        // Pollen rises by exactly 4, one per eaten block.
        assertEquals(before + 4, pollen(pos));
        assertTrue(eaten.stream().noneMatch(data.getSmolderingBlocks()::containsKey));
    }
}
