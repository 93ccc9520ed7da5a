// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.resources.model;

public class ModelManager {
}
