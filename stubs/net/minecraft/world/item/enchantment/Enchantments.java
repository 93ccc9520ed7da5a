// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobType;

public class Enchantments {
    public static final Enchantment SHARPNESS = register("sharpness", new Enchantment(5) {
        @Override public float getDamageBonus(int level, MobType type) { return 1.0F + Math.max(0, level - 1) * 0.5F; }
    });
    public static final Enchantment MOB_LOOTING = register("looting", new Enchantment(3));
    public static final Enchantment SILK_TOUCH = register("silk_touch", new Enchantment(1));
    public static final Enchantment BLOCK_FORTUNE = register("fortune", new Enchantment(3));
    public static final Enchantment UNBREAKING = register("unbreaking", new Enchantment(3));
    public static final Enchantment f_44988_ = register("power", new Enchantment(5)); // POWER_ARROWS
    public static final Enchantment f_44989_ = register("punch", new Enchantment(2)); // PUNCH_ARROWS
    public static final Enchantment f_44990_ = register("flame", new Enchantment(1)); // FLAMING_ARROWS
    public static final Enchantment f_44952_ = register("infinity", new Enchantment(1)); // INFINITY_ARROWS
    public static final Enchantment LOYALTY = register("loyalty", new Enchantment(3));
    public static final Enchantment RIPTIDE = register("riptide", new Enchantment(3));
    public static final Enchantment CHANNELING = register("channeling", new Enchantment(1));

    private static Enchantment register(String id, Enchantment e) { return Registry.register(BuiltInRegistries.ENCHANTMENT, new ResourceLocation(id), e); }
}
