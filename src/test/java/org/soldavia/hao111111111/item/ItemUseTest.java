/*
 * Exercises mod items through the entry points the game itself uses: item use in the air,
 * useItemOn against a block, interactOn against a mob, the dispenser registry, and ticking a
 * dropped item entity. Every test takes an area from TestHost and resets the one shared player
 * through player(), then asserts on chat messages, stack tags, block states and per-chunk data.
 * Entities a test creates go into the static spawned list, and cleanUp discards them after each
 * test. Tests that write into shared saved data, such as infection counts and smoldering blocks,
 * remove their entries in finally blocks because that data outlives the test.
 */
package org.soldavia.hao111111111.item;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.entity.custom.RootSnowball;
import org.soldavia.hao111111111.item.item.InspectionReportItem;
import org.soldavia.hao111111111.item.item.SamplingNeedleItem;
import org.soldavia.hao111111111.world.storage.InfectionResistanceData;
import org.soldavia.hao111111111.world.storage.PollenData;

/** The item jobs reached by using an item: in the air, on a block, on a mob, dispensed, dropped. */
class ItemUseTest {
    /**
     * Entities to discard after the current test. Besides those made by spawn(), tests add
     * entities the items create themselves, such as thrown snowballs and burst clouds, so none
     * linger in the shared level.
     */
    static final List<Entity> spawned = new ArrayList<>();

    static ServerLevel level() { return TestHost.level(); }

    /** The shared player at pos, survival, healthy, effect-free, with empty hands and inventory. */
    static ServerPlayer player(BlockPos pos) {
        // playerAt returns the same shared player every time, so anything an earlier test left on
        // it has to be cleared here.
        ServerPlayer p = TestHost.playerAt(pos);
        p.m_150109_().clearContent();
        p.stopUsingItem();
        p.getActiveEffectsMap().clear();
        // Turns off the ability flag that the anvil test in MachinesTest sets for its creative
        // pickup, so uses consume items as they do in survival.
        p.m_150110_().f_35937_ = false;
        // Restores health to its maximum so damage from an earlier test cannot carry over.
        p.m_21153_(p.m_21233_());
        // said() and all() read this list, so it must start empty for a test to see only its own
        // messages.
        p.messages.clear();
        return p;
    }

    static <T extends Entity> T spawn(T e, BlockPos pos) {
        // Centres the entity on the block in x and z and puts it at the bottom of the block.
        e.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level().m_7967_(e);
        spawned.add(e);
        return e;
    }

    static LivingEntity zombie(BlockPos pos) { return spawn(EntityType.ZOMBIE.m_20615_(level()), pos); }

    /** The player uses the stack from the main hand, as a right click in the air does. */
    static ItemStack use(ServerPlayer p, ItemStack stack) {
        // The stack goes into the main hand first because use is called with that hand. Tests
        // assert on the stack the call returns, not on the one passed in.
        p.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack.use(level(), p, InteractionHand.MAIN_HAND).m_19095_();
    }

    /**
     * Returns the text of the newest message. With no messages, the get at index -1 throws.
     */
    static String said(ServerPlayer p) { return p.messages.get(p.messages.size() - 1).text().getString(); }

    static List<String> all(ServerPlayer p) { return p.messages.stream().map(m -> m.text().getString()).toList(); }

    /**
     * Finds entities of the given type in a box reaching 12 blocks past pos in every direction.
     */
    static <T extends Entity> List<T> near(Class<T> type, BlockPos pos) { return level().m_45976_(type, new AABB(pos).m_82400_(12)); }

    @AfterEach
    void cleanUp() {
        spawned.forEach(Entity::m_146870_);
        spawned.clear();
        // Items given to the shared player in one test would otherwise still be there in the next
        // one.
        TestHost.player().m_150109_().clearContent();
    }

