/*
 * Drives the combat handlers through ordinary game calls on the shared test host, then checks the
 * results: health, effects, drops, pollen and strengthening levels. The calls used are player
 * attacks, lethal hits, heals, effect adds and removals, and a server tick. Three helpers do the
 * setup: zombie builds a plain zombie at a block's centre, player joins a named player holding a
 * given stack, and leave removes that player. Tests discard what they spawn, mostly in finally
 * blocks, so later tests in the same level find no leftover mobs or players. Random outcomes are
 * tested by looping until they appear or by bounds over many trials. Strengthened stacks and the
 * nearby-entity query come from WorldEventsTest.
 */
package org.soldavia.hao111111111.events;

import static org.junit.jupiter.api.Assertions.*;
import static org.soldavia.hao111111111.events.WorldEventsTest.near;
import static org.soldavia.hao111111111.events.WorldEventsTest.strengthened;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.attributes.ModAttributes;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.strengthened.StrengthenedHelper;
import org.soldavia.hao111111111.utils.ModDataHelper;
import org.soldavia.hao111111111.world.storage.PollenData;

/** Hurt, death, heal, effect and tick events as the host posts them; players of their own keep the shared one clean. */
class CombatEventsTest {
    /** A plain zombie, added without a finalize-spawn roll (no patterned gear, no conversion). */
    static Zombie zombie(BlockPos pos) {
        // The zombie comes straight from its type and is added to the level with no spawn roll, so
        // equipment and drop checks start from an empty loadout.
        Zombie z = EntityType.ZOMBIE.m_20615_(TestHost.level());
        // The 0.5 on x and z centres the mob in its block, so the one-block offsets used by the
        // tests keep mobs exactly that far apart.
        z.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
        TestHost.level().m_7967_(z);
        return z;
    }

    static ServerPlayer player(String name, BlockPos pos, ItemStack held) {
        // Each test joins its own named player rather than the host's shared one, so its health,
        // effects and inventory changes end when leave removes it.
        ServerPlayer p = TestHost.host().server.joinPlayer(name, pos);
        p.m_21008_(InteractionHand.MAIN_HAND, held);
        return p;
    }

    /**
     * Every test that calls player must reach this in a finally block; otherwise the joined player
     * stays in the level for the tests that follow.
     */
    static void leave(ServerPlayer p) { TestHost.host().server.getPlayerList().remove(p); }

