/*
 * Server tests of what blocks do to entities in them or on them. They cover freezing by Blight
 * Sorrow wood, standing on the log and on aquatic grass, Sore Rush from sore grass and cloud
 * substance, conversion around removed cloud substance, winter thorn damage and smoldering soil.
 * Each test builds in a fresh TestHost area and spawns zombies through at. at records each zombie
 * so that discard removes it after the test.
 */
package org.soldavia.hao111111111.blocks;

import static org.junit.jupiter.api.Assertions.*;
import static org.soldavia.hao111111111.blocks.Kit.*;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.item.ModItem;

class ContactTest {
    /**
     * JUnit makes a new instance for each test by default, so this list holds only the current
     * test's zombies.
     */
    private final List<Entity> spawned = new ArrayList<>();

    @AfterEach
    void discard() { spawned.forEach(Entity::m_146870_); }

    private Zombie at(BlockPos p) { Zombie z = zombie(p); spawned.add(z); return z; }
    private static MobEffectInstance sore(LivingEntity e) { return e.m_21124_(ModEffects.SORE_RUSH.get()); }

    @Test
    void chillingWoodFreezesWhatStandsInItAndTheBookshelfCountsDoubleForEnchanting() {
        BlockPos pos = TestHost.area();
        List<RegistryObject<Block>> woods = List.of(ModBlock.BLIGHT_SORROW_LOG, ModBlock.BLIGHT_SORROW_FENCE, ModBlock.BLIGHT_SORROW_FENCE_GATE, ModBlock.BLIGHT_SORROW_CHEST, ModBlock.VANISHINGBOOKSHELF);
        List<Zombie> zs = new ArrayList<>();
        // Seven zombies stand two blocks apart at x offsets -7 to 5. Indices 0 to 4 stand in the
        // five wood blocks, 5 in an open fence gate and 6 on bare floor, and each starts at 50.
        for (int i = 0; i < 7; i++) {
            BlockPos p = pos.m_7918_(2 * i - 7, 0, 0);
            if (i < 5) put(p, woods.get(i));
            if (i == 5) level().m_7731_(p, ModBlock.BLIGHT_SORROW_FENCE_GATE.get().m_49966_().m_61124_(FenceGateBlock.f_53341_, true), 3);
            zs.add(at(p));
            zs.get(i).m_146917_(50);
        }
        TestHost.host().tick();
        // one tick: +1 from the block (+2 from the chest) and +1 as in powder snow; open gate and bare floor thaw 2
        assertEquals(List.of(52, 52, 52, 53, 52, 48, 48), zs.stream().map(Entity::m_146888_).toList());
        // Offset 1 is loop index 4 (2 * 4 - 7 = 1), where the vanishing bookshelf was placed.
        BlockPos shelf = pos.m_7918_(1, 0, 0);
        assertEquals(2.0F, Kit.at(shelf).getEnchantPowerBonus(level().m_8055_(shelf), level(), shelf));
    }