    @Test
    void detectorsReportTheChunkPollenByBand() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        PollenData data = PollenData.get(level());
        ItemStack plain = new ItemStack(ModItem.SNOW_ACCUMULATION_DETECTOR.get());
        use(p, plain);
        // The test relies on the area's chunk holding no pollen yet, so the plain detector reads
        // the lowest band with the value 0.
        assertEquals("Pollen: undetectable (0)", said(p));
        // Pollen accumulates per chunk: 0 + 500 reads medium here, and 500 + 14500 = 15000 further
        // down.
        data.addPollen(level(), new ChunkPos(pos), 500);
        use(p, plain);
        assertEquals("Pollen: medium (500)", said(p));
        ItemStack dust = new ItemStack(ModItem.FROST_DUST_DETECTOR.get());
        use(p, dust);
        // The frost dust detector stores its reading in the stack tag under FrostDust and also
        // reports it.
        assertEquals(5, dust.m_41783_().m_128451_("FrostDust"));
        assertEquals("Frost dust in this chunk: 5", said(p));
        // The frost dust reading is sent as an overlay message rather than as a chat line.
        assertTrue(p.messages.get(p.messages.size() - 1).overlay());

        data.addPollen(level(), new ChunkPos(pos), 14500);
        use(p, plain);
        // Without a boost, 15000 lies above the 10000 cutoff for extreme. The patterned detector's
        // boost of 5 pushes that cutoff to 60000, so the same chunk reads one band lower.
        assertEquals("Pollen: extreme (15000)", said(p), "no boost: above 10000 is extreme");
        use(p, new ItemStack(ModItem.PATTERNED_SNOW_ACCUMULATION_DETECTOR.get()));
        assertEquals("Pollen: very high (15000)", said(p), "patterned: boost 5 reaches 60000");
    }

    @Test
    void aLegacyDetectionBoostIsConvertedOnAPlayerTickAndRaisesTheBand() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        PollenData.get(level()).addPollen(level(), new ChunkPos(pos), 25000);
        ItemStack detector = new ItemStack(ModItem.SNOW_ACCUMULATION_DETECTOR.get());
        // Writes the boost in the old form, as a plain int at the tag root, which the player tick
        // has to rewrite.
        detector.m_41784_().m_128405_("DetectionBoost", 2);
        p.m_21008_(InteractionHand.MAIN_HAND, detector);
        // A single server tick runs the player tick that converts the stack; the detector sits in
        // the main hand during that tick.
        TestHost.host().tick();
        // The converted form is a list of compounds (NBT type 10) under soldavia. Its first entry
        // carries the id and a data compound holding the level.
        CompoundTag entry = p.m_21205_().m_41783_().m_128437_("soldavia", 10).m_128728_(0);
        assertEquals("detection_boost", entry.m_128461_("id"));
        assertEquals(2, entry.m_128469_("data").m_128451_("level"));
        assertFalse(p.m_21205_().m_41783_().m_128441_("DetectionBoost"));
        // Uses the converted stack, so the band comes from the new entry. 25000 is above the plain
        // 10000 cutoff but below the 30000 that boost 2 gives, hence very high.
        use(p, p.m_21205_());
        assertEquals("Pollen: very high (25000)", said(p), "boost 2 moves the cutoff to 30000");
    }

    @Test
    void samplingNeedleSamplesAMobRefusesASecondSampleAndWritesAReportWithPaper() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        // The zombie stands one block east with a custom name and a frosted effect at amplifier 1,
        // and the sample must record both.
        LivingEntity z = zombie(pos.m_7918_(1, 0, 0));
        z.setCustomName(net.minecraft.network.chat.Component.m_237113_("Bob"));
        z.m_7292_(new net.minecraft.world.effect.MobEffectInstance(ModEffects.FROSTED.get(), 300, 1));
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItem.SAMPLING_NEEDLE.get()));
        assertEquals(InteractionResult.SUCCESS, p.interactOn(z, InteractionHand.MAIN_HAND));
        CompoundTag sample = SamplingNeedleItem.getSamplingData(p.m_21205_());
        assertEquals("minecraft:zombie", sample.m_128461_("EntityType"));
        assertEquals("Bob", sample.m_128461_("CustomName"));
        // The recorded attributes are 20 max health and 2 armour, the zombie's values at this
        // point.
        assertEquals(20.0, sample.m_128469_("Attributes").m_128459_("MaxHealth"));
        assertEquals(2.0, sample.m_128469_("Attributes").m_128459_("Armor"));
        CompoundTag effect = sample.m_128437_("Effects", 10).m_128728_(0);
        assertEquals("soldavia:frosted", effect.m_128461_("Effect"));
        assertEquals(1, effect.m_128451_("Amplifier"));
        assertFalse(sample.m_128469_("Hyperplasia").m_128471_("Unlocked"));
        assertEquals("Sample taken", said(p));

        // A second interaction while the needle is full is refused with an overlay message.
        p.interactOn(z, InteractionHand.MAIN_HAND);
        assertEquals("The needle already holds a sample", said(p));
        assertTrue(p.messages.get(p.messages.size() - 1).overlay());

        // With vanishing paper in the off hand, the same interaction writes a report instead of
        // refusing. One sheet is used, the needle loses its whole tag, and the report holds
        // exactly the sample taken earlier.
        p.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ModItem.VANISHING_PAPER.get(), 2));
        assertEquals(InteractionResult.SUCCESS, p.interactOn(z, InteractionHand.MAIN_HAND));
        assertNull(p.m_21205_().m_41783_(), "the needle is emptied, tag and all");
        assertEquals(1, p.m_21206_().m_41613_());
        // The report is looked up in the main inventory list; orElseThrow fails the test if none
        // was added there.
        ItemStack report = p.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(ModItem.INSPECTION_REPORT.get())).findFirst().orElseThrow();
        assertEquals(sample, InspectionReportItem.getReportData(report));
        assertEquals("Inspection report written", said(p));
    }

    @Test
    void soulHateBookCopiesTheInfectionCountsIntoItsPages() {
        ServerPlayer p = player(TestHost.area());
        // getIdCounts is used as the live map: the probe entry put here is what the book must
        // copy, and the finally block removes it so later tests don't see it.
        Map<String, Integer> counts = InfectionResistanceData.get(level()).getIdCounts();
        counts.put("r8:probe", 7);
        try {
            ItemStack book = use(p, new ItemStack(ModItem.SOUL_HATE_BOOK.get()));
            CompoundTag tag = book.m_41783_();
            // The book holds one page per id, so the page count equals the size of the whole map,
            // not only the probe entry.
            assertEquals(counts.size(), tag.m_128451_("totalPages"));
            assertEquals(0, tag.m_128451_("currentPage"));
            assertEquals(InfectionResistanceData.INFECTION_THRESHOLD, tag.m_128451_("threshold"));
            CompoundTag pages = tag.m_128469_("pages");
            // Pages are keyed compounds; the probe is found by scanning each page for id r8:probe
            // with count 7.
            assertTrue(pages.m_128431_().stream().map(pages::m_128469_)
                    .anyMatch(pg -> pg.m_128461_("id").equals("r8:probe") && pg.m_128451_("count") == 7));
            assertEquals("The soul hate book has been updated", said(p));
        } finally { counts.remove("r8:probe"); }
    }

    @Test
    void smolderingSeekerIsRegisteredAndListsAtMostTenOfEachInChat() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        InfectionResistanceData data = InfectionResistanceData.get(level());
        Map<String, Integer> counts = data.getIdCounts();
        List<String> ids = new ArrayList<>();
        // Adds eleven ids with counts 1 to 11, one more than the chat list shows, so the overflow
        // line must appear.
        for (int i = 0; i < 11; i++) { ids.add("r8:id" + i); counts.put("r8:id" + i, i + 1); }
        // Marks the block under pos as smoldering and following stone; the seeker lists it with
        // its coordinates.
        data.addSmolderingBlockManually(level(), pos.m_7495_(), "minecraft:stone");
        try {
            use(p, new ItemStack(ModItem.SMOLDERING_SEEKER.get()));
            List<String> lines = all(p);
            // The header counts every id in the map, including any that were there before the
            // test.
            assertEquals("Infected block ids: " + counts.size(), lines.get(0));
            // Counts lines of the form name: number and skips the header lines starting with
            // Infected, Scheduled or Smoldering. Exactly ten id lines must be shown.
            assertEquals(10, lines.stream().filter(l -> l.matches(".+: \\d+") && !l.startsWith("Infected") && !l.startsWith("Scheduled") && !l.startsWith("Smoldering")).count());
            // The ids beyond ten are summed up in one line; with 11 ids this reads ...and 1 more.
            assertTrue(lines.contains("...and " + (counts.size() - 10) + " more"), lines.toString());
            // The y is written as 63, one below pos, so this assertion holds only for areas at y
            // 64.
            assertTrue(lines.contains((pos.m_123341_()) + ", 63, " + pos.m_123343_() + " follows minecraft:stone"), lines.toString());
        } finally {
            ids.forEach(counts::remove);
            // The smoldering entry is keyed by the marked position and removed by that key.
            data.getSmolderingBlocks().remove(pos.m_7495_());
        }
    }

    @Test
    void overFasciatedSpecimenRollsItsLootTableIntoTheInventory() {
        ServerPlayer p = player(TestHost.area());
        // One specimen is used up per use, so a stack of 2 leaves 1.
        ItemStack specimens = use(p, new ItemStack(ModItem.OVER_FASCIATED_SPECIMEN.get(), 2));
        assertEquals(1, specimens.m_41613_());
        Set<Item> pool = Set.of(ModItem.GLOWING_ROOT.get(), ModItem.SYMBIOTIC_SEED_POD.get(), ModItem.BLIGHT_SORROW_SAPLING.get(),
                ModItem.SNOWFALL_TARO_SAPLING.get(), ModItem.SOUL_SHARD.get(), ModItem.FROST_DUST.get(), ModItem.PATTERNED_SWORD.get());
        // Every non-empty inventory stack except the specimen stack itself counts as a result, and
        // each one must be one of the seven pool items.
        List<ItemStack> got = p.m_150109_().f_35974_.stream().filter(s -> !s.m_41619_() && s != specimens).toList();
        assertFalse(got.isEmpty());
        assertTrue(got.stream().allMatch(s -> pool.contains(s.m_41720_())), got.toString());
    }

    @Test
    void rootSnowballIsThrownByHandAndByTheDispenserBehaviourSetUpByTheMod() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        // The thrown-item statistic may be absent before the first throw, hence the default of 0.
        int thrown = p.stats.getOrDefault(Stats.f_12982_.m_12902_(ModItem.ROOT_SNOWBALL.get()), 0);
        // One throw uses one ball: 3 become 2, and the statistic rises by one.
        ItemStack balls = use(p, new ItemStack(ModItem.ROOT_SNOWBALL.get(), 3));
        assertEquals(2, balls.m_41613_());
        assertEquals(thrown + 1, p.stats.get(Stats.f_12982_.m_12902_(ModItem.ROOT_SNOWBALL.get())));
        RootSnowball byHand = near(RootSnowball.class, pos).get(0);
        // The hand-thrown ball is queued for cleanup and is also excluded by identity when looking
        // for the dispensed one.
        spawned.add(byHand);
        assertSame(p, byHand.m_19749_());
        // A ball thrown by hand moves at about 1.5 blocks per tick, within 0.05.
        assertEquals(1.5, byHand.m_20184_().m_82553_(), 0.05);

        // The behaviour is looked up in DispenserBlock's registry by item. A null here means no
        // behaviour was registered for the root snowball.
        DispenseItemBehavior behaviour = DispenserBlock.DISPENSER_REGISTRY.get(ModItem.ROOT_SNOWBALL.get());
        assertNotNull(behaviour, "registered at common setup");
        BlockPos dispenser = pos.m_7918_(5, 0, 5);
        // The behaviour is called directly with a position and a facing, and no dispenser block is
        // placed there. It takes one ball from the stack, leaving 1.
        behaviour.dispense(level(), dispenser, Direction.EAST, balls);
        assertEquals(1, balls.m_41613_());
        RootSnowball fired = near(RootSnowball.class, dispenser).stream().filter(b -> b != byHand).findFirst().orElseThrow();
        spawned.add(fired);
        // East is positive x, so a speed above 0.5 along x shows the ball left in the facing
        // direction.
        assertTrue(fired.m_20184_().f_82479_ > 0.5, "flies east");
    }

    @Test
    void saltMashedBeansGrowACropThenSpreadUnderWaterEachForOnePollen() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        PollenData pollen = PollenData.get(level());
        ChunkPos chunk = new ChunkPos(pos);
        // The crop needs the mod's farmland beneath it. Both blocks are placed with flag 3, so
        // neighbours update and clients are told.
        level().m_7731_(pos.m_7495_(), ModBlock.SNOW_ORNAMENTED_FARMLAND.get().m_49966_(), 3);
        level().m_7731_(pos, ModBlock.WINTER_THORN_CROP.get().m_49966_(), 3);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItem.SALT_MASHED_BEAN.get(), 3));
        // A click on the crop's top face must consume the action, move the crop away from its
        // default state and add one pollen to the chunk.
        assertTrue(p.useItemOn(InteractionHand.MAIN_HAND, hit(pos, Direction.UP)).m_19077_());
        assertNotEquals(ModBlock.WINTER_THORN_CROP.get().m_49966_(), level().m_8055_(pos), "grown");
        assertEquals(1, pollen.getPollenValue(chunk));

        BlockPos pool = pos.m_7918_(4, 0, 4);
        // Fills a 5×5 square, centred four blocks east and four south of pos, with the liquid the
        // beans spread under.
        for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) level().m_7731_(pool.m_7918_(x, 0, z), Blocks.f_49990_.m_49966_(), 3);
        // Fixes the level's random seed, so the spread lands in the same places on every run and
        // both plants appear.
        level().f_46441_.random().setSeed(8);
        // The click targets the block under the square's centre, from above. The stack drops from
        // 2 to 1 and the chunk's pollen from 1 to 2.
        assertTrue(p.useItemOn(InteractionHand.MAIN_HAND, hit(pool.m_7495_(), Direction.UP)).m_19077_());
        assertEquals(1, p.m_21205_().m_41613_());
        assertEquals(2, pollen.getPollenValue(chunk));
        long frigid = 0, sea = 0;
        // Counts, over the 25 cells, how many hold aquatic frigid grass and how many hold the
        // vanilla plant the message calls seagrass. The spread must produce both.
        for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) {
            var b = level().m_8055_(pool.m_7918_(x, 0, z)).m_60734_();
            if (b == ModBlock.AQUATIC_FRIGID_GRASS.get()) frigid++;
            if (b == Blocks.f_50037_) sea++;
        }
        assertTrue(sea > 0 && frigid > 0, sea + " seagrass, " + frigid + " aquatic frigid grass");
    }

    static BlockHitResult hit(BlockPos pos, Direction face) {
        // The hit point is the centre of pos raised half a block, on its top face, and is marked
        // as not inside the block.
        return new BlockHitResult(Vec3.m_82512_(pos).m_82520_(0, 0.5, 0), face, pos, false);
    }

    @Test
    void soreCloudSubstanceLyingOnTheGroundForAHundredTicksBursts() {
        BlockPos pos = TestHost.area();
        // Only resets the shared player and stands it seven blocks north of the cloud.
        player(pos.m_7918_(0, 0, -7));
        // a soil for the sore grass that adds no pollen of its own (frosted dirt would on a random tick)
        level().m_7731_(pos.m_7918_(-1, -1, -1), Blocks.f_50127_.m_49966_(), 3);
        LivingEntity z = zombie(pos.m_7918_(1, 0, 0));
        ((net.minecraft.world.entity.Mob) z).setNoAi(true);
        ItemEntity cloud = spawn(new ItemEntity(level(), 0, 0, 0, new ItemStack(ModItem.SORE_CLOUD_SUBSTANCE.get(), 2)), pos);
        // A pickup delay far longer than the hundred ticks keeps the stack from being collected,
        // and zero motion keeps it on its block.
        cloud.m_32010_(1000);
        cloud.m_20256_(Vec3.f_82478_);
        long before = PollenData.get(level()).getPollenValue(new ChunkPos(pos));
        // After 99 ticks the stack still exists and its GroundTime in persistent data has counted
        // to 99. The hundredth tick makes it burst and vanish.
        TestHost.host().tick(99);
        assertFalse(cloud.m_213877_());
        assertEquals(99, cloud.getPersistentData().m_128451_("GroundTime"));
        TestHost.host().tick();
        assertTrue(cloud.m_213877_());
        // Effect length scales with item count: 500 × 2 = 1000 ticks, with 2 ticks of slack.
        assertEquals(1000, z.m_21124_(ModEffects.SORE_RUSH.get()).m_19557_(), 2, "500 per item");
        assertTrue(z.m_21023_(ModEffects.FROST_POWDER.get()));
        // Damage is 5 per item, so 10 for two, reduced by the zombie's armour; at least 9 must be
        // lost.
        assertTrue(z.m_21223_() <= z.m_21233_() - 9, "5 per item, less armour");
        // Two items give one plant, which grows on top of the soil placed at -1, -1, -1.
        assertSame(ModBlock.SORE_GRASS.get(), level().m_8055_(pos.m_7918_(-1, 0, -1)).m_60734_(), "one plant for 2 items, at -1/-1");
        // The burst adds 20 pollen on top of whatever the chunk held before.
        assertEquals(before + 20, PollenData.get(level()).getPollenValue(new ChunkPos(pos)));
        // The burst leaves die cloud substance entities behind. They are added to spawned so
        // cleanUp discards them.
        near(Entity.class, pos).stream().filter(e -> e.m_6095_() == ModEntityTypes.DIE_CLOUD_SUBSTANCE.get()).forEach(spawned::add);
    }

    @Test
    void spawnEggsUsedOnABlockSpawnTheirMob() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = player(pos);
        // Eggs and entity types are paired by index, so both lists must stay in the same order.
        List<RegistryObject<Item>> eggs = List.of(ModItem.FROST_BEE_SPAWN_EGG, ModItem.BLINDFROST_BEAST_SPAWN_EGG,
                ModItem.SOUL_DIVE_BEAST_SPAWN_EGG, ModItem.DIE_CLOUD_SUBSTANCE_SPAWN_EGG, ModItem.SNOWFIELD_ZOMBIE_SPAWN_EGG);
        List<RegistryObject<? extends EntityType<?>>> types = List.of(ModEntityTypes.FROST_BEE, ModEntityTypes.BLINDFROST_BEAST,
                ModEntityTypes.SOUL_DIVE_BEAST, ModEntityTypes.DIE_CLOUD_SUBSTANCE, ModEntityTypes.SNOWFIELD_ZOMBIE);
        for (int i = 0; i < eggs.size(); i++) {
            // Gives each egg its own floor: x offsets -4, -2, 0, 2 and 4, one block down and three
            // south, so no mob lands where another stands.
            BlockPos floor = pos.m_7918_(2 * i - 4, -1, 3);
            ItemStack egg = new ItemStack(eggs.get(i).get(), 2);
            p.m_21008_(InteractionHand.MAIN_HAND, egg);
            assertTrue(p.useItemOn(InteractionHand.MAIN_HAND, hit(floor, Direction.UP)).m_19077_());
            assertEquals(1, egg.m_41613_());
            EntityType<?> type = types.get(i).get();
            // Only entities of the expected type in the block just above the floor count, and
            // exactly one must be there.
            List<Entity> born = level().m_45976_(Entity.class, new AABB(floor.m_7494_())).stream().filter(e -> e.m_6095_() == type).toList();
            assertEquals(1, born.size(), type.toString());
            spawned.addAll(born);
        }
    }
}