    @Test
    void frostAttachmentSwordFrostsWhatItHits() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player("R5Hitter", pos, strengthened(ModItem.PATTERNED_SWORD.get(), "frosted_item", 0, "frost_attachment", 2));
        Zombie z = zombie(pos.m_7918_(1, 0, 0));
        try {
            // The sword carries frosted_item at level 0 and frost_attachment at level 2, and one
            // real attack must both damage the zombie and apply the frost effects.
            p.attack(z);
            assertTrue(z.m_21223_() < z.m_21233_());
            assertEquals(200, z.m_21124_(ModEffects.FROST_POWDER.get()).m_19557_());
            // Working the message's formula: floor(3/12*10) is floor(2.5) = 2, minus 1 gives
            // amplifier 1.
            assertEquals(1, z.m_21124_(ModEffects.FROSTED.get()).m_19564_(), "floor(3/12*10)-1");
        } finally { z.m_146870_(); leave(p); }
    }

    @Test
    void thornyWeaveArmourHurtsTheAttackerOnceAndPowdersTheWearer() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player("R5Thorned", pos, ItemStack.f_41583_);
        Zombie z = zombie(pos.m_7918_(1, 0, 0));
        // The armour sits on the zombie, so the player, as attacker, is the one who takes the
        // thorny_weave reflection from level 5.
        z.m_8061_(EquipmentSlot.CHEST, strengthened(ModItem.PATTERNED_CHESTPLATE.get(), "thorny_weave", 5));
        try {
            p.attack(z);
            // Working the message: (1+5)/(10+5)*10 = 6/15*10 = 4.0, so health drops by exactly 4;
            // a second reflection would leave it 8 down, and the tolerance only covers float
            // rounding.
            assertEquals(p.m_21233_() - 4.0F, p.m_21223_(), 1e-4, "(1+5)/(10+5)*10 freeze damage, once");
            // The reflected hit is traced back to the zombie wearing the armour, not to the
            // player.
            assertSame(z, p.m_21188_());
            assertNotNull(z.m_21124_(ModEffects.FROST_POWDER.get()));
        } finally { z.m_146870_(); leave(p); }
    }

    @Test
    void killsWithAFrostedWeaponSometimesGrowFrostAttachment() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player("R5Killer", pos, strengthened(ModItem.PATTERNED_SWORD.get(), "frosted_item", 0));
        try {
            // The loop stops as soon as the level appears. At 5% a kill, 400 misses in a row has a
            // chance of 0.95^400, about 1.2e-9.
            for (int i = 0; i < 400 && StrengthenedHelper.getLevel(p.m_21205_(), "frost_attachment") == 0; i++) { // 5% a kill
                Zombie z = zombie(pos.m_7918_(2, 0, 0));
                // A 1000-point hit credited to p is always lethal for a zombie, so each pass
                // counts as one kill by the frosted weapon.
                z.m_6469_(p.m_269291_().m_269075_(p), 1000.0F);
                assertFalse(z.m_6084_());
                // Each corpse is discarded before the next zombie spawns, so the spot two blocks
                // east never fills up.
                z.m_146870_();
            }
            assertTrue(StrengthenedHelper.getLevel(p.m_21205_(), "frost_attachment") > 0);
        } finally { leave(p); }
    }

    @Test
    void killingNearASoulDiveBeastCursesTheKillerOnce() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player("R5Cursed", pos, ItemStack.f_41583_);
        // The beast stands four blocks west of the player and six from the zombie, well inside the
        // handler's search for a nearby beast.
        var beast = ModEntityTypes.SOUL_DIVE_BEAST.get().spawn(TestHost.level(), pos.m_7918_(-4, 0, 0), MobSpawnType.COMMAND);
        Zombie z = zombie(pos.m_7918_(2, 0, 0));
        try {
            z.m_6469_(p.m_269291_().m_269075_(p), 1000.0F);
            // Both curses last 6000 ticks. Amplifier 0 on Soul Strike shows it was applied once
            // and not stacked per beast pass.
            assertEquals(6000, p.m_21124_(ModEffects.FROST_POWDER.get()).m_19557_());
            MobEffectInstance strike = p.m_21124_(ModEffects.SOUL_STRIKE.get());
            assertEquals(6000, strike.m_19557_(), "one beast, one pass");
            assertEquals(0, strike.m_19564_());
        } finally { beast.m_146870_(); z.m_146870_(); leave(p); }
    }

    @Test
    void aStackOwnedBySomeoneElseIsDroppedWithItsPenalties() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player("R5Thief", pos, ItemStack.f_41583_);
        ItemStack loot = strengthened(ModItem.PATTERNED_SWORD.get(), "frost_attachment", 2, "cloud_sore_rush", 1);
        CompoundTag owner = new CompoundTag();
        // A random UUID cannot match the player's, so this stack counts as someone else's, while
        // the stack in slot 6 carries p's own UUID.
        owner.m_128362_("OwnerUUID", UUID.randomUUID());
        StrengthenedHelper.setStrengthened(loot, "owner", owner);
        p.m_150109_().m_6836_(5, loot);
        ItemStack mine = strengthened(ModItem.PATTERNED_SWORD.get(), "frost_attachment", 2);
        CompoundTag me = new CompoundTag();
        me.m_128362_("OwnerUUID", p.m_20148_());
        StrengthenedHelper.setStrengthened(mine, "owner", me);
        p.m_150109_().m_6836_(6, mine);
        try {
            // One host tick runs the inventory check. Slot 5 must empty into exactly one dropped
            // sword nearby, and slot 6 must still hold the very same instance.
            TestHost.host().tick();
            assertTrue(p.m_150109_().m_8020_(5).m_41619_());
            assertSame(mine, p.m_150109_().m_8020_(6));
            assertEquals(1, near(ItemEntity.class, pos).stream().filter(e -> e.m_32055_().m_41720_() == ModItem.PATTERNED_SWORD.get()).count());
            // The penalties follow the dropped stack's strengthenings. frost_attachment 2 gives
            // Frosted amplifier 1, and cloud_sore_rush 1 gives round(2/31*3+1) = round(1.19) = 1.
            assertEquals(1, p.m_21124_(ModEffects.FROSTED.get()).m_19564_());
            assertEquals(1, p.m_21124_(ModEffects.SORE_RUSH.get()).m_19564_(), "round(2/31*3+1)");
        } finally { near(ItemEntity.class, pos).forEach(e -> e.m_146870_()); leave(p); }
    }

    @Test
    void overRootingKeepsItselfAndSoulLeakageAndRefusesForeignHarm() {
        Zombie z = zombie(TestHost.area());
        z.m_7292_(new MobEffectInstance(ModEffects.OVER_ROOTING.get(), 1000));
        z.m_7292_(new MobEffectInstance(ModEffects.SOUL_LEAKAGE.get(), 1000));
        z.m_7292_(new MobEffectInstance(ModEffects.FROSTED.get(), 1000));
        // Removing Over Rooting or Soul Leakage returns false and leaves both in place, while
        // Frosted comes off normally.
        assertFalse(z.m_21195_(ModEffects.OVER_ROOTING.get()));
        assertFalse(z.m_21195_(ModEffects.SOUL_LEAKAGE.get()));
        assertTrue(z.m_21195_(ModEffects.FROSTED.get()));
        assertTrue(z.m_21023_(ModEffects.OVER_ROOTING.get()) && z.m_21023_(ModEffects.SOUL_LEAKAGE.get()));
        // While Over Rooting holds, a harmful vanilla effect is refused and a beneficial one is
        // accepted.
        assertFalse(z.m_7292_(new MobEffectInstance(MobEffects.POISON, 100)), "poison: harmful vanilla");
        assertTrue(z.m_7292_(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 100)), "speed: beneficial minecraft");
        z.m_146870_();
    }

    @Test
    void attacksAreRefusedBetweenInternallyRootedMobsAndFrostByFrostAvoidance() {
        BlockPos pos = TestHost.area();
        Zombie a = zombie(pos), b = zombie(pos.m_7918_(1, 0, 0));
        ModDataHelper.putBoolean(b, "InternalRooting", true);
        // With only the victim rooted, the hit still lands, so rooting alone is not what blocks
        // it.
        assertTrue(b.m_6469_(a.m_269291_().m_269333_(a), 1.0F), "only the victim rooted");
        // The hurt cooldown is zeroed so the next hit is judged by the rooting rule alone;
        // otherwise the cooldown could reject it and the false below would prove nothing.
        b.f_19802_ = 0;
        ModDataHelper.putBoolean(a, "InternalRooting", true);
        // With both mobs rooted, even a 5-point attack is refused.
        assertFalse(b.m_6469_(a.m_269291_().m_269333_(a), 5.0F));
        a.m_7292_(new MobEffectInstance(ModEffects.FROST_AVOIDANCE.get(), 100));
        // Frost Avoidance makes the zombie refuse frost damage to itself, so its health stays at
        // maximum.
        assertFalse(a.m_6469_(a.m_269291_().m_269109_(), 5.0F));
        assertEquals(a.m_21233_(), a.m_21223_());
        a.m_146870_(); b.m_146870_();
    }

    @Test
    void chronicSoulLeakageShrinksAboutHalfOfTheHeals() {
        Zombie z = zombie(TestHost.area());
        ModDataHelper.putInt(z, "ChronicSoulLeakage", 1);
        int shrunk = 0;
        for (int i = 0; i < 60; i++) {
            // Each pass resets health to 5 and then heals 4, so got is exactly the heal that was
            // applied, either the full 4 or 3 after shrinking.
            z.m_21153_(5.0F);
            z.m_5634_(4.0F);
            float got = z.m_21223_() - 5.0F;
            assertTrue(got == 4.0F || got == 3.0F, "healed " + got);
            if (got == 3.0F) shrunk++;
        }
        // Both outcomes must show up. If each is about half, all 60 alike has a chance of
        // 2*0.5^60, about 1.7e-18.
        assertTrue(shrunk > 0 && shrunk < 60, "shrunk " + shrunk);
        z.m_146870_();
    }

    @Test
    void revivedMobsDropNothingAndPowderedDeathsAddOnePollen() {
        BlockPos pos = TestHost.area();
        Zombie plain = zombie(pos), revived = zombie(pos.m_7918_(4, 0, 0));
        for (Zombie z : new Zombie[] {plain, revived}) {
            z.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItem.PATTERNED_INGOT.get()));
            // A drop chance above 1 makes the held ingot drop on every death the handlers let
            // through.
            z.setDropChance(EquipmentSlot.MAINHAND, 2.0F);
        }
        // Only the revived zombie is marked and powdered; the plain one is the control for both
        // drops and pollen.
        ModDataHelper.putBoolean(revived, "ResurrectedEntity", true);
        revived.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 1000));
        PollenData pollen = PollenData.get(TestHost.level());
        long before = pollen.getPollenValue(new ChunkPos(pos));
        plain.m_6469_(plain.m_269291_().m_269264_(), 1000.0F);
        revived.m_6469_(revived.m_269291_().m_269264_(), 1000.0F);
        // Of the two ingots, only the plain zombie's appears, so the revived zombie dropped
        // nothing.
        assertEquals(1, near(ItemEntity.class, pos).stream().filter(e -> e.m_32055_().m_41720_() == ModItem.PATTERNED_INGOT.get()).count(), "only the plain zombie's ingot");
        // The chunk's pollen rises by exactly one, which comes from the powdered death; the plain
        // death adds none.
        assertEquals(before + 1, pollen.getPollenValue(new ChunkPos(pos)));
        near(ItemEntity.class, pos).forEach(e -> e.m_146870_());
        plain.m_146870_(); revived.m_146870_();
    }

    @Test
    void everyMobGetsMaxDamageRateWhichCapsAHitOnce() {
        Zombie z = zombie(TestHost.area());
        // Every mob gets the attribute with a base of 1.0, meaning no cap.
        assertEquals(1.0, z.m_21051_(ModAttributes.MAX_DAMAGE_RATE.get()).m_22135_());
        z.m_6469_(z.m_269291_().m_269264_(), 10.0F);
        // A zombie's 20 health minus a 10-point hit, even after armour, ends below 12, so the hit
        // was not capped.
        assertTrue(z.m_21223_() < 12.0F, "uncapped at 1.0");
        z.m_21153_(z.m_21233_());
        z.f_19802_ = 0;
        // At a base of 0.1, one hit may take at most a tenth of max health.
        z.m_21051_(ModAttributes.MAX_DAMAGE_RATE.get()).m_22100_(0.1);
        int sounds = (int) TestHost.level().effects.stream().filter(e -> e.contains("anvil")).count();
        z.m_6469_(z.m_269291_().m_269264_(), 10.0F);
        // Worked: 20 * 0.9 = 18 health left, however large the hit.
        assertEquals(z.m_21233_() * 0.9F, z.m_21223_(), 1e-4);
        // Anvil entries are counted in the level's effect log before and after, so a capped hit
        // adds exactly one sound.
        assertEquals(sounds + 1, TestHost.level().effects.stream().filter(e -> e.contains("anvil")).count());
        z.m_146870_();
    }

    @Test
    void soulStrikeAddsSoulDamageToTheAttackersHits() {
        BlockPos pos = TestHost.area();
        Zombie attacker = zombie(pos), plain = zombie(pos.m_7918_(1, 0, 0)), struck = zombie(pos.m_7918_(-1, 0, 0));
        // The plain zombie is hit before Soul Strike is applied and serves as the control.
        plain.m_6469_(attacker.m_269291_().m_269333_(attacker), 1.0F);
        // Amplifier 9 is level 10.
        attacker.m_7292_(new MobEffectInstance(ModEffects.SOUL_STRIKE.get(), 100, 9));
        struck.m_6469_(attacker.m_269291_().m_269333_(attacker), 1.0F);
        assertTrue(plain.m_21223_() > 18.0F);
        // The plain target stays above 18 after a 1-point hit, but the struck one falls below 14,
        // so Soul Strike added more than 5 soul damage.
        assertTrue(struck.m_21223_() < 14.0F, "a level-10 soul strike: " + struck.m_21223_());
        attacker.m_146870_(); plain.m_146870_(); struck.m_146870_();
    }
}
