/*
 * Drives the headless client against the live test host and checks what it records. Each test puts
 * entities, blocks, items or screens in place through TestHost, then renders with HeadlessClient.
 * It then checks one of three records: the strings the Minecraft instance gathered in its drawn
 * list, the particle engine's particle list, or the client level's effects. Every test shares the
 * host's level and player, so each one removes what it spawned or placed before its assertions
 * run, and a failing assertion leaves nothing behind for later tests.
 */
package org.soldavia.hao111111111.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.HeadlessClient;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.client.gui.InspectionReportScreen;
import org.soldavia.hao111111111.client.gui.SoulHateBookScreen;
import org.soldavia.hao111111111.client.models.BlindfrostBeastModel;
import org.soldavia.hao111111111.client.models.DieCloudSubstanceModel;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.entity.custom.BlindfrostBeast;
import org.soldavia.hao111111111.entity.custom.DieCloudSubstance;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.particle.FloatingRootsParticle;
import org.soldavia.hao111111111.particle.MagicSnowParticle;
import org.soldavia.hao111111111.particle.ModParticles;
import org.soldavia.hao111111111.world.storage.InfectionResistanceData;
import org.soldavia.hao111111111.world.storage.PollenData;

class ClientRenderingTest {
    /**
     * Clears the drawn list, renders one frame for the given viewer and returns a copy. The result
     * holds only this frame's entries and does not change when a later frame clears the list
     * again.
     */
    private static List<String> frame(ServerPlayer viewer) {
        Minecraft.m_91087_().drawn.clear();
        HeadlessClient.frame(TestHost.level(), viewer, 0, 0);
        return List.copyOf(Minecraft.m_91087_().drawn);
    }

    @Test
    void eachMobAndProjectileNearThePlayerIsDrawnByItsRenderer() {
        BlockPos pos = TestHost.area();
        ServerPlayer player = TestHost.playerAt(pos);
        List<RegistryObject<? extends EntityType<?>>> types = List.of(ModEntityTypes.FROST_BEE, ModEntityTypes.BLINDFROST_BEAST,
                ModEntityTypes.SOUL_DIVE_BEAST, ModEntityTypes.DIE_CLOUD_SUBSTANCE, ModEntityTypes.SNOWFIELD_ZOMBIE,
                ModEntityTypes.FROST_FALL_TRIDENT, ModEntityTypes.FROST_EROSION_ARROW, ModEntityTypes.ROOT_SNOWBALL);
        // All eight types spawn three blocks east of the player. The cast is needed because each
        // registry object's spawn returns its own entity type.
        List<Entity> spawned = types.stream().map(t -> (Entity) t.get().spawn(TestHost.level(), pos.m_7918_(3, 0, 0), MobSpawnType.COMMAND)).toList();
        List<String> drawn = frame(player);
        // Removal runs after the frame is captured; the copied list keeps what was drawn.
        spawned.forEach(Entity::m_146870_);
        // Only the five mobs are checked by their texture path. The three projectiles are checked
        // below by other markers: the trident by a part named bb_main, the arrow by its projectile
        // texture, and the snowball by an item entry naming root_snowball.
        for (String mob : List.of("frost_bee", "blindfrost_beast", "soul_dive_beast", "die_cloud_substance", "snowfield_zombie"))
            assertTrue(drawn.contains("entity soldavia:textures/entity/" + mob + ".png"), mob + " not drawn: " + drawn);
        assertTrue(drawn.stream().anyMatch(s -> s.startsWith("part bb_main")), "trident model");
        assertTrue(drawn.contains("arrow soldavia:textures/entity/projectiles/frost_erosion_arrow.png"));
        assertTrue(drawn.stream().anyMatch(s -> s.startsWith("item ") && s.contains("root_snowball")), "thrown snowball item");
    }

