// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.storage.loot.functions;

/**
 * Minecraft accepts a serializer for any loot function here.
 */
public class LootItemFunctionType {
    private final LootItemConditionalFunction.Serializer<? extends LootItemConditionalFunction> serializer;

    public LootItemFunctionType(LootItemConditionalFunction.Serializer<? extends LootItemConditionalFunction> serializer) { this.serializer = serializer; }
    public LootItemConditionalFunction.Serializer<? extends LootItemConditionalFunction> getSerializer() { return serializer; }
}
