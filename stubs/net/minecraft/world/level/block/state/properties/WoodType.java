// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public record WoodType(String name, BlockSetType setType) {
    private static final Set<WoodType> VALUES = ConcurrentHashMap.newKeySet();
    public static final WoodType OAK = m_61844_(new WoodType("oak", BlockSetType.f_271198_));

    public static WoodType m_61844_(WoodType type) { VALUES.add(type); return type; } // register
}
