/*
 * Tests the bloated snowfall taro tuber and the blocks around it on the shared host. Its block
 * entity stores a saved entity and brings it back through tryResurrectEntity. An over-rooted death
 * leaves a tuber that grows coagulated mass, conversions add ExtraPollen to the stored entity's
 * soldavia data, and the respawn stabilizer anchor binds respawn. Entities are built by hand as
 * CompoundTags. Entities, config values, effects and respawn data the tests change are discarded
 * or reset, because the level and player are shared.
 */
package org.soldavia.hao111111111.blocks;

import static org.junit.jupiter.api.Assertions.*;
import static org.soldavia.hao111111111.blocks.Kit.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.HeadlessClient;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.blocks.entity.BloatedSnowfallTaroTuberBlockEntity;
import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.world.storage.PollenData;

class TuberTest {
    @Test
    void placedTuberBesideAnAnchorInWhiteBarrensBringsItsStoredEntityBack() {
        BlockPos pos = TestHost.area();
        makeWhiteBarrens(pos);
        put(pos.m_7918_(2, 0, 0), ModBlock.RESPAWN_STABILIZER_ANCHOR);
        Zombie dead = EntityType.ZOMBIE.m_20615_(level());
        // stored receives the zombie's saved form, and blockEntity wraps it under StoredEntity.
        CompoundTag stored = new CompoundTag(), blockEntity = new CompoundTag();
        // An empty soldavia compound is written into the zombie's persistent data before saving,
        // so the saved form carries it.
        dead.getPersistentData().m_128365_("soldavia", new CompoundTag());
        dead.m_20223_(stored);
        blockEntity.m_128365_("StoredEntity", stored);
        ItemStack tuber = new ItemStack(ModItem.BLOATED_SNOWFALL_TARO_TUBER.get());
        // Under BlockEntityTag the wrapped data reaches the block entity when the item is placed,
        // which the check after the click confirms.
        tuber.m_41784_().m_128365_("BlockEntityTag", blockEntity);
        // Clicking the floor under pos places the tuber at pos.
        assertTrue(use(pos.m_7495_(), tuber).m_19077_());
        assertTrue(((BloatedSnowfallTaroTuberBlockEntity) level().m_7702_(pos)).hasEntityData());
        // The witness stands 2 blocks south to receive the frost powder given out when the entity
        // returns.
        Zombie witness = zombie(pos.m_7918_(0, 0, 2));
        // The tuber counts as spent once it is no longer at pos.
        assertTrue(randomTickUntil(200, () -> !is(pos, ModBlock.BLOATED_SNOWFALL_TARO_TUBER)));
        // The look-up uses the stored zombie's UUID, so what comes back is the same entity, not a
        // new one.
        Entity back = level().m_8791_(dead.m_20148_());
        assertNotNull(back);
        assertEquals(pos.m_123341_() + 0.5, back.m_20185_(), 0.1, "it is ticked once after it comes back, and may take a first step");
        assertTrue(back.getPersistentData().m_128469_("soldavia").m_128471_("ResurrectedEntity"));
        assertTrue(witness.m_21023_(ModEffects.FROST_POWDER.get()));
        // Both are discarded so they don't stay in the shared level.
        List.of(back, witness).forEach(Entity::m_146870_);
    }

