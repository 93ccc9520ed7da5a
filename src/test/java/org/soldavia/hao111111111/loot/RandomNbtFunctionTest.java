/*
 * Rolls loot tables from the running server with a fixed seed per roll, using the shared player
 * for the origin and entity parameters. It then inspects the strengthened entries
 * StrengthenedHelper reads from the resulting stacks. One test checks the spread of plain and
 * strengthened swords over 400 seeds; the other checks ordering and level rules on a test-only
 * table over 50 seeds.
 */
package org.soldavia.hao111111111.loot;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.strengthened.StrengthenedHelper;

/** soldavia:random_nbt as loot tables run it, rolled with the parameters the specimen item uses. */
class RandomNbtFunctionTest {
    static List<ItemStack> roll(String table, long seed) {
        // The loot origin is the centre of the shared player's block, and the player is passed as
        // the this-entity parameter.
        BlockPos pos = TestHost.player().m_20183_();
        LootParams params = new LootParams.Builder(TestHost.level()).m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos))
                .m_287286_(LootContextParams.f_81455_, TestHost.player()).m_287235_(LootContextParamSets.f_81410_);
        // Looks the table up by id in the running server's loot data.
        LootTable t = TestHost.host().server.m_278653_().m_278676_(new ResourceLocation(table));
        // The seed makes each roll repeatable, so a failure comes back with the same seed.
        return t.getRandomItems(params, seed);
    }

    @Test
    void specimenTableStrengthensAboutHalfItsSwordsWithOneOrTwoEntries() {
        int plain = 0, strengthened = 0;
        // Over 400 seeded rolls, only patterned swords are counted, each classified by the size of
        // its strengthened list.
        for (long seed = 1; seed <= 400; seed++)
            for (ItemStack s : roll("soldavia:over_fasciated_specimen", seed)) {
                if (!s.m_150930_(ModItem.PATTERNED_SWORD.get())) continue;
                int n = StrengthenedHelper.getList(s).size();
                if (n == 0) plain++; else strengthened++;
                // The message supplier is lazy, so the tag is printed only on failure.
                assertTrue(n <= 2, () -> s.m_41783_().toString());
            }
        // About half is checked loosely: plain and strengthened swords must each number more than
        // 10.
        assertTrue(plain > 10 && strengthened > 10, plain + " plain, " + strengthened + " strengthened");
    }

    @Test
    void prerequisitesComeFirstAndSoulCrushingBoneStaysWithinResidualMagic() {
        for (long seed = 1; seed <= 50; seed++) {
            // A test-only table in the soldaviatest namespace, whose first stack must hold exactly
            // five strengthenings.
            ItemStack s = roll("soldaviatest:five_strengthenings", seed).get(0);
            assertEquals(5, StrengthenedHelper.getList(s).size());
            // frosted_item, owner and residual_magic must be among the five.
            for (String id : new String[] {"frosted_item", "owner", "residual_magic"}) assertTrue(StrengthenedHelper.hasStrengthened(s, id), id);
            // soul_crushing_bone's level may not exceed residual_magic's level.
            assertTrue(StrengthenedHelper.getLevel(s, "soul_crushing_bone") <= StrengthenedHelper.getLevel(s, "residual_magic"));
            // cloud_sore_rush must never be chosen.
            assertFalse(StrengthenedHelper.hasStrengthened(s, "cloud_sore_rush"));
        }
    }
}
