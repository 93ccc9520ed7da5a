// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;

/**
 * Only two of the vanilla item tags are declared.
 */
public final class ItemTags {
    public static final TagKey<Item> f_271298_ = create("hoes"); // HOES
    public static final TagKey<Item> FREEZE_IMMUNE_WEARABLES = create("freeze_immune_wearables");

    private static TagKey<Item> create(String name) { return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(name)); }
}