    @Test
    void resurrectionKeepsTheModDataAndARefusedEntityStaysStored() {
        BlockPos pos = TestHost.area();
        put(pos, ModBlock.BLOATED_SNOWFALL_TARO_TUBER);
        BloatedSnowfallTaroTuberBlockEntity be = (BloatedSnowfallTaroTuberBlockEntity) level().m_7702_(pos);
        Zombie dead = EntityType.ZOMBIE.m_20615_(level());
        CompoundTag stored = new CompoundTag(), counted = new CompoundTag();
        dead.m_20223_(stored); // its persistent data holds no soldavia compound
        counted.m_128405_("ExtraPollen", 7);
        // ExtraPollen 7 goes in a soldavia compound at the top of the stored tag, not in
        // persistent data. The test expects to read it back from the returned entity's persistent
        // soldavia data.
        stored.m_128365_("soldavia", counted);
        be.setEntityData(stored);
        java.util.concurrent.atomic.AtomicBoolean refuse = new java.util.concurrent.atomic.AtomicBoolean(true);
        // Cancels this zombie's joining while refuse is true. The listener stays registered, so
        // clearing refuse is what lets the second try through.
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener(net.minecraftforge.eventbus.api.EventPriority.NORMAL, false,
                net.minecraftforge.event.entity.EntityJoinLevelEvent.class, e -> { if (refuse.get() && e.getEntity().m_20148_().equals(dead.m_20148_())) e.setCanceled(true); });
        assertNull(be.tryResurrectEntity(level(), pos), "the level refuses it");
        assertTrue(be.hasEntityData(), "a refused entity stays stored");
        refuse.set(false);
        Entity back = be.tryResurrectEntity(level(), pos);
        // A successful try returns the very entity now found in the level under the zombie's UUID.
        assertSame(back, level().m_8791_(dead.m_20148_()));
        CompoundTag data = back.getPersistentData().m_128469_("soldavia");
        assertTrue(data.m_128471_("ResurrectedEntity"));
        assertEquals(7, data.m_128451_("ExtraPollen"));
        // After a successful return, the tuber holds no entity.
        assertFalse(be.hasEntityData());
        back.m_146870_();
    }

    @Test
    void overRootedDeathLeavesATuberGrowingCrystalMassThatHurtsAroundWhenBroken() {
        BlockPos pos = TestHost.area();
        Zombie rooted = zombie(pos), witness = zombie(pos.m_7918_(2, 0, 0));
        CompoundTag root = new CompoundTag();
        // Before it dies, the zombie carries hyperplasia data with value 500 and type crystal in
        // its soldavia compound.
        root.m_128405_("HyperplasiaValue", 500);
        root.m_128359_("HyperplasiaType", "crystal");
        rooted.getPersistentData().m_128365_("soldavia", root);
        // Over rooting lasts 100_000 ticks, so it is still active when the 1000 damage below kills
        // the zombie.
        rooted.m_7292_(new MobEffectInstance(ModEffects.OVER_ROOTING.get(), 100_000, 0));
        rooted.m_6469_(level().m_269111_().m_269109_(), 1000);
        // Within 30 ticks of the death, a tuber must stand where the zombie stood.
        assertTrue(tickUntil(30, () -> is(pos, ModBlock.BLOATED_SNOWFALL_TARO_TUBER)));
        BlockPos mass = pos.m_7494_();
        // Random ticks must grow mass on the block above the tuber.
        assertTrue(randomTickUntil(200, () -> is(mass, ModBlock.COAGULATED_MASS_BLOCK)));
        assertTrue(witness.m_21023_(ModEffects.FROST_POWDER.get()));
        TestHost.player().destroyBlock(mass);
        // Breaking the mass must leave the witness, 2 blocks away, no longer alive.
        assertFalse(witness.m_6084_());
        // Removing the tuber afterwards must leave no mass anywhere in the 3x3x3 cube around it.
        level().m_7471_(pos, false);
        assertTrue(BlockPos.m_121990_(pos.m_7918_(-1, -1, -1), pos.m_7918_(1, 1, 1)).noneMatch(p -> is(p, ModBlock.COAGULATED_MASS_BLOCK)));
        witness.m_146870_();
    }

