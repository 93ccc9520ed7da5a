/*
 * Bootstraps the mod when the loader constructs it: every deferred register is attached to the mod
 * event bus, then the common config, the anvil crafting advancement trigger and the custom
 * "strengthened" ingredient serializer are registered. Listeners are added last. Common setup
 * comes from the mod bus, command registration from the Forge bus, and client handlers are added
 * only on a client distribution. Setup work that touches shared game tables is pushed through
 * enqueueWork, so packets, anvil and brewing recipes and the dispenser behaviour are registered
 * together on the main thread.
 */
package org.soldavia.hao111111111;

import com.mojang.logging.LogUtils;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.slf4j.Logger;
import org.soldavia.hao111111111.advancement.AnvilCraftingTrigger;
import org.soldavia.hao111111111.attributes.ModAttributes;
import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.blocks.entity.ModBlockEntities;
import org.soldavia.hao111111111.client.ClientModEvents;
import org.soldavia.hao111111111.command.ModCommand;
import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.inventory.ModMenuTypes;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.item.item.RootSnowballItem;
import org.soldavia.hao111111111.loot.ModLootFunctions;
import org.soldavia.hao111111111.network.PacketHandler;
import org.soldavia.hao111111111.particle.ModParticles;
import org.soldavia.hao111111111.potion.ModPotions;
import org.soldavia.hao111111111.recipes.ModRecipeTypes;
import org.soldavia.hao111111111.recipes.anvil.ModAnvilRecipes;
import org.soldavia.hao111111111.recipes.brewing.ModBrewingRecipes;
import org.soldavia.hao111111111.strengthened.ModStrengthenedRegistries;
import org.soldavia.hao111111111.strengthened.ingredient.StrengthenedIngredientSerializer;

@Mod(Soldavia.MODID)
public class Soldavia {
    public static final String MODID = "soldavia";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Soldavia() {
        // Deferred registers only take effect if they are attached to this bus during
        // construction, before the registry events fire. Adding one later leaves its entries
        // unregistered.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItem.ITEMS.register(modBus);
        ModBlock.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModEntityTypes.register(modBus);
        ModEffects.register(modBus);
        ModPotions.register(modBus);
        ModMenuTypes.MENUS.register(modBus);
        ModParticles.PARTICLE_TYPES.register(modBus);
        ModRecipeTypes.register(modBus);
        ModLootFunctions.REGISTER.register(modBus);
        ModAttributes.ATTRIBUTES.register(modBus);
        ModStrengthenedRegistries.STRENGTHENED.register(modBus);
        // Written with its full name because the imported ModConfig is the mod's own class, which
        // holds the spec.
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, ModConfig.SPEC);
        // Adds the trigger to vanilla's trigger table so advancement JSON can name it.
        CriteriaTriggers.m_10595_(AnvilCraftingTrigger.INSTANCE);
        // Ingredient JSON whose type is "soldavia:strengthened" is read back through this
        // serializer.
        CraftingHelper.register(new ResourceLocation(MODID, "strengthened"), StrengthenedIngredientSerializer.INSTANCE);
        // Runs once, after the registries are filled.
        modBus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, this::commonSetup);
        // Fires each time a server builds its command dispatcher, so commands are added again on
        // reloads.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, RegisterCommandsEvent.class, this::registerCommands);
        // ClientModEvents.onEntityLeaveWorld is an instance handler of a FORGE-bus event.
        if (FMLEnvironment.dist == Dist.CLIENT) MinecraftForge.EVENT_BUS.register(new ClientModEvents());
    }

    /**
     * enqueueWork defers the four registrations to the main thread, so they do not run on the
     * parallel setup threads. They run in the order written, packets first.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            PacketHandler.register();
            ModAnvilRecipes.registerRecipes();
            ModBrewingRecipes.registerRecipes();
            RootSnowballItem.registerDispenseBehavior();
        });
    }

    /**
     * Hands the server's dispatcher to ModCommand, which adds the mod's commands to it.
     */
    private void registerCommands(RegisterCommandsEvent event) {
        ModCommand.register(event.getDispatcher());
    }
}
