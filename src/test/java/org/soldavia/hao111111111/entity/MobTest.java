/*
 * Exercises the mod's five mobs inside the shared TestHost level, driving time with TestHost tick
 * and tickUntil and asserting health, targets, effects, drops and saved data. Every mob and still
 * zombie goes through spawn, which records it in the spawned list; cleanUp discards that list
 * after each test, plus every stray item, area cloud, experience orb and root snowball in a wide
 * box, because the mobs create those themselves. Players come from player, which resets a host
 * player at a position with a stack in hand and, when asked, Over Rooting. Several assertions wait
 * on random rolls inside bounded tick budgets, so changes to timing or chances can make them fail
 * intermittently.
 */
package org.soldavia.hao111111111.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.entity.custom.*;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.utils.ModDataHelper;

/** The mod's mobs spawned from their types into the host level, ticked, fed, traded with, hurt and killed. */
class MobTest {
    /**
     * Entities the running test owns; cleanUp discards each of them, so anything a mob creates on
     * its own, such as a bred calf or a spawn-egg result, must be added here by hand to be
     * removed.
     */
    private final List<Entity> spawned = new ArrayList<>();

    /**
     * All tests share the host's level, so entities not recorded or swept by cleanUp carry over
     * into the next test.
     */
    static ServerLevel level() { return TestHost.level(); }

    /** A vanilla zombie that stands still: prey and bystander. */
    LivingEntity zombie(BlockPos pos) {
        // Going through spawn records the zombie for cleanUp; with no AI it neither wanders nor
        // fights back, so distances and health in the tests stay fixed.
        net.minecraft.world.entity.monster.Zombie z = spawn(EntityType.ZOMBIE, pos);
        z.setNoAi(true);
        return z;
    }

    <T extends Entity> T spawn(RegistryObject<EntityType<T>> type, BlockPos pos) { return spawn(type.get(), pos); }
    <T extends Entity> T spawn(EntityType<T> type, BlockPos pos) {
        // Recording the entity ties its lifetime to the current test.
        T e = TestHost.spawn(type, pos);
        spawned.add(e);
        return e;
    }

    /** The player at pos, survival, healthy, no effects, holding stack. */
    static ServerPlayer player(BlockPos pos, ItemStack held, boolean overRooting) {
        ServerPlayer p = TestHost.freshPlayer(pos);
        p.m_21008_(InteractionHand.MAIN_HAND, held);
        // The effect lasts 6000 ticks, well beyond the few hundred ticks the player-based tests
        // run.
        if (overRooting) p.m_7292_(new MobEffectInstance(ModEffects.OVER_ROOTING.get(), 6000, 0));
        return p;
    }

    /**
     * Unwraps a registry object so effect lookups and checks use the registered effect instance.
     */
    static MobEffect fx(RegistryObject<MobEffect> o) { return o.get(); }

    /**
     * Sums the stack sizes of live item entities holding the given item inside a 9 by 9 by 9 box
     * around the block; gives 0 when nothing dropped.
     */
    static int dropped(BlockPos around, Item item) {
        return level().m_45976_(ItemEntity.class, new AABB(around).m_82400_(4)).stream()
                .filter(i -> i.m_6084_() && i.m_32055_().m_41720_() == item).mapToInt(i -> i.m_32055_().m_41613_()).sum();
    }

    @AfterEach
    void cleanUp() {
        spawned.forEach(Entity::m_146870_);
        // Removed by class over a 4000 by 4000 box because drops, death clouds, orbs and thrown
        // snowballs never pass through spawn.
        for (Class<? extends Entity> c : List.of(ItemEntity.class, AreaEffectCloud.class, ExperienceOrb.class, RootSnowball.class))
            level().m_45976_(c, new AABB(-2000, -64, -2000, 2000, 400, 2000)).forEach(Entity::m_146870_);
        // Resets the host player above the origin with an empty hand and no Over Rooting, so the
        // next test starts from a known player.
        player(BlockPos.f_121853_.m_6630_(64), ItemStack.f_41583_, false).m_146917_(0);
    }