    @Test
    void blindfrostJawsAndEachCloudsBonesMoveFromTheirOwnPlace() {
        BlockPos pos = TestHost.area();
        BlindfrostBeast beast = TestHost.spawn(ModEntityTypes.BLINDFROST_BEAST.get(), pos);
        DieCloudSubstance moved = TestHost.spawn(ModEntityTypes.DIE_CLOUD_SUBSTANCE.get(), pos.m_7918_(3, 0, 0));
        TestHost.host().tick(20); // the cloud's bones get new random offsets every 20 ticks
        // This cloud spawns only after the 20 ticks, so it has had no offset change, and its bone2
        // position is expected to stay at zero.
        DieCloudSubstance still = TestHost.spawn(ModEntityTypes.DIE_CLOUD_SUBSTANCE.get(), pos.m_7918_(-3, 0, 0));
        ModelPart beastRoot = BlindfrostBeastModel.createBodyLayer().m_171564_();
        // Poses the beast model once, with 7 as the fourth argument.
        new BlindfrostBeastModel<>(beastRoot).m_6973_(beast, 0, 0, 7, 0, 0);
        ModelPart cloudRoot = DieCloudSubstanceModel.createBodyLayer().m_171564_();
        DieCloudSubstanceModel model = new DieCloudSubstanceModel(cloudRoot); // one renderer's model draws both clouds
        // Both clouds are posed into the same ModelPart tree, moved first and still second in each
        // frame. After the loop the parts therefore hold the still cloud's pose.
        for (int frame = 0; frame < 60; frame++) {
            model.m_6973_(moved, 0, 0, frame, 0, 0);
            model.m_6973_(still, 0, 0, frame, 0, 0);
        }
        ModelPart bone2 = cloudRoot.m_171324_("bone").m_171324_("bone2");
        // This snapshot is taken right after the still cloud was posed last.
        List<Float> stillBone = List.of(bone2.f_104200_, bone2.f_104201_, bone2.f_104202_);
        // Posing the moved cloud once more makes bone2 show its pose for the final assertion.
        model.m_6973_(moved, 0, 0, 60, 0, 0);
        List.of(beast, moved, still).forEach(Entity::m_146870_);
        ModelPart head = beastRoot.m_171324_("bone").m_171324_("body").m_171324_("head");
        // Both jaws must end within 0.1 of 2.5 on the y field.
        assertEquals(2.5F, head.m_171324_("mouth_up").f_104201_, 0.1F, "jaws move around their layer offset");
        assertEquals(2.5F, head.m_171324_("mouth_down").f_104201_, 0.1F);
        assertEquals(List.of(0F, 0F, 0F), stillBone, "the still cloud keeps its bones");
        // After 61 posings bone2's x must lie within 0.02 of the moved cloud's own offset.
        assertEquals(moved.getBone1OffsetX(), bone2.f_104200_, 0.02F, "the moved cloud's bones reach its own offsets");
    }

    @Test
    void blightSorrowChestIsDrawnWithTheVanillaChestParts() {
        BlockPos pos = TestHost.area();
        // Flag 3 makes the block change notify neighbours and clients, so the client frame sees
        // the chest.
        TestHost.level().m_7731_(pos, ModBlock.BLIGHT_SORROW_CHEST.get().m_49966_(), 3);
        // The viewer stands two blocks east of the chest.
        List<String> drawn = frame(TestHost.playerAt(pos.m_7918_(2, 0, 0)));
        TestHost.level().m_7471_(pos, false);
        // Each of the three chest parts must be drawn with exactly one cube.
        assertTrue(drawn.containsAll(List.of("part lid cubes=1", "part lock cubes=1", "part bottom cubes=1")), drawn.toString());
    }

    @Test
    void rootsAreDrawnOnAnOverRootedMobOnceTheSyncPacketArrived() {
        BlockPos pos = TestHost.area();
        ServerPlayer player = TestHost.playerAt(pos);
        Entity cloud = ModEntityTypes.DIE_CLOUD_SUBSTANCE.get().spawn(TestHost.level(), pos.m_7918_(2, 0, 0), MobSpawnType.COMMAND);
        // This frame is drawn before any host tick, so the cloud has not yet run its first aiStep.
        assertFalse(frame(player).stream().anyMatch(s -> s.startsWith("part roots")), "no roots before the effect");
        // the cloud's first aiStep gives itself OVER_ROOTING, and adding it sends the sync packet
        TestHost.host().tick();
        List<String> drawn = frame(player);
        cloud.m_146870_();
        assertTrue(drawn.contains("part roots cubes=1"), drawn.toString());
    }

    @Test
    void particlesComeFromTheModsProviders() {
        BlockPos pos = TestHost.area();
        TestHost.playerAt(pos);
        ServerLevel level = TestHost.level();
        // This is a live reference to the particle engine's list, so later assertions see the
        // particles present at that moment.
        List<Particle> particles = Minecraft.m_91087_().f_91061_.particles;
        // The particle is added on the client level at a fixed y of 70 and with zero velocity.
        HeadlessClient.clientLevel(level).m_7106_(ModParticles.MAGIC_SNOW_PARTICLE.get(), pos.m_123341_(), 70, pos.m_123343_(), 0, 0, 0);
        assertTrue(particles.stream().anyMatch(p -> p instanceof MagicSnowParticle), particles.toString());
        // 500 pollen puts the chunk well above the threshold of 100 named below.
        PollenData.get(level).addPollen(level, new net.minecraft.world.level.ChunkPos(pos), 500);
        Entity cloud = ModEntityTypes.DIE_CLOUD_SUBSTANCE.get().spawn(level, pos.m_7918_(2, 0, 0), MobSpawnType.COMMAND);
        // the stationary cloud gives itself Over Rooting, whose tick (every 100 ticks) sends floating roots when pollen > 100;
        // each host tick also draws a client frame, and magic snow lives 40 to 119 frames
        TestHost.host().tick(121);
        cloud.m_146870_();
        assertTrue(particles.stream().anyMatch(p -> p instanceof FloatingRootsParticle), particles.toString());
        assertTrue(particles.stream().noneMatch(p -> p instanceof MagicSnowParticle), "magic snow expired");
    }

