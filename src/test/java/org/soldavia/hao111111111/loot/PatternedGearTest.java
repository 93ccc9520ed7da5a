/*
 * Checks that the config's patterned spawn chance decides whether naturally spawned snowfield
 * zombies get gear carrying owner tags. geared() spawns mobs one after another at the same spot
 * and inspects every equipment slot, checking owner, residual magic and hand-slot rules on each
 * tagged piece. It then discards the mob before spawning the next. The test runs this at chance 0
 * and again at chance 100, and restores the global config value in finally.
 */
package org.soldavia.hao111111111.loot;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.loot.functions.RandomNbtFunction;
import org.soldavia.hao111111111.strengthened.StrengthenedHelper;

/** Mobs spawned with patterned gear (FinalizeSpawn), as often as patternedMobSpawnChance allows. */
class PatternedGearTest {
    /** Spawns n mobs and counts those given patterned gear; each tagged piece is owned by its mob. */
    static int geared(int n) {
        BlockPos pos = TestHost.area();
        int geared = 0;
        for (int i = 0; i < n; i++) {
            // Spawns the mob as a natural spawn, so it goes through spawn finalisation, where the
            // gear is handed out.
            Mob m = ModEntityTypes.SNOWFIELD_ZOMBIE.get().spawn(TestHost.level(), pos, MobSpawnType.NATURAL);
            boolean any = false;
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack s = m.m_6844_(slot);
                // Only pieces carrying owner tags count as patterned; all other pieces are
                // skipped.
                if (!RandomNbtFunction.hasOwnerTags(s)) continue;
                any = true;
                assertEquals(m.m_20148_(), StrengthenedHelper.getData(s, "owner").m_128342_("OwnerUUID"));
                int magic = StrengthenedHelper.getLevel(s, "residual_magic");
                // Every tagged piece must have residual_magic at a level from 1 to 5.
                assertTrue(magic >= 1 && magic <= 5, "residual_magic " + magic);
                // Pieces in either hand must never have frost_attachment.
                if (slot == EquipmentSlot.MAINHAND || slot == EquipmentSlot.OFFHAND) assertFalse(StrengthenedHelper.hasStrengthened(s, "frost_attachment"));
            }
            if (any) geared++;
            // Each mob is discarded before the next one spawns at the same position.
            m.m_146870_();
        }
        return geared;
    }

    @Test
    void spawnChanceFromConfigDecidesWhetherMobsGetOwnedPatternedGear() {
        TestHost.host();
        // The config value is global, so the old value is kept here and restored in finally.
        double old = ModConfig.PATTERNED_MOB_SPAWN_CHANCE.get();
        try {
            ModConfig.PATTERNED_MOB_SPAWN_CHANCE.set(0.0);
            // With chance 0, none of the 100 mobs may carry tagged gear.
            assertEquals(0, geared(100));
            ModConfig.PATTERNED_MOB_SPAWN_CHANCE.set(100.0);
            // Asserts only that at least one of the 200 mobs is geared, not all of them.
            assertTrue(geared(200) > 0);
        } finally { ModConfig.PATTERNED_MOB_SPAWN_CHANCE.set(old); }
    }
}