    @Test
    void tuberCountsItsConversionsAsExtraPollenThatHelpsBringItsEntityBack() {
        BlockPos pos = TestHost.area();
        // Unlike the zombie in the previous test, this one carries no hyperplasia data.
        Zombie rooted = TestHost.spawn(EntityType.ZOMBIE, pos);
        rooted.m_7292_(new MobEffectInstance(ModEffects.OVER_ROOTING.get(), 100_000, 0));
        rooted.m_6469_(level().m_269111_().m_269109_(), 1000);
        assertTrue(tickUntil(30, () -> is(pos, ModBlock.BLOATED_SNOWFALL_TARO_TUBER)));
        BloatedSnowfallTaroTuberBlockEntity be = (BloatedSnowfallTaroTuberBlockEntity) level().m_7702_(pos);
        // Reads ExtraPollen from the stored entity's soldavia compound.
        java.util.function.IntSupplier extra = () -> be.getEntityData().m_128469_("soldavia").m_128451_("ExtraPollen");
        // Counts the positions in the 7x7 layer below the tuber that are no longer stone.
        java.util.function.LongSupplier converted = () -> BlockPos.m_121990_(pos.m_7918_(-3, -1, -3), pos.m_7918_(3, -1, 3))
                .filter(p -> !level().m_8055_(p).m_60713_(net.minecraft.world.level.block.Blocks.STONE)).count();
        // Random-ticks the tuber directly, up to 20 times, until it has more than 5 extra pollen.
        for (int i = 0; i < 20 && extra.getAsInt() <= 5; i++) level().m_8055_(pos).randomTick(level(), pos, level().f_46441_);
        // one per successful conversion; frosted stone converts again, so at least one per changed block
        assertTrue(extra.getAsInt() > 5 && extra.getAsInt() >= converted.getAsLong(), extra.getAsInt() + " for " + converted.getAsLong());
        // Resets the chunk and gives it exactly 9995, so the stored extra pollen (more than 5 by
        // the check above) comes on top of a known base: 9995 + 6 = 10001.
        PollenData.get(level()).formatPollen(new ChunkPos(pos));
        PollenData.get(level()).addPollen(level(), new ChunkPos(pos), 9995);
        ModConfig.CANT_BEPOWDER.set(true); // no more conversions, so no more pollen from them
        try {
            // Up to 200 direct random ticks, stopping as soon as the tuber is gone.
            for (int i = 0; i < 200 && is(pos, ModBlock.BLOATED_SNOWFALL_TARO_TUBER); i++) level().m_8055_(pos).randomTick(level(), pos, level().f_46441_);
        } finally { ModConfig.CANT_BEPOWDER.set(false); }
        Entity back = level().m_8791_(rooted.m_20148_());
        assertNotNull(back);
        back.m_146870_();
    }

    @Test
    void playerMinesEachKindOfMassInTheTicksItsDestroyProgressGivesExpandFastest() {
        BlockPos pos = TestHost.area(), mass = pos.m_7494_();
        // A fresh player 5 blocks east, with an empty hand, does the mining. Waiting up to 5 ticks
        // for its check to pass means mining starts from a settled player.
        ServerPlayer p = TestHost.freshPlayer(pos.m_7918_(5, 0, 0));
        p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        assertTrue(tickUntil(5, p::m_20096_));
        Map<String, Integer> ticks = new HashMap<>();
        for (String kind : List.of("none", "expand", "deposit", "crystal")) {
            // Each round places a new tuber with that kind's hyperplasia data and sets a
            // down-facing mass on top of it.
            put(pos, ModBlock.BLOATED_SNOWFALL_TARO_TUBER);
            CompoundTag data = new CompoundTag();
            data.m_128405_("HyperplasiaValue", 500);
            data.m_128359_("HyperplasiaType", kind);
            ((BloatedSnowfallTaroTuberBlockEntity) level().m_7702_(pos)).setEntityData(data);
            level().m_7731_(mass, ModBlock.COAGULATED_MASS_BLOCK.get().m_49966_().m_61124_(CoagulatedMassBlock.FACING, Direction.DOWN), 3);
            // step is the progress one tick of mining adds, read before mining starts.
            float step = level().m_8055_(mass).m_60625_(p, level(), mass), sum = 0;
            int want = 0, n = 0;
            // want is the number of float steps whose sum first reaches 1. For example, a step of
            // 0.3 sums to 0.3, 0.6, 0.9 and 1.2, so want is 4.
            while (sum < 1) { sum += step; want++; }
            // Starts mining and ticks the host until the mass is gone, at most 300 ticks; n counts
            // the ticks taken.
            for (p.startDestroyBlock(mass); is(mass, ModBlock.COAGULATED_MASS_BLOCK) && n < 300; n++) TestHost.host().tick();
            assertEquals(want, n, kind);
            ticks.put(kind, n);
        }
        assertTrue(ticks.get("expand") < ticks.get("none"));
    }

