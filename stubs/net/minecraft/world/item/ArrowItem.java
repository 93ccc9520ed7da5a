// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public class ArrowItem extends Item {
    public ArrowItem(Properties p) { super(p); }

    public AbstractArrow m_6394_(Level level, ItemStack stack, LivingEntity shooter) { // createArrow
        Arrow arrow = new Arrow(level, shooter);
        arrow.setEffectsFromItem(stack);
        return arrow;
    }
    public boolean isInfinite(ItemStack stack, ItemStack bow, Player player) {
        int inf = EnchantmentHelper.getTagEnchantmentLevel(Enchantments.f_44952_, bow);
        return inf > 0 && getClass() == ArrowItem.class;
    }
}
