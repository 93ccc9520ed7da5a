/*
 * Registers the mod's ten mob effects through one deferred register, so each effect class is built
 * only when the registry fires, and exposes each entry as a RegistryObject that other code
 * resolves with get(). The static fields are queued in declaration order when the class loads.
 * register(eventBus) must then attach the register to the mod event bus before registration runs,
 * or every get() on these entries fails.
 */
package org.soldavia.hao111111111.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.soldavia.hao111111111.effect.buff.FrostAvoidance;
import org.soldavia.hao111111111.effect.buff.FrozenEarthBlessing;
import org.soldavia.hao111111111.effect.buff.LifeFasciation;
import org.soldavia.hao111111111.effect.buff.OverRooting;
import org.soldavia.hao111111111.effect.buff.Rhizoid;
import org.soldavia.hao111111111.effect.buff.SoulStrike;
import org.soldavia.hao111111111.effect.debuff.FrostPowder;
import org.soldavia.hao111111111.effect.debuff.Frosted;
import org.soldavia.hao111111111.effect.debuff.SoreRush;
import org.soldavia.hao111111111.effect.debuff.SoulLeakage;

/**
 * Holds every mob effect of the mod under the "soldavia" namespace. Each id string becomes
 * part of the saved registry name, so renaming one breaks references already stored under the old
 * name.
 */
public class ModEffects {
    /**
     * The namespace given here is joined with each id below, so FROSTED is stored as
     * soldavia:frosted.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "soldavia");

    /**
     * Each supplier builds a fresh effect instance when Forge runs registration. Code elsewhere
     * must call get() only after that, and then gets the same registered instance every time.
     */
    public static final RegistryObject<MobEffect> FROSTED = EFFECTS.register("frosted",
            () -> new Frosted());

    public static final RegistryObject<MobEffect> FROST_POWDER =  EFFECTS.register("frost_powder",
            () -> new FrostPowder());

    public static final RegistryObject<MobEffect> OVER_ROOTING =  EFFECTS.register("over_rooting",
            () -> new OverRooting());

    public static final RegistryObject<MobEffect> FROST_AVOIDANCE =  EFFECTS.register("frost_avoidance",
            () -> new FrostAvoidance());

    public static final RegistryObject<MobEffect> LIFE_FASCIATION =  EFFECTS.register("life_fasciation",
            () -> new LifeFasciation());

    public static final RegistryObject<MobEffect> SORE_RUSH =  EFFECTS.register("sore_rush",
            () -> new SoreRush());


    public static final RegistryObject<MobEffect> SOUL_STRIKE =  EFFECTS.register("soul_strike",
            () -> new SoulStrike());

    public static final RegistryObject<MobEffect> FROZEN_EARTH_BLESSING =  EFFECTS.register("frozen_earth_blessing",
            () -> new FrozenEarthBlessing());

    public static final RegistryObject<MobEffect> SOUL_LEAKAGE =  EFFECTS.register("soul_leakage",
            () -> new SoulLeakage());

    public static final RegistryObject<MobEffect> RHIZOID =  EFFECTS.register("rhizoid",
            () -> new Rhizoid());

    /**
     * Call with the mod event bus during mod construction; none of the effects above are
     * registered until this hooks the register into that bus.
     */
    public static void register(IEventBus eventBus) {
        EFFECTS.register(eventBus);
    }
}
