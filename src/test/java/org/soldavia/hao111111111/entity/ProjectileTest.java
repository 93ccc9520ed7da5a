/*
 * Shoots the mod's three projectiles at a zombie that stands still in the TestHost level and
 * checks the damage, effects, removal, pickup and saved data that follow. shoot aims a projectile
 * from where it stands at the middle of its target's height at speed 1.5 with no spread, adds it
 * to the level and records it so cleanUp discards it. cleanUp also removes every area cloud in a
 * wide box and empties the host player's main inventory list, so trident clouds and picked-up
 * arrows do not leak between tests. Damage figures are scaled by ARMOR_2 for the zombie's armor.
 */
package org.soldavia.hao111111111.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.entity.custom.FrostErosionArrow;
import org.soldavia.hao111111111.entity.custom.RootSnowball;
import org.soldavia.hao111111111.entity.custom.ThrownFrostFallTrident;
import org.soldavia.hao111111111.item.ModItem;

/** The mod's projectiles shot in the host level at a zombie: flight, hit, effects, pickup. */
class ProjectileTest {
    private final List<Entity> spawned = new ArrayList<>();

    /**
     * 0.4 / 25 = 0.016, so 7 damage lands as 6.888 and 8 as 7.872.
     */
    static final float ARMOR_2 = 1 - 0.4F / 25; // a zombie's 2 armor points take 1.6% off

    static ServerLevel level() { return TestHost.level(); }

    LivingEntity zombie(BlockPos pos) {
        net.minecraft.world.entity.monster.Zombie z = TestHost.spawn(EntityType.ZOMBIE, pos);
        z.setNoAi(true); // stands still
        spawned.add(z);
        return z;
    }

    /** Adds p to the level and shoots it from its place at the middle of target. */
    <T extends Projectile> T shoot(T p, Entity target) {
        // Vector from the projectile to half the target's height above its feet.
        Vec3 d = target.m_20182_().m_82520_(0, target.m_20206_() / 2, 0).m_82546_(p.m_20182_());
        // Speed 1.5 along that vector with zero inaccuracy, so the shot is repeatable.
        p.m_6686_(d.f_82479_, d.f_82480_, d.f_82481_, 1.5F, 0.0F);
        level().m_7967_(p);
        spawned.add(p);
        return p;
    }

    @AfterEach
    void cleanUp() {
        spawned.forEach(Entity::m_146870_);
        level().m_45976_(AreaEffectCloud.class, new AABB(-2000, -64, -2000, 2000, 400, 2000)).forEach(Entity::m_146870_);
        // Empties the list the arrow pickup check searches.
        TestHost.freshPlayer(BlockPos.f_121853_.m_6630_(64)).m_150109_().f_35974_.clear();
    }

    @Test
    void rootSnowballSlowsFreezesAndHurtsWhatItHitsThenBursts() {
        BlockPos pos = TestHost.shadedArea();
        LivingEntity z = zombie(pos.m_7918_(4, 0, 0));
        RootSnowball ball = shoot(new RootSnowball(level(), pos.m_123341_() + 0.5, 65, pos.m_123343_() + 0.5), z);
        assertTrue(TestHost.tickUntil(20, () -> z.m_21223_() < z.m_21233_()));
        // The hit takes exactly 1 health.
        assertEquals(z.m_21233_() - 1, z.m_21223_(), 1e-4, "1 freeze damage");
        MobEffectInstance slow = z.m_21124_(MobEffects.f_19597_);
        assertFalse(slow.m_19572_(), "hidden slowness");
        // The hit adds 30 frozen ticks; allowing for 2 thawed per tick, at least 28 remain.
        assertTrue(z.m_146888_() >= 28, "+30 frozen ticks, thawing 2 a tick");
        assertTrue(ball.m_213877_());

        ServerPlayer thrower = TestHost.freshPlayer(pos.m_7918_(-3, 0, 0));
        RootSnowball onGround = shoot(new RootSnowball(level(), thrower), z);
        // Aimed straight down, this ball hits the ground and must be discarded within 10 ticks
        // without giving the thrower Frost Powder.
        onGround.m_20256_(new Vec3(0, -1, 0));
        assertTrue(TestHost.tickUntil(10, onGround::m_213877_), "a block hit discards it too");
        assertFalse(thrower.m_21023_(ModEffects.FROST_POWDER.get()), "the thrower gains powder only on an entity hit");
    }