    @Test
    void snowCarvedBootsAndFrostAvoidanceWalkOnTopOfBlightSorrowLogAndBootsOnAquaticGrassWhereOthersSink() {
        BlockPos log = TestHost.area(), grass = log.m_7918_(3, 0, 0);
        put(log, ModBlock.BLIGHT_SORROW_LOG);
        level().m_7731_(grass, ModBlock.AQUATIC_FRIGID_GRASS.get().m_49966_().m_61124_(AquaticFrigidGrass.WATERLOGGED, true), 3);
        ServerPlayer p = TestHost.freshPlayer(log);
        for (BlockPos b : List.of(log, grass)) {
            // The log is tried twice, once with Frost Avoidance and no boots and once in boots.
            for (boolean boots : b == log ? List.of(false, true) : List.of(true)) { // the grass asks only the boots
                p.getActiveEffectsMap().clear();
                if (!boots) p.m_7292_(new MobEffectInstance(ModEffects.FROST_AVOIDANCE.get(), 200));
                p.m_8061_(EquipmentSlot.FEET, boots ? new ItemStack(ModItem.SNOW_CARVED_LEATHER_BOOTS.get()) : ItemStack.f_41583_);
                TestHost.playerAt(b.m_7494_());
                TestHost.host().tick(5);
                // Standing on top means the feet rest exactly one above the block, within 1e-6.
                assertEquals(b.m_123342_() + 1, p.m_20186_(), 1e-6, "stands on top of " + Kit.at(b) + (boots ? " in boots" : ""));
            }
            Zombie z = at(b.m_7494_());
            TestHost.host().tick(5);
            assertTrue(z.m_20186_() < b.m_123342_() + 1, "a plain zombie sinks into " + Kit.at(b));
            // With the zombie's fall value set to 3, above the 2.5 the message names, the block's
            // collision shape for it tops out at 0.9.
            z.f_19789_ = 3;
            assertEquals(0.9, level().m_8055_(b).m_60742_(level(), b, CollisionContext.of(z)).maxY(), 1e-6, "a fall over 2.5 meets the 0.9 box");
        }
        // The boots come off and the player moves away, so later tests get a bare player off these
        // blocks.
        p.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
        TestHost.freshPlayer(log.m_7918_(0, 0, 3));
    }

