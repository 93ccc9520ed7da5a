/*
 * Registers five potions built from ModEffects: three FROSTED variants and two FROST_AVOIDANCE
 * variants, each a single MobEffectInstance with a fixed duration and amplifier. The effects are
 * looked up with .get() inside the suppliers, so the ModEffects entries must already be registered
 * when these potions are built. register(IEventBus) attaches POTIONS to the bus passed in.
 */
package org.soldavia.hao111111111.potion;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.soldavia.hao111111111.effect.ModEffects;

public class ModPotions {
    public static final DeferredRegister<Potion> POTIONS =
            DeferredRegister.create(ForgeRegistries.POTIONS, "soldavia");

    /**
     * Durations are in ticks, at 20 per second: 900 is 45 seconds, the long form doubles it to
     * 1800, and the strong form halves it to 450 while raising the amplifier from 0 to 1.
     */
    public static final RegistryObject<Potion> FROST_POTION = POTIONS.register("frost_potion",
            () -> new Potion(
                    new MobEffectInstance(ModEffects.FROSTED.get(), 900, 0)
            ));

    public static final RegistryObject<Potion> LONG_FROST_POTION = POTIONS.register("long_frost_potion",
            () -> new Potion(
                    new MobEffectInstance(ModEffects.FROSTED.get(), 1800, 0)
            ));

    public static final RegistryObject<Potion> STRONG_FROST_POTION = POTIONS.register("strong_frost_potion",
            () -> new Potion(
                    new MobEffectInstance(ModEffects.FROSTED.get(), 450, 1)
            ));

    /**
     * Frost avoidance lasts 3600 ticks, or 9600 in the long form; it has no strong variant.
     */
    public static final RegistryObject<Potion> FROST_AVOIDANCE_POTION = POTIONS.register("frost_avoidance_potion",
            () -> new Potion(
                    new MobEffectInstance(ModEffects.FROST_AVOIDANCE.get(), 3600, 0)
            ));

    public static final RegistryObject<Potion> LONG_FROST_AVOIDANCE_POTION = POTIONS.register("long_frost_avoidance_potion",
            () -> new Potion(
                    new MobEffectInstance(ModEffects.FROST_AVOIDANCE.get(), 9600, 0)
            ));

    public static void register(IEventBus eventBus) {
        POTIONS.register(eventBus);
    }
}
