// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

/** Only the required parameters are kept: Forge lets any other parameter through. */
public class LootContextParamSets {
    public static final LootContextParamSet f_81410_ = new LootContextParamSet(Set.of()); // EMPTY
    public static final LootContextParamSet CHEST = new LootContextParamSet(Set.of(LootContextParams.f_81460_));
    public static final LootContextParamSet ENTITY = new LootContextParamSet(Set.of(LootContextParams.f_81455_, LootContextParams.f_81460_, LootContextParams.DAMAGE_SOURCE));
    public static final LootContextParamSet BLOCK = new LootContextParamSet(Set.of(LootContextParams.BLOCK_STATE, LootContextParams.f_81460_, LootContextParams.TOOL));
}