    @Test
    void soreGrassNowAndThenGivesSoreRushToWhatStandsInIt() {
        BlockPos pos = TestHost.area();
        put(pos.m_7495_(), ModBlock.FROSTED_DIRT);
        put(pos, ModBlock.SORE_GRASS);
        // Stone two high on all eight sides of the grass pens the 20 zombies into its one cell.
        for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-1, 0, -1), pos.m_7918_(1, 1, 1)))
            if (p.m_123341_() != pos.m_123341_() || p.m_123343_() != pos.m_123343_()) level().m_7731_(p, Blocks.STONE.m_49966_(), 3);
        for (int i = 0; i < 20; i++) at(pos);
        // Sore Rush from the grass comes only now and then, so up to 1500 ticks are allowed for
        // any of the 20 zombies to get it.
        assertTrue(tickUntil(1500, () -> spawned.stream().anyMatch(z -> sore((LivingEntity) z) != null)));
        MobEffectInstance got = spawned.stream().map(z -> sore((LivingEntity) z)).filter(e -> e != null).findFirst().orElseThrow();
        // The effect lasts at most 300 ticks and has amplifier 0.
        assertTrue(got.m_19557_() <= 300 && got.m_19564_() == 0);
    }

    @Test
    void cloudSubstanceStepsGiveAndExtendSoreRushExceptUnderOverRooting() {
        BlockPos pos = TestHost.area(), rooted = pos.m_7918_(3, 0, 0);
        put(pos.m_7495_(), ModBlock.CLOUD_SUBSTANCE_BLOCK);
        put(rooted.m_7495_(), ModBlock.CLOUD_SUBSTANCE_BLOCK);
        Zombie z = at(pos), r = at(rooted);
        // A near-endless Over Rooting on r; the last assert checks it never gets Sore Rush.
        r.m_7292_(new MobEffectInstance(ModEffects.OVER_ROOTING.get(), 100_000, 0));
        assertTrue(tickUntil(400, () -> sore(z) != null));
        assertTrue(sore(z).m_19557_() <= 300);
        boolean extended = false;
        // Extended means the duration after one tick equals was - 1 + 200, that is one tick of
        // decay plus 200 from a step; for example, 250 becomes 449.
        for (int i = 0; i < 400 && !extended; i++) {
            int was = sore(z).m_19557_();
            TestHost.host().tick();
            extended = sore(z).m_19557_() == was - 1 + 200;
        }
        assertTrue(extended);
        assertNull(sore(r));
    }

    @Test
    void removingOrExplodingCloudSubstanceConvertsBlocksAroundIt() {
        // Both centres sit six above the floor, and six apart from each other, so their 5 by 5 by
        // 5 stone cubes (offsets -2 to 2) stay separate.
        BlockPos removed = TestHost.area().m_6630_(6), exploded = removed.m_7918_(0, 0, 6);
        for (BlockPos c : List.of(removed, exploded)) {
            for (BlockPos p : BlockPos.m_121940_(c.m_7918_(-2, -2, -2), c.m_7918_(2, 2, 2))) level().m_7731_(p, Blocks.STONE.m_49966_(), 3);
            put(c, ModBlock.CLOUD_SUBSTANCE_BLOCK);
        }
        // One block is removed directly; the other is caught in a power-1 explosion at its centre
        // that breaks blocks.
        level().m_7471_(removed, false);
        level().explode(null, exploded.m_123341_() + 0.5, exploded.m_123342_() + 0.5, exploded.m_123343_() + 0.5, 1.0F, Level.ExplosionInteraction.BLOCK);
        for (BlockPos c : List.of(removed, exploded)) {
            // a stone beside it that converts may grow root luminance into the emptied place
            assertTrue(level().m_46859_(c) || is(c, ModBlock.ROOT_LUMINANCE_BLOCK));
            // At least one block in each cube has become frosted stone.
            assertTrue(BlockPos.m_121990_(c.m_7918_(-2, -2, -2), c.m_7918_(2, 2, 2)).anyMatch(p -> is(p, ModBlock.FROSTED_STONE)));
        }
    }

    @Test
    void winterThornHurtsAndFrostsFromAgeTwoAndHarderAtThree() {
        BlockPos pos = TestHost.area();
        WinterThornCropBlock crop = (WinterThornCropBlock) ModBlock.WINTER_THORN_CROP.get();
        List<Zombie> zs = new ArrayList<>();
        for (int age = 1; age <= 3; age++) {
            // Ages 1, 2 and 3 stand at x offsets -3, 0 and 3, each on snow ornamented farmland.
            BlockPos p = pos.m_7918_(3 * age - 6, 0, 0);
            put(p.m_7495_(), ModBlock.SNOW_ORNAMENTED_FARMLAND);
            level().m_7731_(p, crop.m_52289_(age), 3);
            zs.add(at(p));
        }
        TestHost.host().tick();
        // After one tick, age 1 does no harm, age 2 takes 1 health and age 3 takes 2, from 20.
        assertEquals(List.of(20.0F, 19.0F, 18.0F), zs.stream().map(LivingEntity::m_21223_).toList());
        assertNull(zs.get(0).m_21124_(ModEffects.FROST_POWDER.get()));
        // Frost Powder lasts 20 ticks at age 2 and 120 at age 3, and age 3 also gives Frosted at
        // amplifier 1.
        assertEquals(20, zs.get(1).m_21124_(ModEffects.FROST_POWDER.get()).m_19557_());
        assertEquals(120, zs.get(2).m_21124_(ModEffects.FROST_POWDER.get()).m_19557_());
        assertEquals(1, zs.get(2).m_21124_(ModEffects.FROSTED.get()).m_19564_());
    }

    @Test
    void smolderingSoilCrushesWhatStepsOnItUnlessFrozenEarthBlessed() {
        BlockPos pos = TestHost.area(), blessed = pos.m_7918_(3, 0, 0);
        Zombie z = at(pos), b = at(blessed);
        b.m_7292_(new MobEffectInstance(ModEffects.FROZEN_EARTH_BLESSING.get(), 1000, 0));
        // The zombies get three ticks on stone before the soil replaces the block under each of
        // them.
        TestHost.host().tick(3);
        level().m_7731_(pos.m_7495_(), ModBlock.SMOLDERING_SOIL.get().m_49966_(), 3);
        level().m_7731_(blessed.m_7495_(), ModBlock.SMOLDERING_SOIL.get().m_49966_(), 3);
        TestHost.host().tick();
        // After one tick on the soil the plain zombie is dead, while the blessed one still has all
        // 20 health.
        assertFalse(z.m_6084_());
        assertEquals(20.0F, b.m_21223_());
    }
}
