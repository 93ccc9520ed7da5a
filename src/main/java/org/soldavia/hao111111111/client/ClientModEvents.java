/*
 * Hooks client setup into the mod event bus: item property functions for the bone bow and the
 * frost dust detector, screens for three menu types, providers for two particle types, entity and
 * block entity renderers, and model layer definitions keyed by ModModelLayers. Two
 * FMLClientSetupEvent handlers both defer their work through enqueueWork. Two instance handlers
 * also react to entities leaving a client level and to item tooltips, where strengthen entries on
 * the stack become tooltip lines.
 */
package org.soldavia.hao111111111.client;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.soldavia.hao111111111.blocks.entity.ModBlockEntities;
import org.soldavia.hao111111111.client.gui.DustAbsorberScreen;
import org.soldavia.hao111111111.client.gui.SurgeFrostDustGeneratorScreen;
import org.soldavia.hao111111111.client.gui.TransmutationFurnaceScreen;
import org.soldavia.hao111111111.client.models.BlindfrostBeastModel;
import org.soldavia.hao111111111.client.models.DieCloudSubstanceModel;
import org.soldavia.hao111111111.client.models.FrostBeeModel;
import org.soldavia.hao111111111.client.models.FrostFallTridentModel;
import org.soldavia.hao111111111.client.models.RootsModel;
import org.soldavia.hao111111111.client.models.SnowfieldZombieModel;
import org.soldavia.hao111111111.client.models.SoulDiveBeastModel;
import org.soldavia.hao111111111.client.renderer.entity.BlightSorrowChestRenderer;
import org.soldavia.hao111111111.client.renderer.entity.BlindfrostBeastRenderer;
import org.soldavia.hao111111111.client.renderer.entity.DieCloudSubstanceRenderer;
import org.soldavia.hao111111111.client.renderer.entity.FrostBeeRenderer;
import org.soldavia.hao111111111.client.renderer.entity.FrostErosionArrowRenderer;
import org.soldavia.hao111111111.client.renderer.entity.SnowfieldZombieRenderer;
import org.soldavia.hao111111111.client.renderer.entity.SoulDiveBeastRenderer;
import org.soldavia.hao111111111.client.renderer.entity.ThrownFrostFallTridentRenderer;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.inventory.ModMenuTypes;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.item.item.FrostDustDetector;
import org.soldavia.hao111111111.particle.FloatingRootsParticle;
import org.soldavia.hao111111111.particle.MagicSnowParticle;
import org.soldavia.hao111111111.particle.ModParticles;
import org.soldavia.hao111111111.strengthened.StrengthenedHelper;
import org.soldavia.hao111111111.strengthened.strengthens.strengthened;

/**
 * Registered only on the client dist, since every class it touches is client-side rendering or
 * screen code.
 */
