// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    BLOCKED, OPEN, WALKABLE, WATER, WATER_BORDER, DANGER_FIRE, DAMAGE_FIRE, COCOA, FENCE, LAVA, DANGER_OTHER, DAMAGE_OTHER
}
