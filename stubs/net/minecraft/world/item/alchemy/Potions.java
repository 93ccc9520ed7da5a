// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Potions {
    public static final Potion EMPTY = register("empty", new Potion());
    public static final Potion f_43599_ = register("water", new Potion()); // WATER
    public static final Potion f_43602_ = register("awkward", new Potion()); // AWKWARD

    private static Potion register(String id, Potion p) { return Registry.register(BuiltInRegistries.POTION, new ResourceLocation(id), p); }
}