    @Test
    void frostErosionArrowHitsForFrostPowderAndIsPickedUpAsItself() {
        BlockPos pos = TestHost.shadedArea();
        LivingEntity z = zombie(pos.m_7918_(5, 0, 0));
        ServerPlayer p = TestHost.freshPlayer(pos.m_7918_(-5, 0, 0));
        FrostErosionArrow arrow = new FrostErosionArrow(level(), p);
        arrow.m_6034_(pos.m_123341_() + 0.5, 65, pos.m_123343_() + 0.5);
        shoot(arrow, z);
        assertTrue(TestHost.tickUntil(20, arrow::m_213877_));
        // Speed 1.5 times 4.5 is 6.75, rounded up to 7, then times 0.984 gives 6.888.
        assertEquals(z.m_21233_() - 7 * ARMOR_2, z.m_21223_(), 1e-4, "ceil(speed 1.5 x 4.5) less the zombie's armor");
        assertEquals(200, z.m_21124_(ModEffects.FROST_POWDER.get()).m_19557_(), 1);

        FrostErosionArrow stuck = new FrostErosionArrow(level(), p);
        // Dropped at the player's feet, the arrow lands and must be picked up within 20 ticks as
        // the mod's arrow item.
        stuck.m_6034_(p.m_20185_(), 64.5, p.m_20189_());
        stuck.m_20256_(new Vec3(0, -1, 0));
        level().m_7967_(stuck);
        spawned.add(stuck);
        assertTrue(TestHost.tickUntil(20, stuck::m_213877_), "picked up once in the ground");
        assertTrue(p.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == ModItem.FROST_EROSION_ARROW.get()));
    }

    @Test
    void frostFallTridentTrailsFrostCloudsHitsForEightAndKeepsItsItemThroughNbt() {
        BlockPos pos = TestHost.shadedArea();
        LivingEntity z = zombie(pos.m_7918_(4, 0, 0));
        ServerPlayer p = TestHost.freshPlayer(pos.m_7918_(-7, 0, 0));
        ItemStack stack = new ItemStack(ModItem.FROST_FALL_TRIDENT_ITEM.get());
        ThrownFrostFallTrident t = new ThrownFrostFallTrident(level(), p, stack);
        t.m_6034_(pos.m_123341_() + 0.5, 65.5, pos.m_123343_() + 0.5);
        t.m_20256_(new Vec3(0.6, 0, 0)); // slow, so it flies long enough for a cloud
        level().m_7967_(t);
        spawned.add(t);
        // Waits up to 40 ticks for the hit credited to the player.
        assertTrue(TestHost.tickUntil(40, () -> z.m_21188_() == p));
        assertFalse(level().m_45976_(AreaEffectCloud.class, new AABB(pos).m_82400_(8)).isEmpty(), "cloud trail");
        // 8 times 0.984 is 7.872; the 0.02 tolerance allows for the earlier cloud damage.
        assertEquals(z.m_21233_() - 8 * ARMOR_2, z.m_21223_(), 0.02, "8, less armor (a cloud's 1 freeze damage may come first)");
        assertTrue(z.m_21023_(ModEffects.FROSTED.get()));
        assertTrue(z.m_21023_(ModEffects.FROST_POWDER.get()));

        CompoundTag tag = new CompoundTag();
        // Save, load into a fresh trident, save again: the item id and DealtDamage must survive
        // the round trip.
        t.m_20240_(tag);
        ThrownFrostFallTrident loaded = ModEntityTypes.FROST_FALL_TRIDENT.get().m_20615_(level());
        loaded.m_20258_(tag);
        CompoundTag again = new CompoundTag();
        loaded.m_20240_(again);
        assertEquals("soldavia:frost_fall_trident", again.m_128469_("Trident").m_128461_("id"), "Trident NBT");
        assertTrue(again.m_128471_("DealtDamage"));
    }
}
