/*
 * Puts mod effects on freshly spawned mobs or the shared player, advances the host, and asserts on
 * health, freeze ticks, effect levels and durations, chunk pollen and per-entity data. spawn
 * records each entity so cleanUp can remove them after every test. cleanUp also removes every
 * entity of EntityType.f_20476_ inside a wide box, and resets the shared player's effects, health
 * and the value passed to m_146917_. freshPlayer zeroes that same value and two fields before a
 * test, so tick-exact numbers start from a known state.
 */
package org.soldavia.hao111111111.effect;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.utils.DamageSourceUtil;
import org.soldavia.hao111111111.utils.ModDataHelper;
import org.soldavia.hao111111111.world.storage.InfectionResistanceData;
import org.soldavia.hao111111111.world.storage.PollenData;

/** Each mod effect carried by a mob or the player, ticked by the host, with the hooks ModEventHandlers calls. */
class EffectTest {
    private final List<Entity> spawned = new ArrayList<>();

    static ServerLevel level() { return TestHost.level(); }

    <T extends Entity> T spawn(EntityType<T> type, BlockPos pos) {
        T e = TestHost.spawn(type, pos);
        spawned.add(e);
        return e;
    }

    static ServerPlayer freshPlayer(BlockPos pos) {
        ServerPlayer p = TestHost.freshPlayer(pos);
        p.m_146917_(0);
        // Both fields are set to 0 in one chained assignment.
        p.f_20916_ = p.f_19802_ = 0;
        return p;
    }

    @org.junit.jupiter.api.BeforeAll
    static void boot() { TestHost.host(); }

    @AfterEach
    void cleanUp() {
        spawned.forEach(Entity::m_146870_);
        // The box spans x and z from -1000 to 1000 and y from -64 to 400.
        level().m_6443_(Entity.class, new AABB(-1000, -64, -1000, 1000, 400, 1000), e -> e.m_6095_() == EntityType.f_20476_).forEach(Entity::m_146870_);
        ServerPlayer p = TestHost.player();
        // Iterates over a copy of the key set, because removal changes the map being read.
        new ArrayList<>(p.getActiveEffectsMap().keySet()).forEach(p::m_21195_);
        p.getActiveEffectsMap().clear();
        p.m_21153_(p.m_21233_());
        p.m_146917_(0);
    }

    static MobEffect fx(net.minecraftforge.registries.RegistryObject<MobEffect> o) { return o.get(); }

    @Test
    void frostedFreezesAndHurtsEachSecondAndYieldsToFrostAvoidance() {
        ServerPlayer p = freshPlayer(TestHost.area());
        p.m_7292_(new MobEffectInstance(fx(ModEffects.FROSTED), 200, 0));
        TestHost.host().tick();
        assertTrue(p.f_20916_ > 0, "hurt this tick");
        assertSame(p.m_269291_().m_269109_(), p.getLastDamageSource());
        assertEquals(58, p.m_146888_()); // +60, then thawing 2 in the same tick
        TestHost.host().tick(19);
        // Thawing 2 per tick over 19 ticks takes 58 down to 20.
        assertEquals(20, p.m_146888_(), "thawing only until the next second");
        TestHost.host().tick();
        // On the next 20-tick beat, 20 + 60 - 2 = 78.
        assertEquals(78, p.m_146888_());
        p.m_7292_(new MobEffectInstance(fx(ModEffects.FROST_AVOIDANCE), 400, 0));
        TestHost.host().tick(19);
        assertTrue(p.m_21023_(fx(ModEffects.FROSTED)), "checked on its own 20-tick beat");
        TestHost.host().tick();
        // The 20th tick after avoidance is added ends Frosted, and the freeze value is reset to 0.
        assertFalse(p.m_21023_(fx(ModEffects.FROSTED)));
        assertEquals(0, p.m_146888_());
    }

