/*
 * Reaches the mod's world handlers the way the game would: using and breaking blocks, explosions,
 * a crafting menu, natural spawns in a set biome, effect adds and expiries, respawns and level
 * joins. The tests then check clouds, experience, converted blocks, copied strengthenings, spawned
 * mob types and sync packets. Its static helpers are shared with the combat tests: strengthened
 * builds stacks from id and level pairs, near lists entities around a position, markedChest places
 * a chest tagged for the cloud handler, and assertOneCloud checks and discards the single cloud.
 * Changed config values are restored and named players removed in finally blocks.
 */
package org.soldavia.hao111111111.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.HeadlessClient;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.client.OverRootingClientData;
import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.entity.custom.SnowfieldZombie;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.network.PacketHandler;
import org.soldavia.hao111111111.network.SyncOverRootingPacket;
import org.soldavia.hao111111111.strengthened.StrengthenedHelper;
import org.soldavia.hao111111111.utils.ModDataHelper;
import org.soldavia.hao111111111.world.biome.ModBiomes;

/** Handlers the host reaches through blocks, menus, spawning and joining (ModEventHandlers, the one subscribed copy). */
class WorldEventsTest {
    /** An item with the given strengthenings: id, level, id, level, ... */
    static ItemStack strengthened(Item item, Object... idLevel) {
        // The arguments are read in pairs, a String id then an Integer level. An odd count throws
        // at idLevel[i + 1], and a level of another type fails the cast.
        ItemStack s = new ItemStack(item);
        for (int i = 0; i < idLevel.length; i += 2) {
            CompoundTag d = new CompoundTag();
            // Each entry's tag holds only "level"; any other data a strengthening might read is
            // absent.
            d.m_128405_("level", (Integer) idLevel[i + 1]);
            StrengthenedHelper.setStrengthened(s, (String) idLevel[i], d);
        }
        return s;
    }

    static <T extends Entity> List<T> near(Class<T> type, BlockPos pos) {
        // The box is the block's unit cube grown by 8 on every side, so near searches a 17-block
        // cube centred on pos.
        return TestHost.level().m_45976_(type, new AABB(pos).m_82400_(8));
    }

    static BlockPos markedChest(BlockPos pos) {
        // The chest goes in first because the mark lives in its block entity's persistent data,
        // which exists only after the block is set. The cast then expects a container block
        // entity.
        TestHost.level().m_7731_(pos, Blocks.f_50087_.m_49966_(), 3);
        ((RandomizableContainerBlockEntity) TestHost.level().m_7702_(pos)).getPersistentData().m_128379_("BlindfrostBeastMarked", true);
        return pos;
    }

