// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item;

/** The vanilla snowball entity is not in the stand-in; subclasses (the mod's root snowball) throw their own projectile. */
public class SnowballItem extends Item {
    public SnowballItem(Properties p) { super(p); }
}