    @Test
    void frostPowderKillerGainsPollenAndGrowsItsPowder() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = freshPlayer(pos);
        PollenData data = PollenData.get(level());
        ChunkPos chunk = new ChunkPos(pos);
        long before = data.getPollenValueWithDefault(level(), chunk);
        p.m_7292_(new MobEffectInstance(fx(ModEffects.FROST_POWDER), 1000, 0));
        int kills = 0;
        // Kills zombies until the powder's amplifier rises above 0, capped at 40 kills so a
        // regression cannot loop forever.
        while (p.m_21124_(fx(ModEffects.FROST_POWDER)).m_19564_() == 0 && kills < 40) {
            LivingEntity victim = spawn(ModEntityTypes.SNOWFIELD_ZOMBIE.get(), pos.m_7918_(2, 0, 0));
            assertTrue(victim.m_6469_(level().m_269111_().m_269075_(p), 1000f));
            assertFalse(victim.m_6084_());
            kills++;
        }
        // Pollen in the chunk rises by exactly one per kill.
        assertEquals(before + kills, data.getPollenValue(chunk));
        MobEffectInstance powder = p.m_21124_(fx(ModEffects.FROST_POWDER));
        assertEquals(1, powder.m_19564_());
        assertTrue(powder.m_19557_() > 3600, "duration raised by 3600");
    }

    @Test
    void frostPowderHolderDyingFeedsPollenAndLeavesABloom() {
        BlockPos pos = TestHost.area();
        long before = PollenData.get(level()).getPollenValueWithDefault(level(), new ChunkPos(pos));
        Mob zombie = spawn(ModEntityTypes.SNOWFIELD_ZOMBIE.get(), pos);
        zombie.setNoAi(true);
        // Two ticks let the zombie's rhizoid hand it Frost Powder before the kill.
        TestHost.host().tick(2);
        assertTrue(zombie.m_21023_(fx(ModEffects.FROST_POWDER)), "from its rhizoid");
        zombie.m_6469_(level().m_269111_().m_269264_(), 1000f);
        assertEquals(before + 1, PollenData.get(level()).getPollenValue(new ChunkPos(pos)));
        net.minecraft.world.level.block.Block at = level().m_8055_(zombie.m_20183_()).m_60734_();
        // Either of the two blocks may be left where the zombie died.
        assertTrue(at == org.soldavia.hao111111111.blocks.ModBlock.ICE_PETAL_DRYAD_BLOOM.get() || at == org.soldavia.hao111111111.blocks.ModBlock.SNOWFALL_TARO_BLOCK.get(), at.toString());
    }

    @Test
    void overRootingTicksEveryHundredAndCannotBeRemoved() {
        BlockPos pos = TestHost.area();
        Mob bee = spawn(ModEntityTypes.FROST_BEE.get(), pos);
        bee.m_21153_(5f);
        bee.m_7292_(new MobEffectInstance(fx(ModEffects.OVER_ROOTING), 101, 0));
        // Two ticks into a 101-tick effect, the 5-health bee is expected at 10 health.
        TestHost.host().tick(2);
        assertEquals(10f, bee.m_21223_(), 1e-4);
        assertTrue(bee.isPersistenceRequired());
        assertTrue(ModDataHelper.getBoolean(bee, "InternalRooting"));
        assertEquals(-1, bee.m_21124_(fx(ModEffects.FROST_POWDER)).m_19557_());
        assertFalse(bee.m_21195_(fx(ModEffects.OVER_ROOTING)), "removal is cancelled");
        // 100 more ticks pass the 99 ticks left, so the effect has expired and is expected back
        // with a near-endless duration.
        TestHost.host().tick(100);
        MobEffectInstance over = bee.m_21124_(fx(ModEffects.OVER_ROOTING));
        assertNotNull(over, "re-added on expiry");
        assertTrue(over.m_19557_() > 1_000_000_000);
    }

    @Test
    void overRootedMobDyingIsStoredInABloatedTuber() {
        BlockPos pos = TestHost.area();
        Mob bee = spawn(ModEntityTypes.FROST_BEE.get(), pos);
        bee.setNoAi(true);
        // One tick passes before the bee is set to 1 health and hit for 5, enough to kill it.
        TestHost.host().tick();
        bee.m_21153_(1f);
        bee.m_6469_(level().m_269111_().m_269264_(), 5f);
        assertFalse(bee.m_6084_());
        var tuber = (org.soldavia.hao111111111.blocks.entity.BloatedSnowfallTaroTuberBlockEntity) level().m_7702_(pos);
        net.minecraft.nbt.CompoundTag stored = tuber.getEntityData();
        // The tuber at the death position stores a third of the bee's max health; a max of 12
        // would store 4.
        assertEquals(bee.m_21233_() / 3, stored.m_128457_("Health"), 1e-4);
        assertTrue(stored.m_128471_("ResurrectedEntity"));
        assertEquals(bee.m_20148_(), stored.m_128342_("UUID"));
    }

    @Test
    void internalRootingTagGrantsOverRootingWhenHurt() {
        Mob bee = spawn(ModEntityTypes.FROST_BEE.get(), TestHost.area());
        ModDataHelper.putBoolean(bee, "InternalRooting", true);
        bee.m_6469_(level().m_269111_().m_269264_(), 1f);
        assertEquals(Integer.MAX_VALUE, bee.m_21124_(fx(ModEffects.OVER_ROOTING)).m_19557_());
    }

    @Test
    void frostAvoidanceThawsAndCancelsFreezeDamage() {
        ServerPlayer p = freshPlayer(TestHost.area());
        p.m_7292_(new MobEffectInstance(fx(ModEffects.FROST_AVOIDANCE), 100, 0));
        // A freeze value of 300 is expected to drop to 0 after a single tick.
        p.m_146917_(300);
        TestHost.host().tick();
        assertEquals(0, p.m_146888_());
        // Freeze damage is refused outright and health stays at maximum.
        assertFalse(p.m_6469_(p.m_269291_().m_269109_(), 5f));
        assertEquals(p.m_21233_(), p.m_21223_());
    }

    @Test
    void lifeFasciationDoublesItsHealthBonusPerLevel() {
        ServerPlayer p = freshPlayer(TestHost.area());
        double base = p.m_21051_(Attributes.f_22276_).getBaseValue();
        p.m_7292_(new MobEffectInstance(fx(ModEffects.LIFE_FASCIATION), 100, 2));
        // Amplifier 2 is expected to add exactly 20 to max health, and removing the effect
        // restores the base value.
        assertEquals(base + 20, p.m_21233_(), 1e-4);
        p.m_21195_(fx(ModEffects.LIFE_FASCIATION));
        assertEquals(base, p.m_21233_(), 1e-4);
    }

    @Test
    void soreRushExplodesOnlyAbovePollenAndSpreadsToNeighbours() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = freshPlayer(pos);
        // Life Fascination at amplifier 3 raises max health so the 35-point explosion below does
        // not kill the player.
        p.m_7292_(new MobEffectInstance(fx(ModEffects.LIFE_FASCIATION), 1000, 3));
        p.m_21153_(p.m_21233_());
        p.m_7292_(new MobEffectInstance(fx(ModEffects.SORE_RUSH), 1000, 6));
        // Setting the tick count to 99 makes the next tick the 100th, which is the check beat. The
        // first beat runs with no pollen, and the second, at 199 to 200, runs after 200 pollen is
        // added.
        p.f_19797_ = 99;
        TestHost.host().tick();
        assertEquals(p.m_21233_(), p.m_21223_(), "no pollen, no explosion");
        PollenData.get(level()).addPollen(level(), new ChunkPos(pos), 200);
        Mob zombie = spawn(ModEntityTypes.SNOWFIELD_ZOMBIE.get(), pos.m_7918_(1, 0, 0));
        p.f_19797_ = 199;
        TestHost.host().tick();
        // With amplifier 6, a = 6, so the damage is 5 × 7 = 35 and the freeze is 7 × 100 = 700
        // ticks. The freeze check allows a difference of 2 from the thawing in that tick.
        assertEquals(p.m_21233_() - 35, p.m_21223_(), 1e-3, "5(a+1) freeze damage");
        assertEquals(700, p.m_146888_() + 2, 2, "(a+1)*100 freeze ticks");
        // The zombie one block away receives both effects and records the player as its Sore Rush
        // source.
        assertTrue(zombie.m_21023_(fx(ModEffects.SORE_RUSH)) && zombie.m_21023_(fx(ModEffects.FROST_POWDER)));
        assertEquals(p.m_20148_(), ModDataHelper.getUUID(zombie, "SoreRushSource"));
        zombie.m_21195_(fx(ModEffects.SORE_RUSH));
        assertNull(ModDataHelper.getUUID(zombie, "SoreRushSource"), "m_6386_ clears the source");
    }

    @Test
    void soulStrikeAttackerAddsSoulDamageThatMarksChronicLeakage() {
        BlockPos pos = TestHost.area();
        ServerPlayer p = freshPlayer(pos);
        Mob bee = spawn(ModEntityTypes.FROST_BEE.get(), pos.m_7918_(1, 0, 0));
        p.m_7292_(new MobEffectInstance(fx(ModEffects.SOUL_STRIKE), 200, 4));
        bee.m_6469_(level().m_269111_().m_269075_(p), 1f);
        // the nested 5-point soul hit lands inside the hurt cooldown, so only its excess over 1 counts
        assertEquals(bee.m_21233_() - 5, bee.m_21223_(), 1e-4);
        assertEquals(1, ModDataHelper.getInt(bee, "ChronicSoulLeakage"));
    }

    @Test
    void frozenEarthBlessingShieldsAndDropsAFrostCloud() {
        BlockPos pos = TestHost.area();
        Mob holder = spawn(ModEntityTypes.FROST_BEE.get(), pos);
        holder.setNoAi(true);
        ServerPlayer p = freshPlayer(pos.m_7918_(1, 0, 0));
        holder.m_7292_(new MobEffectInstance(fx(ModEffects.FROZEN_EARTH_BLESSING), 400, 8));
        holder.m_6469_(level().m_269111_().m_269264_(), 2f);
        // Absorption is 4 + 5 × 8 = 44, and the 2-point hit leaves 42 with health untouched.
        assertEquals(42f, holder.m_6103_(), 1e-4, "4+5*8 absorption, minus the hit");
        assertEquals(holder.m_21233_(), holder.m_21223_());
        // Eleven ticks later, the player one block away is expected to have Frosted at amplifier 3
        // and Frost Powder.
        TestHost.host().tick(11);
        assertEquals(3, p.m_21124_(fx(ModEffects.FROSTED)).m_19564_());
        assertTrue(p.m_21023_(fx(ModEffects.FROST_POWDER)));
    }

    @Test
    void soulLeakageHurtsEveryFiveTicksAndSmoldersInfectedBlocks() {
        BlockPos pos = TestHost.area();
        Mob bee = spawn(ModEntityTypes.FROST_BEE.get(), pos);
        bee.setNoAi(true);
        // Amplifier 5 gives a large health pool, so 200 ticks of leakage damage cannot kill the
        // bee.
        bee.m_7292_(new MobEffectInstance(fx(ModEffects.LIFE_FASCIATION), 1000, 5));
        bee.m_21153_(bee.m_21233_());
        InfectionResistanceData infection = InfectionResistanceData.get(level());
        // Sets stone's count to the infection threshold and keeps the previous value. The finally
        // block restores it, or removes the key if there was none.
        Integer old = infection.getIdCounts().put("minecraft:stone", InfectionResistanceData.INFECTION_THRESHOLD);
        try {
            bee.m_7292_(new MobEffectInstance(fx(ModEffects.SOUL_LEAKAGE), 400, 0));
            TestHost.host().tick();
            // One tick of leakage costs exactly 1 health.
            assertEquals(bee.m_21233_() - 1, bee.m_21223_(), 1e-4);
            assertFalse(bee.m_21195_(fx(ModEffects.SOUL_LEAKAGE)), "removal is cancelled");
            TestHost.host().tick(200);
            BlockPos below = bee.m_20183_().m_7495_();
            // Collects the 5 × 5 square of positions centred under the bee, each mapped through
            // BlockPos::m_7949_. At least one must have turned to smoldering soil targeting stone.
            List<BlockPos> square = BlockPos.m_121990_(below.m_7918_(-2, 0, -2), below.m_7918_(2, 0, 2)).map(BlockPos::m_7949_).toList();
            assertTrue(square.stream().anyMatch(b -> level().m_8055_(b).m_60713_(org.soldavia.hao111111111.blocks.ModBlock.SMOLDERING_SOIL.get())
                    && "minecraft:stone".equals(infection.getSmolderingBlocks().get(b).m_128461_("target_id"))));
        } finally {
            if (old == null) infection.getIdCounts().remove("minecraft:stone"); else infection.getIdCounts().put("minecraft:stone", old);
        }
    }

    @Test
    void soulCrushingHitsGrantRaiseAndExtendSoulLeakage() {
        Mob zombie = spawn(ModEntityTypes.SNOWFIELD_ZOMBIE.get(), TestHost.area());
        zombie.setNoAi(true);
        zombie.m_7292_(new MobEffectInstance(fx(ModEffects.LIFE_FASCIATION), 1000, 5));
        zombie.m_21153_(zombie.m_21233_());
        var soul = DamageSourceUtil.getSoulCrushingDamage(level());
        zombie.m_6469_(soul, 10f);
        // A 10-point soul hit gives no leakage but raises the chronic count to 1.
        assertFalse(zombie.m_21023_(fx(ModEffects.SOUL_LEAKAGE)), "below 20 gives none");
        assertEquals(1, ModDataHelper.getInt(zombie, "ChronicSoulLeakage"));
        // Eleven ticks pass between hits.
        TestHost.host().tick(11);
        zombie.m_6469_(soul, 25f);
        // A 25-point hit grants leakage for 100 ticks and raises the chronic count to 2.
        assertEquals(100, zombie.m_21124_(fx(ModEffects.SOUL_LEAKAGE)).m_19557_());
        assertEquals(2, ModDataHelper.getInt(zombie, "ChronicSoulLeakage"));
        TestHost.host().tick(11);
        zombie.m_6469_(soul, 30f);
        MobEffectInstance leak = zombie.m_21124_(fx(ModEffects.SOUL_LEAKAGE));
        // The 30-point hit raises the leakage to amplifier 1.
        assertEquals(1, leak.m_19564_());
        // inside the hurt cooldown only the excess over the last hit reaches the event: that hit is the
        // leakage's own 1 point, or 3 when the chronic level's 5% extra soul hit came last: +(29-3)*100 or +(27-3)*100
        assertTrue(leak.m_19557_() == 89 + 26 * 100 || leak.m_19557_() == 89 + 24 * 100, "duration " + leak.m_19557_());
    }

    @Test
    void soulLeakageSparesBlessedHolders() {
        Mob bee = spawn(ModEntityTypes.FROST_BEE.get(), TestHost.area());
        bee.m_7292_(new MobEffectInstance(fx(ModEffects.FROZEN_EARTH_BLESSING), 400, 0));
        bee.m_7292_(new MobEffectInstance(fx(ModEffects.SOUL_LEAKAGE), 400, 3));
        // Thirty ticks with Frozen Earth Blessing present leave health at maximum despite leakage
        // at amplifier 3.
        TestHost.host().tick(30);
        assertEquals(bee.m_21233_(), bee.m_21223_());
    }

    @Test
    void rhizoidOfASnowfieldZombieKeepsFeedingFrostPowder() {
        Mob zombie = spawn(ModEntityTypes.SNOWFIELD_ZOMBIE.get(), TestHost.area());
        TestHost.host().tick(2);
        assertTrue(zombie.m_21023_(fx(ModEffects.RHIZOID)));
        assertEquals(2500, zombie.m_21124_(fx(ModEffects.FROST_POWDER)).m_19557_());
        TestHost.host().tick(100);
        // 100 ticks take 100 from the 2500-tick duration and the rhizoid adds 300, giving 2700
        // within 1.
        assertEquals(2500 - 100 + 300, zombie.m_21124_(fx(ModEffects.FROST_POWDER)).m_19557_(), 1);
    }
}
