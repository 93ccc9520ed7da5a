// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceLocation;

/** Which advancement is being read. */
public class DeserializationContext {
    private final ResourceLocation id;
    public DeserializationContext(ResourceLocation id) { this.id = id; }
}
