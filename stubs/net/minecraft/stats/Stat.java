// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.stats;

/** One counted statistic: a type and a value of that type (e.g. ITEM_USED of an item). */
public record Stat<T>(StatType<T> type, T value) {}
