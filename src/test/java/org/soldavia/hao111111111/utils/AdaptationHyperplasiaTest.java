/*
 * Puts a rooted frost bee through adaptation and hyperplasia on the test host's shared level, then
 * checks the persistent data and effects those systems leave. rootedBee is the common setup: it
 * builds an AI-less bee and ticks until over rooting has set InternalRooting. The tests then hurt
 * the bee or make it kill. Adaptation state is read from the soldavia compound of the entity's
 * persistent data, while the other flags are read through ModDataHelper. One test swaps a static
 * config list and restores it in finally, because the value outlives the test.
 */
package org.soldavia.hao111111111.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ChunkPos;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.effect.debuff.FrostPowder;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.world.storage.PollenData;

/** Adaptation of a rooted mob to the damage it takes, and hyperplasia growth on an over-rooted kill. */
class AdaptationHyperplasiaTest {
    /**
     * The +0.5 offsets put the bee at the centre of the block, and AI is off so it stays there.
     * The assertion stops any test at once if the setup failed to root the bee.
     */
    static Mob rootedBee(BlockPos pos) {
        Mob bee = ModEntityTypes.FROST_BEE.get().m_20615_(TestHost.level());
        bee.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        bee.setNoAi(true);
        TestHost.level().m_7967_(bee);
        TestHost.host().tick(2); // its over rooting (600 ticks) runs once and marks InternalRooting
        assertTrue(ModDataHelper.getBoolean(bee, "InternalRooting"));
        return bee;
    }

    @Test
    void rootedMobAdaptsToTheFirstDamageTypeAndThenTakesLessOfIt() {
        Mob bee = rootedBee(TestHost.area());
        ServerLevel level = TestHost.level();
        // A first hit of 1 only records the damage type under adapting, as asserted; no adaptation
        // value exists yet.
        bee.m_6469_(level.m_269111_().m_269264_(), 1f);
        CompoundTag mod = bee.getPersistentData().m_128469_("soldavia");
        assertEquals("minecraft:generic", mod.m_128461_("adapting"));
        TestHost.host().tick(100); // the next over rooting tick walks the adaptation
        assertFalse(mod.m_128441_("adapting"));
        // Only a bound of magnitude 10 is asserted, not an exact step, while the backed-up copy
        // must still be zero.
        assertTrue(Math.abs(mod.m_128469_("adaptation").m_128445_("minecraft:generic")) <= 10);
        assertEquals(0, mod.m_128469_("adaptation_backed_up").m_128445_("minecraft:generic"));

        // Forcing the byte to 100 stands for full adaptation. Per the assertion message the
        // 5-damage hit is cut by 0.8, so health drops by 5 × (1 − 0.8) = 1.
        mod.m_128469_("adaptation").m_128344_("minecraft:generic", (byte) 100);
        float before = bee.m_21223_();
        bee.m_6469_(level.m_269111_().m_269264_(), 5f);
        assertEquals(before - 1f, bee.m_21223_(), 1e-4, "fully adapted: 1 - 0.8 of the hit");

        // The current modifier list is kept so finally can put it back even when an assertion
        // fails, leaving later tests unaffected.
        List<? extends String> modifiers = ModConfig.ADAPTATION_DAMAGE_MODIFIERS.get();
        try {
            // The single entry's tag part is not a valid tag, so it must be skipped and the loss
            // stays at the same 1 point as before.
            ModConfig.ADAPTATION_DAMAGE_MODIFIERS.set(List.of("#Not A Tag|0.5"));
            TestHost.host().tick(20); // past the hurt cooldown
            before = bee.m_21223_();
            bee.m_6469_(level.m_269111_().m_269264_(), 5f);
            assertEquals(before - 1f, bee.m_21223_(), 1e-4, "the bad tag entry is skipped");
        } finally {
            ModConfig.ADAPTATION_DAMAGE_MODIFIERS.set(modifiers);
        }
        bee.m_146870_();
    }

    @Test
    void extraPollenSavedAtTheLegacyTopLevelIsReadAndKeptWhenRaised() {
        // This bee is never added to the level. The 50 sits directly at the root of the persistent
        // data, the legacy layout, and adding 1 must give 51, which shows the old value is read
        // rather than restarting from 0.
        Mob bee = ModEntityTypes.FROST_BEE.get().m_20615_(TestHost.level());
        bee.getPersistentData().m_128405_("ExtraPollen", 50);
        FrostPowder.addExtraPollenValue(bee, 1);
        assertEquals(51, ModDataHelper.getInt(bee, "ExtraPollen"));
    }

    @Test
    void overRootedKillAboveTheUnlockThresholdGrowsHyperplasiaAndRaisesTheRooting() {
        BlockPos pos = TestHost.area();
        ServerLevel level = TestHost.level();
        // Adds the gap between the chunk's current pollen and 1000 so the total is exactly 1000
        // whatever earlier tests left; for example, 260 already present adds 740.
        PollenData.get(level).addPollen(level, new ChunkPos(pos), 1000 - PollenData.get(level).getPollenValueWithDefault(level, new ChunkPos(pos)));
        Mob bee = rootedBee(pos);
        Mob victim = ModEntityTypes.SNOWFIELD_ZOMBIE.get().m_20615_(level);
        victim.m_6034_(pos.m_123341_() + 2.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7967_(victim);
        // A 1000-damage hit from a source built with the bee kills the zombie, which sets off the
        // over-rooted kill handling checked below.
        victim.m_6469_(level.m_269111_().m_269333_(bee), 1000f);
        assertFalse(victim.m_6084_());

        assertTrue(ModDataHelper.getBoolean(bee, "HyperplasiaUnlocked"));
        assertEquals(1, ModDataHelper.getInt(bee, "HyperplasiaValue"));
        // HyperplasiaType decides which attribute grew; the map ties each of its three names to
        // one attribute, and any modifier whose name starts with hyperplasia_ counts.
        Attribute grown = Map.of("expand", Attributes.f_22276_, "deposit", Attributes.f_22284_, "crystal", Attributes.f_22281_)
                .get(ModDataHelper.getString(bee, "HyperplasiaType"));
        assertTrue(bee.m_21051_(grown).getModifiers().stream().anyMatch(m -> m.getName().startsWith("hyperplasia_")));
        // With pollen at 10^3 the over rooting level is 3 − 1 = 2, and life fasciation is expected
        // at the same level.
        assertEquals(2, bee.m_21124_(ModEffects.OVER_ROOTING.get()).m_19564_(), "pollen 1000 = 10^(2+1)");
        assertEquals(2, bee.m_21124_(ModEffects.LIFE_FASCIATION.get()).m_19564_());
        assertTrue(bee.m_21023_(ModEffects.FROST_AVOIDANCE.get()));
        bee.m_146870_();
    }
}
