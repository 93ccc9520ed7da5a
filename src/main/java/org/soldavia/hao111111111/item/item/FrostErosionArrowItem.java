/*
 * Makes this arrow item produce the mod's own arrow entity when it is shot.
 */
package org.soldavia.hao111111111.item.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.soldavia.hao111111111.entity.custom.FrostErosionArrow;
import org.jetbrains.annotations.NotNull;

/**
 * Arrow item that bows fire as a FrostErosionArrow.
 */
public class FrostErosionArrowItem extends ArrowItem {
    public FrostErosionArrowItem(Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull AbstractArrow m_6394_(@NotNull Level level, @NotNull ItemStack stack, @NotNull LivingEntity shooter) {
        // The stack is never read, so every arrow of this item becomes the same kind of entity,
        // built from the level and the shooter.
        return new FrostErosionArrow(level, shooter);
    }
}
