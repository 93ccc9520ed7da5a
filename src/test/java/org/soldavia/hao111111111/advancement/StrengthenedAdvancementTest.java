/*
 * Checks that carrying a strengthened item grants only the matching soldavia:strengthened
 * advancement, and only after one server tick.
 */
package org.soldavia.hao111111111.advancement;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.recipes.AnvilStrengtheningTest;

/** soldavia:strengthened criteria, fired each player tick for what the inventory carries. */
class StrengthenedAdvancementTest {
    static boolean done(ServerPlayer p, String path) {
        // Advancements are looked up under soldavia:strengthened/ plus the path; assertNotNull
        // names the path if it is missing, instead of failing later on null.
        Advancement a = Advancement.all().get(new ResourceLocation("soldavia", "strengthened/" + path));
        assertNotNull(a, path);
        return p.m_8960_().getOrStartProgress(a).isDone();
    }

    @Test
    void carryingAResidualMagicItemGrantsOnlyItsAdvancement() {
        // a player of its own, so no other test's items have granted anything yet
        ServerPlayer p = TestHost.host().server.joinPlayer("R11Carrier", TestHost.area());
        // The player is removed in finally, so this extra player never lingers into later tests,
        // even when an assert fails.
        try {
            // The item goes straight into the inventory without a tick, so the first check must
            // still show no grant.
            p.m_150109_().m_36054_(AnvilStrengtheningTest.sword("residual_magic", 3));
            assertFalse(done(p, "residual_magic"));
            // One tick is enough for the per-tick check to grant the advancement.
            TestHost.host().tick();
            assertTrue(done(p, "residual_magic"));
            assertFalse(done(p, "frosted_item"));
        } finally { TestHost.host().server.getPlayerList().remove(p); }
    }
}
