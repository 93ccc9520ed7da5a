// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world;

public enum Difficulty { PEACEFUL, EASY, NORMAL, HARD }
