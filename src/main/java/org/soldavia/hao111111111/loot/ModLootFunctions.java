/*
 * Holds the deferred register for loot item function types in the "soldavia" namespace, and builds
 * the random_nbt type lazily through a supplier that wraps a new RandomNbtFunction.Serializer, so
 * the type exists only once registration runs.
 */
package org.soldavia.hao111111111.loot;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.soldavia.hao111111111.loot.functions.RandomNbtFunction;

/**
 * Registers "soldavia:random_nbt". RANDOM_NBT resolves only after REGISTER is attached to
 * the mod event bus.
 */
public class ModLootFunctions {
    public static final DeferredRegister<LootItemFunctionType> REGISTER =
            DeferredRegister.create(Registries.f_257015_, "soldavia");

    public static final RegistryObject<LootItemFunctionType> RANDOM_NBT =
            REGISTER.register("random_nbt", () -> new LootItemFunctionType(new RandomNbtFunction.Serializer()));
}
