/*
 * Checks mod items through use and release, attacks, mining, anvils, equipment changes and
 * tooltips on the shared test host. Helpers come from ItemUseTest, including the spawned list of
 * entities a test creates. After each test those entities are discarded, the shared player's
 * inventory is emptied and one tick runs, so leftovers don't reach later tests. holdAndRelease
 * starts using a stack, ticks for a given draw time and releases it, and still turns off a mob's
 * AI so it stays where it was put. Expected durability, attribute and tooltip values are fixed
 * numbers checked against the items' tiers and materials.
 */
package org.soldavia.hao111111111.item;

import static org.junit.jupiter.api.Assertions.*;
import static org.soldavia.hao111111111.item.ItemUseTest.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.entity.custom.FrostErosionArrow;
import org.soldavia.hao111111111.entity.custom.ThrownFrostFallTrident;
import org.soldavia.hao111111111.strengthened.ModStrengthenedRegistries;
import org.soldavia.hao111111111.strengthened.StrengthenedHelper;

/** Held-and-released weapons, tools and armour on their tiers and materials, food, tooltips. */
class ItemGearTest {
    @AfterEach
    void cleanUp() {
        // The list is cleared after discarding so the next test starts with no entries.
        spawned.forEach(net.minecraft.world.entity.Entity::m_146870_);
        spawned.clear();
        TestHost.player().m_150109_().clearContent();
        TestHost.host().tick();
    }

    /** Starts using the main-hand stack, holds it for the given ticks, releases it. */
    static void holdAndRelease(ServerPlayer p, ItemStack stack, int ticks) {
        use(p, stack);
        // If using never starts, the test fails here, before any ticks are spent.
        assertTrue(p.m_6117_());
        TestHost.host().tick(ticks);
        p.releaseUsingItem();
    }

    /**
     * Only mobs can be passed; any other living entity fails the cast.
     */
    static LivingEntity still(LivingEntity e) { ((Mob) e).setNoAi(true); return e; }