    @Test
    void blocksNearThePlayerAnimateOnTheClient() {
        BlockPos pos = TestHost.area();
        ServerPlayer player = TestHost.playerAt(pos);
        TestHost.level().m_7731_(pos.m_7918_(1, 0, 0), ModBlock.ROOT_TORCH.get().m_49966_(), 3);
        // The expected flame sits at the torch block's centre: the torch is one block east, so x
        // gets +1.5, y +0.7 and z +0.5. For example, pos (10, 64, 5) gives "at 11.5,64.7,5.5".
        // Matching uses endsWith, because the start of each effect entry is not compared.
        String flame = "particle " + net.minecraft.core.particles.ParticleTypes.f_123810_ + " at " + (pos.m_123341_() + 1.5) + "," + (pos.m_123342_() + 0.7) + "," + (pos.m_123343_() + 0.5);
        // A live collection, so the loop below sees effects as each frame adds them.
        java.util.Collection<String> seen = HeadlessClient.clientLevel(TestHost.level()).effects;
        // The loop stops at the first frame that shows the flame, or after 2000 frames.
        for (int i = 0; i < 2000 && seen.stream().noneMatch(e -> e.endsWith(flame)); i++) frame(player); // each frame animates 667 random blocks within 16
        TestHost.level().m_7471_(pos.m_7918_(1, 0, 0), false);
        assertTrue(seen.stream().anyMatch(e -> e.endsWith(flame)));
    }

    @Test
    void toughBoneBowPullFollowsTheDrawTime() {
        ServerPlayer player = TestHost.playerAt(TestHost.area());
        ItemStack bow = new ItemStack(ModItem.TOUGH_BONE_BOW.get());
        player.m_21008_(InteractionHand.MAIN_HAND, bow);
        // Four of Items.f_42412_ go into slot 9 of the inventory list before the bow is used.
        player.m_150109_().f_35974_.set(9, new ItemStack(net.minecraft.world.item.Items.f_42412_, 4));
        bow.use(TestHost.level(), player, InteractionHand.MAIN_HAND);
        // Ten ticks into the draw, pull is expected at 0.5 within 0.051, which matches a full draw
        // of about 20 ticks. Pulling reads 1.0 while the bow is in use.
        TestHost.host().tick(10);
        ClampedItemPropertyFunction pull = ItemProperties.m_117829_(bow.m_41720_(), new ResourceLocation("pull"));
        ClampedItemPropertyFunction pulling = ItemProperties.m_117829_(bow.m_41720_(), new ResourceLocation("pulling"));
        assertEquals(0.5F, pull.call(bow, null, player, 0), 0.051F);
        assertEquals(1.0F, pulling.call(bow, null, player, 0));
        // Once released, pulling drops to 0.
        player.releaseUsingItem();
        assertEquals(0.0F, pulling.call(bow, null, player, 0));
    }

    @Test
    void inspectionReportAndSoulHateBookScreensDrawTheirData() {
        BlockPos pos = TestHost.area();
        ServerPlayer player = TestHost.playerAt(pos);
        ServerLevel level = TestHost.level();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItem.SAMPLING_NEEDLE.get()));
        player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        // The needle is used first with an empty off hand, then again with vanishing paper in the
        // off hand. The report then comes from the inventory, and orElseThrow fails the test if
        // none was made.
        player.m_21120_(InteractionHand.MAIN_HAND).use(level, player, InteractionHand.MAIN_HAND);
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ModItem.VANISHING_PAPER.get()));
        player.m_21120_(InteractionHand.MAIN_HAND).use(level, player, InteractionHand.MAIN_HAND);
        ItemStack report = player.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(ModItem.INSPECTION_REPORT.get())).findFirst().orElseThrow();
        player.m_21008_(InteractionHand.MAIN_HAND, report);
        // Using the report on the client level is what sets the current screen.
        report.use(HeadlessClient.clientLevel(level), player, InteractionHand.MAIN_HAND);
        Screen screen = Minecraft.m_91087_().f_91080_;
        assertInstanceOf(InspectionReportScreen.class, screen);
        // The report must draw the sampled max health as a text entry at 0,0 with colour #0.
        assertTrue(frame(player).contains("text Max Health: 20.0 @0,0 #0"), "report shows the sampled attributes");

        // Records one smoldering stone block at pos, so the book has at least one entry to page
        // through.
        InfectionResistanceData.get(level).addSmolderingBlockManually(level, pos, "minecraft:stone");
        ItemStack book = new ItemStack(ModItem.SOUL_HATE_BOOK.get());
        player.m_21008_(InteractionHand.MAIN_HAND, book);
        // The book is used on the server level first, then on the client level, which opens the
        // screen.
        book.use(level, player, InteractionHand.MAIN_HAND);
        book.use(HeadlessClient.clientLevel(level), player, InteractionHand.MAIN_HAND);
        assertInstanceOf(SoulHateBookScreen.class, Minecraft.m_91087_().f_91080_);
        List<String> drawn = frame(player);
        // Closes the screen before asserting, so later tests do not start with the book open.
        Minecraft.m_91087_().m_91152_(null);
        assertTrue(drawn.stream().anyMatch(s -> s.startsWith("text 1 / ")), drawn.toString());
    }
}