    static void assertOneCloud(BlockPos pos, float radius, int duration) {
        List<AreaEffectCloud> clouds = near(AreaEffectCloud.class, pos);
        // Exactly one cloud is required, so an event that fired twice fails here.
        assertEquals(1, clouds.size(), "one cloud per event");
        assertEquals(radius, clouds.get(0).m_19743_());
        assertEquals(duration, clouds.get(0).m_19748_());
        // The cloud is centred on the block's top face: x and z plus 0.5, y plus 1.
        assertEquals(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), clouds.get(0).m_20182_());
        // The clouds are discarded so the next call in the same test counts only the next event's
        // cloud.
        clouds.forEach(Entity::m_146870_);
    }

    @Test
    void markedChestReleasesOneCloudWhenOpenedBrokenOrBlownUp() {
        ServerLevel level = TestHost.level();
        BlockPos pos = markedChest(TestHost.area());
        ServerPlayer p = TestHost.playerAt(pos.m_7918_(1, 0, 0));
        BlockState s = level.m_8055_(pos);
        // Opening the chest through its block-use path, then closing it, must give the small
        // cloud: radius 3 for 600 ticks. Breaking the chest gives radius 6 for 800.
        s.m_60734_().m_6227_(s, level, pos, p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        p.closeContainer();
        assertOneCloud(pos, 3.0F, 600);
        assertTrue(p.destroyBlock(pos));
        assertTrue(level.m_8055_(pos).m_60795_());
        assertOneCloud(pos, 6.0F, 800);

        BlockPos blown = markedChest(TestHost.area());
        // The explosion is centred on the marked chest and must release the same radius 6,
        // 800-tick cloud as breaking by hand.
        level.explode(null, blown.m_123341_() + 0.5, blown.m_123342_() + 0.5, blown.m_123343_() + 0.5, 3.0F, Level.ExplosionInteraction.TNT);
        assertOneCloud(blown, 6.0F, 800);
        // The reused position now holds an unmarked chest, and breaking it must release nothing.
        level.m_7731_(pos, Blocks.f_50087_.m_49966_(), 3);
        p.destroyBlock(pos);
        assertTrue(near(AreaEffectCloud.class, pos).isEmpty(), "unmarked chest");
    }

    @Test
    void miningWithEntangledRootHealsFeedsAndAFrostedToolGrowsIt() {
        BlockPos pos = TestHost.area().m_7918_(3, 0, 0);
        ServerPlayer p = TestHost.host().server.joinPlayer("R5Miner", pos.m_7918_(-3, 0, 0));
        // Level 1000 of entangled_root makes healing and feeding likely enough that 200 breaks end
        // full.
        ItemStack tool = strengthened(ModItem.PATTERNED_SWORD.get(), "frosted_item", 0, "entangled_root", 1000);
        p.m_21008_(InteractionHand.MAIN_HAND, tool);
        // Starting at 5 health and food 0 means the checks below pass only if the breaks both
        // healed and fed the player.
        p.m_21153_(5.0F);
        p.getFoodData().setFoodLevel(0);
        try {
            for (int i = 0; i < 200; i++) {
                // The block is set again each pass because breaking leaves air.
                TestHost.level().m_7731_(pos, Blocks.DIRT.m_49966_(), 3);
                assertTrue(p.destroyBlock(pos));
            }
            assertEquals(p.m_21233_(), p.m_21223_());
            assertEquals(20, p.getFoodData().getFoodLevel());
            // The frosted_item entry lets the root level itself grow past 1000.
            assertTrue(StrengthenedHelper.getLevel(p.m_21205_(), "entangled_root") > 1000);
        } finally {
            TestHost.host().server.getPlayerList().remove(p);
        }
    }

    @Test
    void breakingCoalOreWithEruditionGivesBonusExperienceAndGrowsErudition() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = TestHost.freshPlayer(pos.m_7918_(-3, 0, 0));
        p.m_21008_(InteractionHand.MAIN_HAND, strengthened(ModItem.PATTERNED_PICKAXE.get(), "frosted_item", 0, "residual_magic", 100, "entangled_root", 100, "erudition", 60));
        Set<Integer> values = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            TestHost.level().m_7731_(pos, Blocks.COAL_ORE.m_49966_(), 3);
            // The block is mined over ticks until it turns to air, with 40 ticks at most, instead
            // of being removed at once.
            p.startDestroyBlock(pos);
            assertTrue(TestHost.tickUntil(40, () -> TestHost.level().m_46859_(pos)), "mined");
            // Each orb's value is recorded and the orb discarded, so the next pass sees only its
            // own orbs.
            near(ExperienceOrb.class, pos).forEach(o -> { values.add(o.m_20801_()); o.m_146870_(); });
        }
        // Over 100 breaks only 2 and 3 may appear: 1 × 1.5 = 1.5 rounded to 2, and 2 × 1.5 = 3.
        assertEquals(Set.of(2, 3), values, "coal ore's 1 and 2 raised by about half");
        assertTrue(StrengthenedHelper.getLevel(p.m_21205_(), "erudition") > 60);
    }

    @Test
    void erosionLeakageMiningConvertsTheBlocksAround() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = TestHost.host().server.joinPlayer("R5Eroder", pos.m_7918_(-3, 0, 0));
        p.m_21008_(InteractionHand.MAIN_HAND, strengthened(ModItem.PATTERNED_SWORD.get(), "erosion_leakage", 100000));
        try {
            // The loop ends once the stone under pos changes, within 30 breaks; level 100000 makes
            // the conversion near certain.
            for (int i = 0; i < 30 && TestHost.level().m_8055_(pos.m_7495_()).m_60713_(Blocks.STONE); i++) {
                TestHost.level().m_7731_(pos, Blocks.DIRT.m_49966_(), 3);
                p.destroyBlock(pos);
            }
            assertEquals(ModBlock.FROSTED_STONE.get(), TestHost.level().m_8055_(pos.m_7495_()).m_60734_());
        } finally {
            TestHost.host().server.getPlayerList().remove(p);
        }
    }

    @Test
    void craftingFromAFrostedStackCopiesItsStrengtheningsToTheResult() {
        BlockPos pos = TestHost.area();
        TestHost.level().m_7731_(pos, Blocks.CRAFTING_TABLE.m_49966_(), 3);
        ServerPlayer p = TestHost.playerAt(pos.m_7918_(1, 0, 0));
        // A menu on a real crafting table: slot 5 is in the grid, and slot 0 is the result.
        CraftingMenu menu = new CraftingMenu(97, p.m_150109_(), ContainerLevelAccess.m_39289_(TestHost.level(), pos));
        // The stack also carries an "owner" entry, which must come through unchanged along with
        // the rest.
        ItemStack sword = strengthened(ModItem.PATTERNED_SWORD.get(), "frosted_item", 0, "owner", 0, "residual_magic", 3);
        menu.getSlot(5).m_5852_(sword);
        // A pickup click on the result slot crafts the item and puts it on the cursor.
        menu.clicked(0, 0, ClickType.PICKUP, p);
        ItemStack out = menu.getCarried();
        assertEquals(ModItem.PATTERNED_INGOT.get(), out.m_41720_());
        assertEquals(3, StrengthenedHelper.getLevel(out, "residual_magic"));
        // The whole strengthening list must match the input's, not only residual_magic.
        assertEquals(StrengthenedHelper.getOrCreateList(sword), StrengthenedHelper.getOrCreateList(out));
        // The input must be used up.
        assertTrue(menu.getSlot(5).m_7993_().m_41619_());
        // Clearing the cursor keeps the crafted ingot from staying with the player for later
        // tests.
        menu.setCarried(ItemStack.f_41583_);
    }

    static void whiteBarrens(BlockPos pos) {
        ServerLevel level = TestHost.level();
        level.setBiome(pos, level.m_9598_().m_175515_(Registries.f_256952_).m_246971_(ModBiomes.WHITE_BARRENS));
    }

    @Test
    void zombieSpawnedInWhiteBarrensComesBackOnceAsASnowfieldZombie() {
        BlockPos pos = TestHost.area();
        whiteBarrens(pos);
        // A null return means the zombie's own spawn was cancelled; in its place exactly one
        // SnowfieldZombie must stand nearby.
        Zombie z = EntityType.ZOMBIE.spawn(TestHost.level(), pos, MobSpawnType.NATURAL);
        assertNull(z, "the zombie's own spawn is cancelled");
        List<Zombie> there = near(Zombie.class, pos);
        assertEquals(1, there.size());
        assertInstanceOf(SnowfieldZombie.class, there.get(0));
        there.get(0).m_146870_();
    }

    @Test
    void whiteBarrensAdmitOnlyWhitelistedMobs() {
        BlockPos pos = TestHost.area();
        whiteBarrens(pos);
        List<? extends String> before = ModConfig.WHITE_BARRENS_SPAWN_WHITELIST.get();
        try {
            // With the whitelist set to only "minecraft", the frost bee is refused and no mob at
            // all is left nearby.
            ModConfig.WHITE_BARRENS_SPAWN_WHITELIST.set(List.of("minecraft"));
            assertNull(ModEntityTypes.FROST_BEE.get().spawn(TestHost.level(), pos, MobSpawnType.NATURAL));
            assertTrue(near(Mob.class, pos).isEmpty());
        } finally {
            ModConfig.WHITE_BARRENS_SPAWN_WHITELIST.set(before);
        }
        // After the saved list is restored, the default admits the mod's own mobs.
        Mob bee = ModEntityTypes.FROST_BEE.get().spawn(TestHost.level(), pos, MobSpawnType.NATURAL);
        assertNotNull(bee, "soldavia mobs are whitelisted by default");
        bee.m_146870_();
    }

    @Test
    void spawnedZombiesSometimesWearPatternedGearOwnedByThemAndCarryFrostPowder() {
        BlockPos pos = TestHost.area();
        Double before = ModConfig.PATTERNED_MOB_SPAWN_CHANCE.get();
        // With the chance at 100 the rate must still fall strictly between none and all of 60
        // spawns.
        ModConfig.PATTERNED_MOB_SPAWN_CHANCE.set(100.0);
        int patterned = 0;
        try {
            for (int i = 0; i < 60; i++) {
                Zombie z = EntityType.ZOMBIE.spawn(TestHost.level(), pos, MobSpawnType.NATURAL);
                assertFalse(z instanceof SnowfieldZombie, "no pollen, no conversion");
                MobEffectInstance powder = z.m_21124_(ModEffects.FROST_POWDER.get());
                // Powder marks a patterned spawn. It lasts 18000 ticks, and each non-empty slot's
                // gear names this zombie's UUID as owner; an unpowdered zombie must have every
                // slot empty.
                if (powder != null) {
                    patterned++;
                    assertEquals(18000, powder.m_19557_());
                    for (EquipmentSlot slot : EquipmentSlot.values()) {
                        ItemStack gear = z.m_6844_(slot);
                        if (!gear.m_41619_()) assertEquals(z.m_20148_(), StrengthenedHelper.getData(gear, "owner").m_128342_("OwnerUUID"));
                    }
                } else for (EquipmentSlot slot : EquipmentSlot.values()) assertTrue(z.m_6844_(slot).m_41619_());
                z.m_146870_();
            }
        } finally {
            ModConfig.PATTERNED_MOB_SPAWN_CHANCE.set(before);
        }
        // An all-or-nothing result would fail these bounds.
        assertTrue(patterned > 0 && patterned < 60, "about one in five at normal difficulty: " + patterned);
    }

    @Test
    void addingOverRootingSendsOneSyncPacketThatTheClientStores() {
        Mob z = EntityType.ZOMBIE.spawn(TestHost.level(), TestHost.area(), MobSpawnType.COMMAND);
        HeadlessClient.clientLevel(TestHost.level()); // the local client is in the level
        List<SimpleChannel.Delivery> sent = PacketHandler.INSTANCE.delivered();
        // Only deliveries past index before are counted, so packets from earlier tests are
        // ignored.
        int before = sent.size();
        z.m_7292_(new MobEffectInstance(ModEffects.OVER_ROOTING.get(), 200, 1));
        // Adding the effect must send exactly one sync packet naming this zombie's entity id.
        assertEquals(1, sent.subList(before, sent.size()).stream().filter(d -> d.message() instanceof SyncOverRootingPacket s && s.entityId() == z.m_19879_()).count());
        OverRootingClientData.OverRootingData data = OverRootingClientData.getData(z);
        // The client-side store must hold what the packet carried: amplifier 1 for 200 ticks.
        assertTrue(data.hasEffect && data.amplifier == 1 && data.duration == 200, data.hasEffect + " " + data.amplifier + " " + data.duration);
        z.m_146870_();
        ServerPlayer p = TestHost.freshPlayer(TestHost.area());
        // A player gets the same data in its own store, here amplifier 2 for 300 ticks.
        p.m_7292_(new MobEffectInstance(ModEffects.OVER_ROOTING.get(), 300, 2));
        data = OverRootingClientData.getData(p);
        assertTrue(data.hasEffect && data.amplifier == 2 && data.duration == 300, "the player's own copy: " + data.hasEffect + " " + data.amplifier + " " + data.duration);
        // Another fresh player is taken so later tests don't start from the over-rooted one.
        TestHost.freshPlayer(TestHost.area());
    }

    @Test
    void overRootingExpiringFromThePlayerSendsTheRemovalToItsOwnClient() {
        ServerPlayer p = TestHost.freshPlayer(TestHost.area());
        HeadlessClient.clientLevel(TestHost.level());
        List<SimpleChannel.Delivery> sent = PacketHandler.INSTANCE.delivered();
        // The effect is added before before is read, so its add packet is not counted; only the
        // expiry packet is looked for.
        p.m_7292_(new MobEffectInstance(ModEffects.OVER_ROOTING.get(), 20, 0));
        int before = sent.size();
        // Twenty-one ticks outlast the 20-tick duration.
        TestHost.host().tick(21);
        // A removal is a packet with this player's id, false and two zeros.
        assertTrue(sent.subList(before, sent.size()).stream().anyMatch(d -> d.message().equals(new SyncOverRootingPacket(p.m_19879_(), false, 0, 0))), "the player's own copy of the removal");
        TestHost.freshPlayer(TestHost.area());
    }

    /** A player of its own: Over Rooting, once on, puts itself back whenever it is removed. */
    @Test
    void respawningAboveAStabilizerAnchorOverRootsThePlayer() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = TestHost.host().server.joinPlayer("R5Respawner", pos);
        try {
            p.respawn();
            // With no anchor under the spawn point, a respawn gives no Over Rooting.
            assertFalse(p.m_21023_(ModEffects.OVER_ROOTING.get()), "no anchor under the spawn point");
            TestHost.level().m_7731_(pos, ModBlock.RESPAWN_STABILIZER_ANCHOR.get().m_49966_(), 3);
            // The respawn point is set one block above the anchor, and the true argument forces
            // it.
            p.m_9158_(Level.OVERWORLD, pos.m_7494_(), 0.0F, true, false);
            p.respawn();
            assertTrue(p.m_21023_(ModEffects.OVER_ROOTING.get()));
        } finally {
            TestHost.host().server.getPlayerList().remove(p);
        }
    }

    @Test
    void hyperplasiaModifiersReturnWhenTheMobJoinsALevel() {
        BlockPos pos = TestHost.area();
        Zombie z = EntityType.ZOMBIE.m_20615_(TestHost.level());
        z.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
        ModDataHelper.putString(z, "HyperplasiaType", "expand");
        ModDataHelper.putInt(z, "HyperplasiaValue", 500);
        assertEquals(20.0, z.m_21233_(), 1e-6);
        TestHost.level().m_7967_(z);
        // Added to the level, the expand modifier applies: 20 × (1 + 501/1000 × 5) = 20 × 3.505 =
        // 70.1.
        assertEquals(20.0 * (1 + 501.0 / 1000 * 5), z.m_21233_(), 1e-3);
        z.m_146870_();
    }
}