    @Test
    void frostFallTridentIsThrownAfterTenTicksButNotBefore() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        ItemStack trident = new ItemStack(ModItem.FROST_FALL_TRIDENT_ITEM.get());
        // Five ticks is below the throw threshold, so nothing leaves the hand; the ten ticks that
        // follow are enough.
        holdAndRelease(p, trident, 5);
        assertTrue(near(ThrownFrostFallTrident.class, pos).isEmpty());
        assertSame(trident, p.m_21205_());
        holdAndRelease(p, trident, 10);
        ThrownFrostFallTrident thrown = near(ThrownFrostFallTrident.class, pos).get(0);
        spawned.add(thrown);
        assertTrue(p.m_21205_().m_41619_(), "the stack leaves the inventory");
        // The throw costs one point of durability, and the thrown trident leaves at about 2.5
        // blocks per tick.
        assertEquals(1, trident.m_41773_());
        assertEquals(2.5, thrown.m_20184_().m_82553_(), 0.1);
    }

    @Test
    void frostFallTridentWithRiptideInWaterPushesThePlayerInstead() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        // The water at the player's position is what lets Riptide act.
        TestHost.level().m_7731_(pos, Blocks.f_49990_.m_49966_(), 3);
        try {
            ItemStack trident = new ItemStack(ModItem.FROST_FALL_TRIDENT_ITEM.get());
            trident.enchant(Enchantments.RIPTIDE, 3);
            holdAndRelease(p, trident, 12);
            assertTrue(near(ThrownFrostFallTrident.class, pos).isEmpty());
            assertSame(trident, p.m_21205_());
            // Worked: 3 × (1 + 3) / 4 = 3.0, and the check allows 0.1 of slack.
            assertTrue(p.m_20184_().m_82553_() >= 2.9, "pushed 3 x (1 + 3) / 4: " + p.m_20184_());
        } finally {
            // Air and zero velocity are restored even when a check fails.
            TestHost.level().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            p.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
        }
    }

    @Test
    void frostFallTridentFrostsWhatItHitsAndWearsByMining() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        LivingEntity z = still(zombie(pos.m_7918_(1, 0, 0)));
        ItemStack trident = new ItemStack(ModItem.FROST_FALL_TRIDENT_ITEM.get());
        p.m_21008_(InteractionHand.MAIN_HAND, trident);
        p.attack(z);
        // A melee hit gives Frost Powder for 200 ticks and Frosted for 100.
        assertEquals(200, z.m_21124_(ModEffects.FROST_POWDER.get()).m_19557_());
        assertEquals(100, z.m_21124_(ModEffects.FROSTED.get()).m_19557_());
        assertEquals(1, trident.m_41773_());
        assertTrue(p.destroyBlock(pos.m_7918_(2, -1, 2)));
        // One point comes from the hit and two from a block with hardness, 3 in all, out of 500.
        assertEquals(3, trident.m_41773_(), "2 more for a block with hardness");
        assertEquals(500, trident.m_41776_());
    }

    @Test
    void toughBoneBowShootsItsAmmoAndAFullDrawSendsAShockwave() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        LivingEntity z = still(zombie(pos.m_7918_(3, 0, 0)));
        z.m_7292_(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 6000)); // by day the sun may set it alight, and a burn would look like a shockwave
        p.m_150109_().m_6836_(9, new ItemStack(ModItem.FROST_EROSION_ARROW.get(), 2));
        ItemStack bow = new ItemStack(ModItem.TOUGH_BONE_BOW.get());
        // Twenty ticks is a full draw, and the arrow's saved data must carry the crit flag.
        holdAndRelease(p, bow, 20);
        FrostErosionArrow arrow = near(FrostErosionArrow.class, pos).get(0);
        spawned.add(arrow);
        CompoundTag saved = new CompoundTag();
        arrow.m_20240_(saved);
        assertTrue(saved.m_128471_("crit"), "crit at full draw");
        // One of the two mod arrows is used, and the bow takes one point of wear out of 672.
        assertEquals(1, p.m_150109_().m_8020_(9).m_41613_());
        assertEquals(1, bow.m_41773_());
        assertEquals(672, bow.m_41776_());
        assertTrue(z.m_21223_() <= z.m_21233_() - 4, "5 damage, less armour");
        // The zombie is three blocks east, so the shockwave must push it east and up.
        assertTrue(z.m_20184_().f_82479_ > 0 && z.m_20184_().f_82480_ > 0, "knocked out and up");

        float hp = z.m_21223_();
        // A plain arrow goes in for the second, short shot.
        p.m_150109_().m_6836_(10, new ItemStack(Items.f_42412_));
        holdAndRelease(p, bow, 5);
        assertEquals(hp, z.m_21223_(), "no shockwave at power 0.5 or less");
        // Every arrow nearby is queued for discarding after the test.
        near(AbstractArrow.class, pos).forEach(spawned::add);
    }

    @Test
    void toughBoneBowLightsItsArrowWithFlameAndAMobMayReleaseIt() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        p.m_150109_().m_6836_(9, new ItemStack(Items.f_42412_));
        ItemStack bow = new ItemStack(ModItem.TOUGH_BONE_BOW.get());
        bow.enchant(Enchantments.f_44990_, 1);
        holdAndRelease(p, bow, 8);
        AbstractArrow arrow = near(AbstractArrow.class, pos).get(0);
        spawned.add(arrow);
        // A positive fire time shows Flame lit the arrow.
        assertTrue(arrow.m_20094_() > 0, "Flame sets the arrow on fire");

        LivingEntity z = still(zombie(pos.m_7918_(3, 0, 0)));
        z.m_21008_(InteractionHand.MAIN_HAND, bow);
        z.startUsingItem(InteractionHand.MAIN_HAND);
        // A mob using the bow must be able to stop using it.
        z.releaseUsingItem();
        assertFalse(z.m_6117_());
    }

    @Test
    void foodsFeedAndGiveTheirEffects() {
        ServerPlayer p = player(TestHost.area());
        int food = p.m_36324_().m_38702_();
        ItemStack taro = new ItemStack(ModItem.POSSESSED_SNOWFALL_TARO.get(), 2);
        use(p, taro);
        assertTrue(p.m_6117_(), "can always eat, even when full");
        TestHost.host().tick(32);
        assertEquals(1, taro.m_41613_());
        // Eating lowers food by 6 from where it started, capped at 20.
        assertEquals(Math.min(food, 20) - 6, p.m_36324_().m_38702_(), "negative nutrition");
        // The expected duration allows two ticks of slack.
        assertEquals(2400, p.m_21124_(ModEffects.FROST_POWDER.get()).m_19557_(), 2);

        use(p, new ItemStack(ModItem.WINTER_THORN_SPIKE.get()));
        TestHost.host().tick(32);
        assertEquals(1, p.m_21124_(ModEffects.FROSTED.get()).m_19564_(), "level II from the effect supplier");
    }

    @Test
    void toolsAndArmourRepairWithTheirTierAndMaterialIngredients() {
        ServerPlayer p = player(TestHost.area());
        AnvilMenu anvil = new AnvilMenu(0, p.m_150109_());
        // Each row gives an item, its repair ingredient and its max durability: 16 × 33 = 528 for
        // the chestplate and 13 × 9 = 117 for the boots.
        Object[][] cases = {
                {ModItem.PATTERNED_PICKAXE, ModItem.PATTERNED_INGOT, 2350}, {ModItem.FROSTED_STONE_SWORD, ModItem.FROSTED_STONE, 67},
                {ModItem.VANISHING_WOOD_AXE, ModItem.BLIGHT_SORROW_PLANKS, 15}, {ModItem.CLOUD_SPAWN_SCYTHE, ModItem.BLIGHT_SORROW_PLANKS, 15},
                {ModItem.PATTERNED_CHESTPLATE, ModItem.PATTERNED_INGOT, 16 * 33}, {ModItem.SNOW_CARVED_LEATHER_BOOTS, ModItem.SNOW_CARVED_LEATHER, 13 * 9},
                {ModItem.FROST_FALL_TRIDENT_ITEM, ModItem.BLINDFROST_BEAST_SLIME, 500}};
        for (Object[] c : cases) {
            ItemStack worn = new ItemStack(((RegistryObject<Item>) c[0]).get());
            assertEquals(c[2], worn.m_41776_(), worn.toString());
            // The item is set to half its max damage, so a repair has room to show.
            worn.m_41721_(worn.m_41776_() / 2);
            anvil.getSlot(0).m_5852_(worn);
            anvil.getSlot(1).m_5852_(new ItemStack(((RegistryObject<Item>) c[1]).get()));
            // The output must be less damaged than the input.
            assertTrue(anvil.getSlot(2).m_7993_().m_41773_() < worn.m_41773_(), worn + " repaired");
            // A soul shard is not a repair ingredient, so the output slot must stay empty.
            anvil.getSlot(1).m_5852_(new ItemStack(ModItem.SOUL_SHARD.get()));
            assertTrue(anvil.getSlot(2).m_7993_().m_41619_(), worn + " refuses another item");
        }
        // Two checks with no anvil: the shield's durability and the slime's stack size of 16.
        assertEquals(168, new ItemStack(ModItem.CORROSIVE_SHIELD.get()).m_41776_());
        assertEquals(16, new ItemStack(ModItem.BLINDFROST_BEAST_SLIME.get()).m_41741_());
    }

    @Test
    void heldAndWornGearApplyTheirModifiersAndWearOut() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        ItemStack pick = new ItemStack(ModItem.FROSTED_STONE_PICKAXE.get());
        p.m_21008_(InteractionHand.MAIN_HAND, pick);
        assertTrue(p.destroyBlock(pos.m_7918_(1, -1, 1)));
        // One mined block costs one point of durability.
        assertEquals(1, pick.m_41773_(), "one use per mined block");

        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItem.CLOUD_SPAWN_SCYTHE.get()));
        p.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItem.PATTERNED_CHESTPLATE.get()));
        TestHost.host().tick();
        assertEquals(1 + 6 + 1.5, p.m_21133_(Attributes.f_22281_), 1e-6, "player 1 + scythe 6 + vanishing wood 1.5");
        // The chestplate alone gives 7 armour.
        assertEquals(7, p.m_21133_(Attributes.f_22284_), 1e-6);

        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItem.FROST_FALL_TRIDENT_ITEM.get()));
        TestHost.host().tick();
        assertEquals(1 + 12, p.m_21133_(Attributes.f_22281_), 1e-6, "player 1 + the trident's 12");
        // The trident's speed modifier brings attack speed to 4 − 2.8 = 1.2.
        assertEquals(4 - 2.8, p.m_21133_(Attributes.f_22283_), 1e-6);

        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItem.UNFINISHED_FORTUNE_TEMPLATE.get()));
        TestHost.host().tick();
        // The -10 applies only while the template is in the main hand; moved to the off hand it
        // reads 0.
        assertEquals(-10, p.m_36336_(), 1e-6, "the unfinished template in the main hand");
        assertEquals(1, p.m_21133_(Attributes.f_22281_), 1e-6);
        p.m_21008_(InteractionHand.OFF_HAND, p.m_21205_());
        p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // With the chest slot emptied as well, armour falls back to 0.
        p.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        TestHost.host().tick();
        assertEquals(0, p.m_36336_(), 1e-6, "not in the off hand");
        assertEquals(0, p.m_21133_(Attributes.f_22284_), 1e-6);
    }

    @Test
    void snowCarvedLeatherKeepsItsWearerFromFreezingInPowderSnow() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        TestHost.level().m_7731_(pos, Blocks.f_152499_.m_49966_(), 3);
        try {
            p.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItem.SNOW_CARVED_LEATHER_BOOTS.get()));
            // The freeze counter is reset so each 20-tick stretch starts from 0.
            p.m_146917_(0);
            TestHost.host().tick(20);
            assertEquals(0, p.m_146888_());
            p.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
            TestHost.host().tick(20);
            // With the boots removed, standing in the powder snow starts the counter.
            assertTrue(p.m_146888_() > 0);
        } finally {
            TestHost.level().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            p.m_146917_(0);
        }
    }

    @Test
    void tooltipsAddTheirDescriptionAndDataLines() {
        ServerPlayer p = player(TestHost.area());
        // Index 1 is the first line after the item name.
        assertEquals("Collects frost dust from its chunk's pollen; needs open space above", line(ModItem.DUST_ABSORBER, 1));
        assertEquals("Swollen with roots; eating it chills to the bone", line(ModItem.BLOATED_SNOWFALL_TARO, 1));
        assertEquals("Use to open the specimen", line(ModItem.OVER_FASCIATED_SPECIMEN, 1));
        assertEquals("Empty", line(ModItem.SAMPLING_NEEDLE, 1));
        ItemStack needle = new ItemStack(ModItem.SAMPLING_NEEDLE.get());
        // After use the needle holds a sample of the player, and its tooltip shows the type and
        // health.
        use(p, needle);
        List<String> lines = needle.getTooltipLines(p, TooltipFlag.NORMAL).stream().map(c -> c.getString()).toList();
        assertEquals(List.of("Sampling Needle", "Holds a sample", "Type: entity.minecraft.player", "Health: 20.0"), lines);
    }

    @Test
    void strengthensShowTheirNameAndDetailOnTheTooltipInTheListsOrder() {
        ServerPlayer p = player(TestHost.area());
        ItemStack pickaxe = new ItemStack(ModItem.PATTERNED_PICKAXE.get());
        // An unknown id sits between the two known ones; it must be skipped, and the known ones
        // must keep the list's order.
        for (String id : List.of("frost_attachment", "unknown_strengthen", "detection_boost")) {
            CompoundTag data = new CompoundTag();
            data.m_128405_("level", id.equals("frost_attachment") ? 1 : 2);
            StrengthenedHelper.setStrengthened(pickaxe, id, data);
        }
        List<String> lines = pickaxe.getTooltipLines(p, TooltipFlag.NORMAL).stream().map(c -> c.getString()).toList();
        // The first line is the item name and is not fixed here. Frost Attachment at level 1 shows
        // frost level 2, and Detection Boost 2 shows +20000.
        assertEquals(List.of(lines.get(0), "Frost Attachment 1", "Frost effect level 2", "Detection Boost 2", "Pollen detection range +20000"), lines);
    }

    static String line(RegistryObject<Item> item, int i) {
        // The tooltip is built with no player.
        return new ItemStack(item.get()).getTooltipLines(null, TooltipFlag.NORMAL).get(i).getString();
    }

    @Test
    void everyStrengthenedEntryIsFoundByItsOwnId() {
        var registry = ModStrengthenedRegistries.STRENGTHENED_REGISTRY.get();
        // There must be exactly 13 entries, and looking each one up by its own id must return that
        // same instance.
        assertEquals(13, registry.getValues().size());
        registry.getValues().forEach(s -> assertSame(s, StrengthenedHelper.getStrengthenedById(s.id), s.id));
    }
}
