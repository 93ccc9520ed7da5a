// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;

/** Mod bus, before the RegisterEvents: mods create their own registries here. */
public class NewRegistryEvent extends Event {
    public <V> Supplier<IForgeRegistry<V>> create(RegistryBuilder<V> builder) {
        ResourceKey<Registry<V>> key = ResourceKey.m_135788_(builder.getName());
        IForgeRegistry<V> made = ForgeRegistry.custom(key);
        return () -> made;
    }
}
