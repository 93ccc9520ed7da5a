/*
 * Checks how three mod egg blocks hatch on the shared test host. Each test places eggs in fresh
 * areas from TestHost.area() and drives them with plain ticks, random ticks or item use. It then
 * counts the hatched mobs with hatched(), which also removes them so later tests don't see them.
 * Conditions come from shared world data (the white barrens biome, chunk pollen, infection id
 * counts), and any id count a test changes is put back in a finally block.
 */
package org.soldavia.hao111111111.blocks;

import static org.junit.jupiter.api.Assertions.*;
import static org.soldavia.hao111111111.blocks.Kit.*;

import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.TurtleEggBlock;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.world.storage.InfectionResistanceData;
import org.soldavia.hao111111111.world.storage.PollenData;

class HatchTest {
    /** The entities of this type near p, discarded once counted. */
    private static int hatched(BlockPos p, EntityType<?> type) {
        List<Entity> got = level().m_6249_(null, new AABB(p).m_82400_(2), e -> e.m_6095_() == type);
        // Only entities whose type is exactly the given type are collected. Each one is discarded
        // after it is collected, so later tests sharing the level cannot count it again.
        got.forEach(Entity::m_146870_);
        return got.size();
    }

    @Test
    void blindfrostEggHatchesByRandomTicksOnlyInWhiteBarrensAndBySlimeAnywhere() {
        BlockPos barrens = TestHost.area(), plain = TestHost.area();
        makeWhiteBarrens(barrens);
        put(barrens, ModBlock.BLINDFROST_BEAST_EGG);
        put(plain, ModBlock.BLINDFROST_BEAST_EGG);
        // Random-ticks at the fast speed until the barrens egg has hatched; 1000 ticks is a cap,
        // not an expected time.
        assertTrue(randomTickUntil(1000, () -> level().m_46859_(barrens)));
        assertEquals(1, hatched(barrens, ModEntityTypes.BLINDFROST_BEAST.get()));
        // The plain egg got the same random ticks but must still be in its default state, so those
        // ticks did not hatch it.
        assertEquals(level().m_8055_(plain), ModBlock.BLINDFROST_BEAST_EGG.get().m_49966_());
        // Each right-click with a fresh one-item slime stack must succeed and use up the stack;
        // the loop ends once the egg is gone, with 500 clicks as a cap.
        for (int i = 0; i < 500 && is(plain, ModBlock.BLINDFROST_BEAST_EGG); i++) {
            ItemStack slime = new ItemStack(ModItem.BLINDFROST_BEAST_SLIME.get());
            assertTrue(use(plain, slime).m_19077_());
            assertTrue(slime.m_41619_());
        }
        assertTrue(level().m_46859_(plain));
        assertEquals(1, hatched(plain, ModEntityTypes.BLINDFROST_BEAST.get()));
    }

    @Test
    void frostBeeEggHatchesOneBeePerEggOnlyWithAThousandPollen() {
        BlockPos rich = TestHost.area(), poor = TestHost.area();
        // The two chunks straddle the threshold: 1000 pollen for rich and 999 for poor, so a
        // single pollen decides hatching.
        PollenData.get(level()).addPollen(level(), new ChunkPos(rich), 1000);
        PollenData.get(level()).addPollen(level(), new ChunkPos(poor), 999);
        // Both spots get a clutch whose TurtleEggBlock property is set to 3, so rich must yield
        // three bees, one per egg.
        for (BlockPos p : List.of(rich, poor)) level().m_7731_(p, ModBlock.FROST_BEE_EGG.get().m_49966_().m_61124_(TurtleEggBlock.f_57754_, 3), 3);
        assertTrue(randomTickUntil(3000, () -> level().m_46859_(rich)));
        assertEquals(3, hatched(rich, ModEntityTypes.FROST_BEE.get()));
        // After the same fast ticks, the poor clutch's other TurtleEggBlock property must still
        // read 0.
        assertEquals(0, level().m_8055_(poor).m_61143_(TurtleEggBlock.f_57753_));
    }

    @Test
    void soulTaroBulbHatchesAfterItsCountdownInWhiteBarrensAndSetsInfectedNeighboursSmoldering() {
        BlockPos barrens = TestHost.area(), plain = TestHost.area();
        makeWhiteBarrens(barrens);
        Map<String, Integer> counts = InfectionResistanceData.get(level()).getIdCounts();
        // Gives dirt's id the full threshold count so the dirt beside the bulb counts as infected.
        // put returns the old value, or null if there was none, for the restore in finally.
        Integer dirtCount = counts.put("minecraft:dirt", InfectionResistanceData.INFECTION_THRESHOLD);
        try {
            level().m_7731_(barrens.m_7918_(1, 0, 0), Blocks.DIRT.m_49966_(), 3);
            put(barrens, ModBlock.SOUL_TARO_BULB);
            put(plain, ModBlock.SOUL_TARO_BULB);
            // Plain ticks, not random ones: the bulb counts down on its own and must hatch within
            // 111 ticks.
            assertTrue(tickUntil(111, () -> level().m_46859_(barrens)));
            assertEquals(1, hatched(barrens, ModEntityTypes.SOUL_DIVE_BEAST.get()));
            // The failure message prints the neighbour's block and the whole counts map, to show
            // why the dirt did not turn.
            assertTrue(is(barrens.m_7918_(1, 0, 0), ModBlock.SMOLDERING_SOIL), Kit.at(barrens.m_7918_(1, 0, 0)) + " " + counts);
            assertEquals(level().m_8055_(plain), ModBlock.SOUL_TARO_BULB.get().m_49966_());
            assertEquals(0, hatched(plain, ModEntityTypes.SOUL_DIVE_BEAST.get()));
        } finally {
            // Restores the dirt entry whether or not the asserts passed, because the counts are
            // shared by every test on the host.
            if (dirtCount == null) counts.remove("minecraft:dirt"); else counts.put("minecraft:dirt", dirtCount);
        }
    }
}
