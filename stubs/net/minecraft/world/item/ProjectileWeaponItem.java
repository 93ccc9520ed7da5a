// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item;

import java.util.function.Predicate;

public abstract class ProjectileWeaponItem extends Item {
    public static final Predicate<ItemStack> ARROW_ONLY = s -> s.m_41720_() instanceof ArrowItem;

    public ProjectileWeaponItem(Properties p) { super(p); }
    public abstract Predicate<ItemStack> getAllSupportedProjectiles();
    public abstract int m_6615_(); // getDefaultProjectileRange
    @Override public int m_6473_() { return 1; } // getEnchantmentValue
}