    @Test
    void blindfrostBeastTakesItsSlimeAsFoodFallsInLoveAndBreedsWithAMate() {
        BlockPos pos = TestHost.area();
        BlindfrostBeast beast = spawn(ModEntityTypes.BLINDFROST_BEAST, pos);
        TestHost.host().tick();
        // The beast's maximum is 80, the same figure later expected as its full health after a
        // damage source is refused.
        assertEquals(80, beast.m_21233_());
        // Two slimes, so one feeding leaves exactly one and a refused second feeding can be seen
        // by the count staying at 1.
        ServerPlayer p = player(pos.m_7918_(3, 0, 0), new ItemStack(ModItem.BLINDFROST_BEAST_SLIME.get(), 2), false);
        assertTrue(beast.m_5957_());
        assertTrue(p.interactOn(beast, InteractionHand.MAIN_HAND).m_19077_());
        assertEquals(1, p.m_21205_().m_41613_());
        assertFalse(beast.m_5957_(), "in love: cannot fall in love again");
        assertEquals(InteractionResult.PASS, p.interactOn(beast, InteractionHand.MAIN_HAND), "a beast in love takes no more food");
        assertEquals(1, p.m_21205_().m_41613_());
        AABB around = new AABB(pos).m_82400_(16);
        // 120 ticks with only one beast in love must produce no offspring in the 33-block box.
        TestHost.host().tick(120);
        assertEquals(1, level().m_45976_(BlindfrostBeast.class, around).size(), "a single beast in love makes no calf");
        BlindfrostBeast mate = spawn(ModEntityTypes.BLINDFROST_BEAST, pos.m_7918_(1, 0, 0));
        boolean calf = false;
        // looking around (2% a tick, at a higher priority) keeps interrupting the breed goal, so love may run out first
        for (int round = 0; round < 10 && !calf; round++) {
            // Each round refills two slimes and feeds both beasts, so both are in love at the same
            // time; the wait then allows 600 ticks for a third beast to appear.
            p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItem.BLINDFROST_BEAST_SLIME.get(), 2));
            p.interactOn(beast, InteractionHand.MAIN_HAND);
            p.interactOn(mate, InteractionHand.MAIN_HAND);
            calf = TestHost.tickUntil(600, () -> level().m_45976_(BlindfrostBeast.class, around).size() == 3);
        }
        assertTrue(calf, "two beasts in love make a calf");
        // The calf was not created through spawn, so all beasts in the box are recorded for
        // cleanUp.
        level().m_45976_(BlindfrostBeast.class, around).forEach(spawned::add);
        assertFalse(beast.m_27593_() || mate.m_27593_(), "the parents' love is spent");
    }

    @Test
    void blindfrostBeastBlessesOverRootedPlayersAndEatsTaro() {
        BlockPos pos = TestHost.area();
        BlindfrostBeast beast = spawn(ModEntityTypes.BLINDFROST_BEAST, pos);
        TestHost.host().tick();
        ServerPlayer p = player(pos.m_7918_(5, 0, 0), new ItemStack(ModItem.BLINDFROST_BEAST_SLIME.get(), 2), true);
        // With Over Rooting the slime buys a blessing instead of being eaten: CONSUME, 24000 ticks
        // of Frozen Earth Blessing, one slime used and the beast still able to fall in love.
        assertEquals(InteractionResult.CONSUME, p.interactOn(beast, InteractionHand.MAIN_HAND));
        MobEffectInstance blessing = p.m_21124_(fx(ModEffects.FROZEN_EARTH_BLESSING));
        assertNotNull(blessing);
        assertEquals(24000, blessing.m_19557_());
        assertEquals(1, p.m_21205_().m_41613_());
        assertTrue(beast.m_5957_(), "with Over Rooting the slime is not food");
        // Taro is still eaten with Over Rooting: three become two.
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItem.ROOTED_SNOWFALL_TARO.get(), 3));
        p.interactOn(beast, InteractionHand.MAIN_HAND);
        assertEquals(2, p.m_21205_().m_41613_());
    }

    @Test
    void hurtBlindfrostBeastCallsItsPackAndBurstsFrostOnTheAttacker() {
        BlockPos pos = TestHost.area();
        BlindfrostBeast beast = spawn(ModEntityTypes.BLINDFROST_BEAST, pos);
        // The bee 4 blocks away stands in as a pack member of the hurt beast.
        FrostBee ally = spawn(ModEntityTypes.FROST_BEE, pos.m_7918_(4, 0, 0));
        TestHost.host().tick();
        ServerPlayer p = player(pos.m_7918_(-4, 0, 0), ItemStack.f_41583_, false);
        p.attack(beast);
        // Checked straight after the hit, with no tick between, so the pack call happens inside
        // the damage handling.
        assertEquals(p, ally.m_5448_(), "pack anger");
        assertEquals(600, ally.m_6784_());
        // The beast's own target comes from its goal and needs a tick to be set.
        TestHost.host().tick();
        assertEquals(p, beast.m_5448_(), "HurtByTargetGoal");
        TestHost.host().tick(10); // (a 5% roll per tick may burst first)
        // The second hit lands while the beast has a target, so the burst gives the player Frosted
        // at amplifier 2 and the bee Frozen Earth Blessing at amplifier 1.
        p.attack(beast);
        assertTrue(p.m_21023_(fx(ModEffects.FROSTED)), "defensive burst when hit with a target");
        assertEquals(2, p.m_21124_(fx(ModEffects.FROSTED)).m_19564_());
        assertEquals(1, ally.m_21124_(fx(ModEffects.FROZEN_EARTH_BLESSING)).m_19564_(), "Over Rooting allies are blessed");
    }

    @Test
    void blindfrostBeastWalksToALootChestAndMarksIt() {
        BlockPos pos = TestHost.area();
        for (int i = -9; i <= 8; i++) for (int y = 0; y < 2; y++) // a wall keeps the wandering beast on the floor
            for (BlockPos w : List.of(pos.m_7918_(i, y, -9), pos.m_7918_(i, y, 8), pos.m_7918_(-9, y, i), pos.m_7918_(8, y, i)))
                level().m_7731_(w, net.minecraft.world.level.block.Blocks.STONE.m_49966_(), 3);
        // The chest with the seeded loot table sits 5 blocks east, inside the walls.
        BlockPos chestPos = pos.m_7918_(5, 0, 0);
        level().m_7731_(chestPos, Blocks.f_50087_.m_49966_(), 3);
        ChestBlockEntity chest = (ChestBlockEntity) level().m_7702_(chestPos);
        chest.setLootTable(new ResourceLocation("minecraft", "chests/simple_dungeon"), 1L);
        spawn(ModEntityTypes.BLINDFROST_BEAST, pos.m_7918_(-3, 0, 0)).m_217043_().random().setSeed(1L); // the same rolls every run
        BlockPos plainPos = pos.m_7918_(-6, 0, 0); // scanned first, but holds no loot table
        level().m_7731_(plainPos, Blocks.f_50087_.m_49966_(), 3);
        // Waits up to 6000 ticks for the marker tag on the loot chest; the plain chest must stay
        // unmarked, so marking depends on the loot table and not on being a chest.
        assertTrue(TestHost.tickUntil(6000, () -> chest.getPersistentData().m_128471_(BlindfrostBeast.MARKED_CONTAINER_TAG)));
        assertFalse(level().m_7702_(plainPos).getPersistentData().m_128471_(BlindfrostBeast.MARKED_CONTAINER_TAG));
    }

    @Test
    void frostBeeHuntsAWeakMonsterAndStingsItWithFrost() {
        BlockPos pos = TestHost.shadedArea();
        // The bee starts 2 blocks up, between a full-health zombie and one at 10 health.
        FrostBee bee = spawn(ModEntityTypes.FROST_BEE, pos.m_6630_(2));
        LivingEntity strong = zombie(pos.m_7918_(3, 0, 0));
        LivingEntity weak = zombie(pos.m_7918_(-3, 0, 0));
        weak.m_21153_(10);
        // Stinging within 400 ticks must have picked the weak zombie and left Frosted at amplifier
        // 3 plus Frost Powder on it.
        assertTrue(TestHost.tickUntil(400, bee::hasStung));
        assertEquals(weak, bee.m_5448_());
        MobEffectInstance frosted = weak.m_21124_(fx(ModEffects.FROSTED));
        assertEquals(3, frosted.m_19564_());
        assertTrue(weak.m_21023_(fx(ModEffects.FROST_POWDER)));
        assertFalse(strong.m_21023_(fx(ModEffects.FROSTED)), "a monster healthier than the bee is left alone");
    }

    @Test
    void frostBeeLeavesAFrostCloudWhenItDies() {
        BlockPos pos = TestHost.shadedArea();
        FrostBee bee = spawn(ModEntityTypes.FROST_BEE, pos);
        LivingEntity zombie = zombie(pos.m_7918_(1, 0, 0));
        TestHost.host().tick();
        // At 1 health the 5 player damage always kills it, which must leave a radius 2.0 cloud
        // within 2 blocks; get(0) throws if none exists.
        bee.m_21153_(1);
        bee.m_6469_(level().m_269111_().m_269075_(TestHost.player()), 5);
        assertFalse(bee.m_6084_());
        AreaEffectCloud cloud = level().m_45976_(AreaEffectCloud.class, new AABB(pos).m_82400_(2)).get(0);
        assertEquals(2.0F, cloud.m_19743_(), 1e-4);
        // The zombie 1 block away stands in the cloud and gets Frosted at amplifier 9 within 40
        // ticks.
        assertTrue(TestHost.tickUntil(40, () -> zombie.m_21023_(fx(ModEffects.FROSTED))));
        assertEquals(9, zombie.m_21124_(fx(ModEffects.FROSTED)).m_19564_());
    }

    @Test
    void frostBeeTradesHandlesAndFrostDustItemsWithOverRootedPlayersOnly() {
        BlockPos pos = TestHost.area();
        FrostBee bee = spawn(ModEntityTypes.FROST_BEE, pos);
        TestHost.host().tick();
        // Forty handles without Over Rooting; the interaction must not succeed and the stack stays
        // whole for the next player.
        ServerPlayer q = player(pos.m_7918_(6, 0, 0), new ItemStack(ModItem.BLIGHT_SORROW_HANDLE.get(), 40), false);
        assertFalse(q.interactOn(bee, InteractionHand.MAIN_HAND).m_19077_(), "no trade without Over Rooting");
        ServerPlayer p = player(pos.m_7918_(6, 0, 0), q.m_21205_(), true);
        // Each of the 40 trades consumes exactly one handle, emptying the stack.
        for (int i = 0; i < 40; i++) assertEquals(InteractionResult.CONSUME, p.interactOn(bee, InteractionHand.MAIN_HAND));
        assertTrue(p.m_21205_().m_41619_());
        // At 30% each, the chance that 40 handles give no sapling is 0.7^40, about 6 in 10
        // million.
        assertTrue(dropped(pos, ModItem.BLIGHT_SORROW_SAPLING.get()) > 0, "30% each: 40 handles give saplings");
        // Two snowballs: one is taken and its 10 rolls at 80% all fail with chance 0.2^10, about 1
        // in 10 million.
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(net.minecraft.world.item.Items.SNOWBALL, 2));
        assertEquals(InteractionResult.CONSUME, p.interactOn(bee, InteractionHand.MAIN_HAND));
        assertEquals(1, p.m_21205_().m_41613_());
        assertTrue(dropped(pos, ModItem.FROST_DUST.get()) > 0, "10 rolls of 80% for an item tagged can_be_frost_dust");
    }

    @Test
    void soulDiveBeastDivesThroughBlocksToItsAttackerAndCrushesIt() {
        BlockPos pos = TestHost.shadedArea();
        SoulDiveBeast beast = spawn(ModEntityTypes.SOUL_DIVE_BEAST, pos);
        LivingEntity zombie = zombie(pos.m_7918_(7, 0, 0));
        // Max health and health set to 100 so the zombie survives the crush and the damage can be
        // measured.
        zombie.m_21051_(Attributes.f_22276_).m_22100_(100);
        zombie.m_21153_(100);
        TestHost.host().tick();
        beast.setSoulValue(1);
        // One soul and a hit from the zombie are what start the dive, expected within 60 ticks.
        assertTrue(beast.m_6469_(level().m_269111_().m_269333_(zombie), 2));
        assertTrue(TestHost.tickUntil(60, beast::isDiving));
        assertFalse(beast.m_6469_(level().m_269111_().m_269333_(zombie), 2), "no damage while diving");
        assertTrue(TestHost.tickUntil(300, () -> beast.getSoulValue() == 0), "soul skill used up one soul");
        // 20 crushing damage less the zombie's 2 armor points is 20 x 0.984 = 19.68, so health
        // must be at most 80.32.
        assertTrue(zombie.m_21223_() <= 100 - 20 * 0.984F, "20 soul crushing damage");
        assertEquals(zombie, beast.m_5448_());
    }

    @Test
    void idleSoulDiveBeastAbsorbsExperienceAndTradesSoulCrystals() {
        BlockPos pos = TestHost.area();
        SoulDiveBeast beast = spawn(ModEntityTypes.SOUL_DIVE_BEAST, pos);
        // An orb worth 7 sits 2 blocks from the beast; absorbing it raises the soul value and
        // removes the orb.
        ExperienceOrb orb = new ExperienceOrb(level(), pos.m_123341_() + 2.5, 64, pos.m_123343_() + 0.5, 7);
        level().m_7967_(orb);
        assertTrue(TestHost.tickUntil(200, () -> beast.getSoulValue() > 0));
        assertFalse(orb.m_6084_());
        ServerPlayer p = player(pos.m_7918_(6, 0, 0), new ItemStack(ModItem.SOUL_SHARD.get(), 3), true);
        int soul = beast.getSoulValue();
        // A trade costs one soul and one shard and drops exactly one crystal near the beast.
        assertEquals(InteractionResult.CONSUME, p.interactOn(beast, InteractionHand.MAIN_HAND));
        assertEquals(soul - 1, beast.getSoulValue());
        assertEquals(2, p.m_21205_().m_41613_());
        assertEquals(1, dropped(pos, ModItem.SOUL_CRYSTAL.get()));
    }

    @Test
    void dieCloudSubstanceAbsorbsSoreCloudsAndPulsesSoreRush() {
        BlockPos pos = TestHost.shadedArea();
        DieCloudSubstance cloud = spawn(ModEntityTypes.DIE_CLOUD_SUBSTANCE, pos);
        LivingEntity zombie = zombie(pos.m_7918_(5, 0, 0));
        FrostBee rooted = spawn(ModEntityTypes.FROST_BEE, pos.m_7918_(-5, 0, 0));
        // Ten Sore Cloud Substance as one item entity 2 blocks from the cloud, absorbed within two
        // ticks.
        level().m_7967_(new ItemEntity(level(), pos.m_123341_() + 2.5, 64, pos.m_123343_() + 0.5, new ItemStack(ModItem.SORE_CLOUD_SUBSTANCE.get(), 10)));
        TestHost.host().tick(2);
        assertEquals(10, cloud.getAbsorbedCount());
        // Expected maximum is 30 + 720n / (250 + n): 10 absorbed gives about 57.69, and 100 gives
        // about 235.71 after reloading.
        assertEquals(30 + 720 * 10 / 260.0, cloud.m_21233_(), 1e-3);
        assertEquals(cloud.m_21233_(), cloud.m_21223_(), 1e-3);
        // One damage from the zombie records it as the attacker; within 100 ticks it must carry
        // Sore Rush, the cloud's UUID as its source and lower health.
        cloud.m_6469_(level().m_269111_().m_269333_(zombie), 1);
        float before = zombie.m_21223_();
        TestHost.host().tick(100);
        assertTrue(zombie.m_21023_(fx(ModEffects.SORE_RUSH)));
        assertEquals(cloud.m_20148_(), ModDataHelper.getUUID(zombie, "SoreRushSource"));
        assertTrue(zombie.m_21223_() < before, "the recorded attacker takes freeze damage");
        // The Frost Bee 5 blocks away stays clear of Sore Rush.
        assertFalse(rooted.m_21023_(fx(ModEffects.SORE_RUSH)), "Over Rooting holders are spared");
    }

    @Test
    void killedDieCloudSubstanceTurnsTheGroundToCloudSubstance() {
        BlockPos pos = TestHost.area();
        DieCloudSubstance cloud = spawn(ModEntityTypes.DIE_CLOUD_SUBSTANCE, pos);
        TestHost.host().tick();
        cloud.m_21153_(1);
        // At 1 health the 10 player damage always kills it.
        cloud.m_6469_(level().m_269111_().m_269075_(TestHost.player()), 10);
        assertFalse(cloud.m_6084_());
        // Counts converted blocks among the 25 under a 5 by 5 square; more than 10 allows for the
        // random share that does not convert.
        long converted = BlockPos.m_121990_(pos.m_7918_(-2, -1, -2), pos.m_7918_(2, -1, 2))
                .filter(b -> level().m_8055_(b).m_60713_(ModBlock.CLOUD_SUBSTANCE_BLOCK.get())).count();
        assertTrue(converted > 10, "of 25 floor blocks, about 80% convert: " + converted);
        // Three blocks out is beyond the radius of 2 used with nothing absorbed, so that floor
        // block stays stone.
        assertTrue(level().m_8055_(pos.m_7918_(3, -1, 0)).m_60713_(Blocks.STONE), "radius 2 with nothing absorbed");
    }

    @Test
    void snowfieldZombieFleesBelowHalfHealthAndThrowsRootSnowballs() {
        BlockPos pos = TestHost.shadedArea();
        SnowfieldZombie zombie = spawn(ModEntityTypes.SNOWFIELD_ZOMBIE, pos);
        LivingEntity attacker = zombie(pos.m_7918_(4, 0, 0));
        TestHost.host().tick();
        assertTrue(zombie.m_21023_(fx(ModEffects.RHIZOID)));
        // With a base maximum of 15 (as the later 15 + 5 check shows), 9 health less 2 damage
        // leaves 7, below half.
        zombie.m_21153_(9);
        zombie.m_6469_(level().m_269111_().m_269333_(attacker), 2);
        // Squared distance at the start; fleeing must make it larger by the time a snowball
        // exists.
        double start = zombie.m_20280_(attacker);
        assertTrue(TestHost.tickUntil(120, () -> !level().m_45976_(RootSnowball.class, new AABB(pos).m_82400_(20)).isEmpty()), "snowball thrown");
        assertTrue(zombie.m_20280_(attacker) > start, "moved away");
        // The thrown snowball's owner must be the fleeing zombie.
        assertEquals(zombie, level().m_45976_(RootSnowball.class, new AABB(pos).m_82400_(20)).get(0).m_19749_());
    }

    @Test
    void snowfieldZombieHitsWithFrost() {
        BlockPos pos = TestHost.shadedArea();
        SnowfieldZombie zombie = spawn(ModEntityTypes.SNOWFIELD_ZOMBIE, pos);
        ServerPlayer p = player(pos.m_7918_(3, 0, 0), ItemStack.f_41583_, false);
        // The zombie must pick the player 3 blocks away as target and hit it, leaving Frosted and
        // lost health within 200 ticks.
        assertTrue(TestHost.tickUntil(200, () -> p.m_21023_(fx(ModEffects.FROSTED))));
        assertEquals(p, zombie.m_5448_());
        assertTrue(p.m_21223_() < p.m_21233_());
    }

    @Test
    void spawnEggsSpawnTheirMobs() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos.m_7918_(-6, 0, 0), ItemStack.f_41583_, false);
        // The egg list and the type list are read by the same index, so their orders must match.
        List<RegistryObject<Item>> eggs = List.of(ModItem.BLINDFROST_BEAST_SPAWN_EGG, ModItem.FROST_BEE_SPAWN_EGG, ModItem.SOUL_DIVE_BEAST_SPAWN_EGG,
                ModItem.DIE_CLOUD_SUBSTANCE_SPAWN_EGG, ModItem.SNOWFIELD_ZOMBIE_SPAWN_EGG);
        List<EntityType<?>> types = List.of(ModEntityTypes.BLINDFROST_BEAST.get(), ModEntityTypes.FROST_BEE.get(), ModEntityTypes.SOUL_DIVE_BEAST.get(),
                ModEntityTypes.DIE_CLOUD_SUBSTANCE.get(), ModEntityTypes.SNOWFIELD_ZOMBIE.get());
        for (int i = 0; i < eggs.size(); i++) {
            // Targets the floor block 3 blocks apart per egg and 4 blocks south, so spawned mobs
            // land apart.
            BlockPos floor = pos.m_7918_(-6 + 3 * i, -1, 4);
            p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(eggs.get(i).get(), 2));
            p.m_21205_().useOn(new UseOnContext(p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(floor), Direction.UP, floor, false)));
            assertEquals(1, p.m_21205_().m_41613_());
            // All entities in a 3-block box over the used block are recorded for cleanUp, and the
            // first must be the egg's type.
            List<Entity> got = level().m_6249_(null, new AABB(floor.m_7494_()).m_82400_(1), e -> true);
            spawned.addAll(got);
            assertEquals(types.get(i), got.get(0).m_6095_());
        }
    }

    @Test
    void spawnRulesNeedFrostedGroundExceptForZombieSpawners() {
        BlockPos pos = TestHost.area();
        // Frosted dirt under pos; the block 2 east stays on plain ground.
        level().m_7731_(pos.m_7495_(), ModBlock.FROSTED_DIRT.get().m_49966_(), 3);
        BlockPos stone = pos.m_7918_(2, 0, 0);
        // The three listed types may spawn naturally on frosted dirt but not from a spawner on
        // plain ground.
        for (RegistryObject<? extends EntityType<?>> t : List.of(ModEntityTypes.BLINDFROST_BEAST, ModEntityTypes.FROST_BEE, ModEntityTypes.SOUL_DIVE_BEAST)) {
            assertTrue(SpawnPlacements.checkSpawnRules(t.get(), level(), MobSpawnType.NATURAL, pos, level().m_213780_()));
            assertFalse(SpawnPlacements.checkSpawnRules(t.get(), level(), MobSpawnType.SPAWNER, stone, level().m_213780_()));
        }
        // The zombie alone passes the spawner check on plain ground.
        assertTrue(SpawnPlacements.checkSpawnRules(ModEntityTypes.SNOWFIELD_ZOMBIE.get(), level(), MobSpawnType.SPAWNER, stone, level().m_213780_()));
        SnowfieldZombie onStone = spawn(ModEntityTypes.SNOWFIELD_ZOMBIE, stone);
        BlindfrostBeast onDirt = spawn(ModEntityTypes.BLINDFROST_BEAST, pos);
        // The instance check with the level fails for the zombie on plain ground and passes for
        // the beast on frosted dirt.
        assertFalse(onStone.m_6914_(level()));
        assertTrue(onDirt.m_6914_(level()));
    }

    @Test
    void soulDiveBeastDivesToAHurtBystanderButLeavesOverRootedAttackersAlone() {
        BlockPos pos = TestHost.shadedArea();
        SoulDiveBeast beast = spawn(ModEntityTypes.SOUL_DIVE_BEAST, pos);
        LivingEntity hurt = zombie(pos.m_7918_(7, 0, 0));
        // At 10 health the zombie 7 blocks away draws a dive without hitting the beast; a squared
        // distance under 9 means surfacing within 3 blocks.
        hurt.m_21153_(10);
        assertTrue(TestHost.tickUntil(60, beast::isDiving), "hurt-entity watch");
        assertTrue(TestHost.tickUntil(200, () -> !beast.isDiving()));
        assertTrue(beast.m_20280_(hurt) < 9.0, "surfaced at the bystander");
        assertEquals(10, hurt.m_21223_(), "a bystander is not struck");
        // The bystander is removed and 60 ticks pass so the beast settles before the attacker
        // checks.
        hurt.m_146870_();
        TestHost.host().tick(60);
        ServerPlayer p = player(pos.m_7918_(-3, 0, 0), ItemStack.f_41583_, true);
        float health = beast.m_21223_();
        // An Over Rooting attacker still hurts the beast, yet after 60 ticks the beast has no
        // target and is not diving.
        p.attack(beast);
        assertTrue(beast.m_21223_() < health);
        TestHost.host().tick(60);
        assertNull(beast.m_5448_());
        assertFalse(beast.isDiving());
        p = player(pos.m_7918_(-3, 0, 0), ItemStack.f_41583_, false);
        p.attack(beast);
        assertEquals(p, beast.m_5448_());
        // Gaining Over Rooting after attacking must clear the target within 60 ticks while the
        // player stays at full health.
        p.m_7292_(new MobEffectInstance(fx(ModEffects.OVER_ROOTING), 6000, 0));
        TestHost.host().tick(60);
        assertNull(beast.m_5448_(), "an attacker who gains Over Rooting is let go");
        assertEquals(p.m_21233_(), p.m_21223_(), "and not struck");
    }

    @Test
    void snowfieldZombieInTheSunGainsLifeFasciationInsteadOfBurning() {
        BlockPos pos = TestHost.area();
        // Day time 6000 puts the sun overhead.
        level().setDayTime(6000);
        SnowfieldZombie zombie = spawn(ModEntityTypes.SNOWFIELD_ZOMBIE, pos);
        assertTrue(TestHost.tickUntil(600, () -> zombie.m_21023_(fx(ModEffects.LIFE_FASCIATION))));
        assertEquals(20, zombie.m_21233_(), "15 + 5");
        assertFalse(zombie.m_6060_());
        assertFalse(zombie.m_6162_());
    }

    @Test
    void savedMobsComeBackWithTheirState() {
        BlockPos pos = TestHost.area();
        DieCloudSubstance cloud = spawn(ModEntityTypes.DIE_CLOUD_SUBSTANCE, pos);
        cloud.setAbsorbedCount(100);
        SoulDiveBeast beast = spawn(ModEntityTypes.SOUL_DIVE_BEAST, pos.m_7918_(3, 0, 0));
        beast.setSoulValue(12);
        CompoundTag a = new CompoundTag(), b = new CompoundTag();
        // Both entities must report successful saving before being recreated from their tags.
        assertTrue(cloud.m_20223_(a) && beast.m_20223_(b));
        DieCloudSubstance c2 = (DieCloudSubstance) EntityType.m_20642_(a, level()).orElseThrow();
        assertEquals(100, c2.getAbsorbedCount());
        // With 100 absorbed the restored maximum is 30 + 72000 / 350, about 235.71.
        assertEquals(30 + 720 * 100 / 350.0, c2.m_21233_(), 1e-3);
        assertEquals(12, ((SoulDiveBeast) EntityType.m_20642_(b, level()).orElseThrow()).getSoulValue());
    }

    @Test
    void taroCreaturesRefuseLeadsFreezeDamageAndForeignEffects() {
        BlockPos pos = TestHost.area();
        BlindfrostBeast beast = spawn(ModEntityTypes.BLINDFROST_BEAST, pos);
        DieCloudSubstance cloud = spawn(ModEntityTypes.DIE_CLOUD_SUBSTANCE, pos.m_7918_(4, 0, 0));
        TestHost.host().tick();
        ServerPlayer p = player(pos.m_7918_(-4, 0, 0), new ItemStack(Items.f_42655_), false);
        // Without Over Rooting the interaction with the held item fails and leaves the beast
        // unleashed.
        assertFalse(p.interactOn(beast, InteractionHand.MAIN_HAND).m_19077_());
        assertNull(beast.getLeashHolder());
        p.m_7292_(new MobEffectInstance(fx(ModEffects.OVER_ROOTING), 6000, 0));
        p.interactOn(beast, InteractionHand.MAIN_HAND);
        assertEquals(p, beast.getLeashHolder(), "Over Rooting holders may leash it");
        // This damage source is refused, leaving the beast at its full 80.
        assertFalse(beast.m_6469_(level().m_269111_().m_269109_(), 5));
        assertEquals(80, beast.m_21223_());
        // A vanilla effect is refused, while the mod's own Soul Strike is accepted.
        assertFalse(cloud.m_7292_(new MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19597_, 100)));
        assertTrue(cloud.m_7292_(new MobEffectInstance(fx(ModEffects.SOUL_STRIKE), 100)));
    }
}