@Mod.EventBusSubscriber(modid = "soldavia", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs these registrations on the main thread, as setup events themselves run
        // in parallel.
        event.enqueueWork(() -> {
            FrostDustDetector.registerProperties();
            registerBowAnimationProperties();
        });
    }

    /**
     * 注册骨弓的动画属性
     */
    private static void registerBowAnimationProperties() {
        // pull属性：拉弓进度
        ItemProperties.register(ModItem.TOUGH_BONE_BOW.get(), new ResourceLocation("pull"), 
            (itemStack, clientLevel, livingEntity, seed) -> {
                // With no holder, the bow shows as undrawn.
                if (livingEntity == null) {
                    return 0.0F;
                }
                // Zero unless the holder is using this very stack instance (a reference
                // comparison). Otherwise the tick difference over 20 gives the draw: 10 ticks
                // gives 0.5 and 20 gives 1.0, and nothing caps it above 1.0.
                return livingEntity.m_21211_() != itemStack ? 0.0F : (itemStack.m_41779_() - livingEntity.m_21212_()) / 20.0F;
            });
        
        // pulling属性：是否正在拉弓
        ItemProperties.register(ModItem.TOUGH_BONE_BOW.get(), new ResourceLocation("pulling"), 
            (itemStack, clientLevel, livingEntity, seed) -> 
                livingEntity != null && livingEntity.m_6117_() && livingEntity.m_21211_() == itemStack ? 1.0F : 0.0F);
    }

    @SubscribeEvent
    public void onEntityLeaveWorld(EntityLeaveLevelEvent event) {
        // Only client levels clear the cached data, keyed by the entity's m_19879_ value, so
        // entries don't remain for entities that are gone.
        if (event.getLevel().f_46443_) {
            OverRootingClientData.removeEntityData(event.getEntity().m_19879_());
        }
    }

    /** Adds each strengthen on the stack, in the list's order, as its name and detail lines. */
    @SubscribeEvent
    public void onItemTooltip(ItemTooltipEvent event) {
        ListTag list = StrengthenedHelper.getList(event.getItemStack());
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            // Ids with no matching strengthen are skipped, so unknown entries add no lines.
            strengthened entry = StrengthenedHelper.getStrengthenedById(tag.m_128461_("id"));
            if (entry == null) continue;
            // Name and detail are both built from the entry's own data tag, so two entries with
            // the same id can read differently.
            CompoundTag data = tag.m_128469_("data");
            event.getToolTip().add(entry.GetName(data));
            event.getToolTip().add(entry.GetDetail(data));
        }
    }
    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // Each particle type needs its provider registered before it can be spawned on the client.
        // The event fires while the particle engine is still being made, so they go through it.
        event.registerSpriteSet(
                ModParticles.FLOATING_ROOTS_PARTICLE.get(),
                FloatingRootsParticle.Provider::new
        );

        event.registerSpriteSet(
                ModParticles.MAGIC_SNOW_PARTICLE.get(),
                MagicSnowParticle.Provider::new
        );
    }
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each entity type is paired with a renderer factory that the game calls when it builds
        // its renderers.
        event.registerEntityRenderer(ModEntityTypes.FROST_FALL_TRIDENT.get(), ThrownFrostFallTridentRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.FROST_BEE.get(), FrostBeeRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.BLINDFROST_BEAST.get(), BlindfrostBeastRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.FROST_EROSION_ARROW.get(), FrostErosionArrowRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SOUL_DIVE_BEAST.get(), SoulDiveBeastRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.DIE_CLOUD_SUBSTANCE.get(), DieCloudSubstanceRenderer::new);
        // The chest is a block entity, so it uses the block entity variant of the call.
        event.registerBlockEntityRenderer(ModBlockEntities.BLIGHT_SORROW_CHEST.get(), BlightSorrowChestRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SNOWFIELD_ZOMBIE.get(), SnowfieldZombieRenderer::new);
        // The root snowball has no model of its own and is drawn as its item by the stock
        // thrown-item renderer at scale 1.0.
        event.registerEntityRenderer(ModEntityTypes.ROOT_SNOWBALL.get(), context -> new ThrownItemRenderer(context, 1.0F, false));

    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Each enqueued task pairs a menu type with its screen constructor, which the client uses
        // when a menu of that type opens.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenuTypes.DUST_ABSORBER_MENU.get(), DustAbsorberScreen::new);
        });

        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenuTypes.TRANSMUTATION_FURNACE_MENU.get(), TransmutationFurnaceScreen::new);
        });

        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenuTypes.SURGE_FROST_DUST_GENERATOR_MENU.get(), SurgeFrostDustGeneratorScreen::new);
        });
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each location from ModModelLayers gets the body layer its model builds; all seven
        // constants are registered here.
        event.registerLayerDefinition(ModModelLayers.FROST_BEE, FrostBeeModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.FROST_FALL_TRIDENT, FrostFallTridentModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.BLINDFROST_BEAST, BlindfrostBeastModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.SOUL_DIVE_BEAST, SoulDiveBeastModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.ROOTS, RootsModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.DIE_CLOUD_SUBSTANCE, DieCloudSubstanceModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.SNOWFIELD_ZOMBIE, SnowfieldZombieModel::createBodyLayer);
    }
}