    @Test
    void theClientMinesExpandMassAsFastAsTheServerCountsIt() {
        BlockPos pos = TestHost.area(), mass = pos.m_7494_();
        put(pos, ModBlock.BLOATED_SNOWFALL_TARO_TUBER);
        CompoundTag data = new CompoundTag();
        data.m_128405_("HyperplasiaValue", 500);
        data.m_128359_("HyperplasiaType", "expand");
        ((BloatedSnowfallTaroTuberBlockEntity) level().m_7702_(pos)).setEntityData(data);
        level().m_7731_(mass, ModBlock.COAGULATED_MASS_BLOCK.get().m_49966_().m_61124_(CoagulatedMassBlock.FACING, Direction.DOWN), 3);
        ServerPlayer p = TestHost.player();
        // The headless client level must give the same player the same destroy progress as the
        // server level, within 1.0E-6.
        ClientLevel client = HeadlessClient.clientLevel(level());
        assertEquals(level().m_8055_(mass).m_60625_(p, level(), mass), client.m_8055_(mass).m_60625_(p, client, mass), 1.0E-6F);
    }

    @Test
    void anchorConvertsAndVanishesOutsideWhiteBarrensAndBindsOverRootedRespawnInside() {
        BlockPos plain = TestHost.area(), barrens = TestHost.area();
        makeWhiteBarrens(barrens);
        put(plain, ModBlock.RESPAWN_STABILIZER_ANCHOR);
        put(barrens, ModBlock.RESPAWN_STABILIZER_ANCHOR);
        ServerPlayer p = TestHost.player();
        assertTrue(use(plain, ItemStack.f_41583_).m_19077_());
        assertTrue(level().m_46859_(plain));
        // The empty-handed click removes the plain anchor and leaves frosted stone on the diagonal
        // block below it.
        assertTrue(is(plain.m_7918_(1, -1, 1), ModBlock.FROSTED_STONE));
        try {
            use(barrens, ItemStack.f_41583_);
            // Without over rooting, the same click in barrens must not set the respawn point above
            // the anchor.
            assertNotEquals(barrens.m_7494_(), p.m_8961_());
            p.m_7292_(new MobEffectInstance(ModEffects.OVER_ROOTING.get(), 100_000, 0));
            ItemStack dirt = new ItemStack(ModItem.FROSTED_DIRT.get());
            // With over rooting, clicking with frosted dirt must succeed and bind respawn to the
            // block above the anchor.
            assertTrue(use(barrens, dirt).m_19077_());
            assertEquals(barrens.m_7494_(), p.m_8961_());
            // the binding is the click's result: the held block is not placed on the anchor
            assertTrue(level().m_46859_(barrens.m_7494_()));
            assertEquals(1, dirt.m_41613_());
            p.respawn();
            // Respawning puts the player on the bound block.
            assertEquals(barrens.m_7494_(), p.m_20183_());
            // The sound must be recorded at the centre of the bound block (0.5 in x and z, 1.5
            // above the anchor) with pitch 0.8.
            String at = (barrens.m_123341_() + 0.5) + "," + (barrens.m_123342_() + 1.5) + "," + (barrens.m_123343_() + 0.5);
            assertTrue(level().effects.stream().anyMatch(e -> e.contains("sound") && e.contains(at) && e.endsWith("pitch 0.8")), level().effects.toString());
        } finally {
            // Clears the respawn point and removes over rooting, so later tests get the shared
            // player back unchanged.
            p.m_9158_(Level.OVERWORLD, null, 0.0F, false, false);
            p.getActiveEffectsMap().remove(ModEffects.OVER_ROOTING.get());
        }
    }
}
