/*
 * A throwable item that fires RootSnowball projectiles, both when a player uses it and from
 * dispensers once registerDispenseBehavior has run. The use path plays the throw sound, spawns the
 * projectile only where f_46443_ is false, records the stat and takes one item unless the
 * abilities flag is set.
 */
package org.soldavia.hao111111111.item.item;

import net.minecraft.core.Position;
import net.minecraft.core.dispenser.AbstractProjectileDispenseBehavior;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SnowballItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;

import org.soldavia.hao111111111.entity.custom.RootSnowball;
import org.soldavia.hao111111111.item.ModItem;
import org.jetbrains.annotations.NotNull;

public class RootSnowballItem extends SnowballItem
{
    public RootSnowballItem(Properties pProperties) {
        super(pProperties);
    }

    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level pLevel, @NotNull Player pPlayer, @NotNull InteractionHand pHand) {
        ItemStack stack = pPlayer.m_21120_(pHand);
        // Pitch is 0.4 divided by (r * 0.4 + 0.8) for the random float r. For example, r = 0 gives
        // 0.5 and r = 1 would give about 0.33.
        pLevel.m_6263_(null, pPlayer.m_20185_(), pPlayer.m_20186_(), pPlayer.m_20189_(), SoundEvents.f_12473_, SoundSource.NEUTRAL, 0.5F, 0.4F / (pLevel.m_213780_().m_188501_() * 0.4F + 0.8F));
        if (!pLevel.f_46443_) {
            RootSnowball snowball = new RootSnowball(pLevel, pPlayer);
            // The projectile gets the stack before its count is lowered below.
            snowball.m_37446_(stack);
            // Fired along the player's rotation with 0.0F as the third angle, speed 1.5 and
            // inaccuracy 1.0.
            snowball.m_37251_(pPlayer, pPlayer.m_146909_(), pPlayer.m_146908_(), 0.0F, 1.50F, 1.0F);
            pLevel.m_7967_(snowball);
        }

        pPlayer.m_36246_(Stats.f_12982_.m_12902_(this));
        if (!pPlayer.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }

        // The same stack comes back on both sides through m_19092_, even after its count reaches
        // zero.
        return InteractionResultHolder.m_19092_(stack, pLevel.m_5776_());
    }

    /**
     * Must run after ModItem.ROOT_SNOWBALL is available, because its .get() is called immediately.
     * Afterwards each dispense creates a RootSnowball at the dispense position, and unlike the
     * player path, no stack is set on it.
     */
    public static void registerDispenseBehavior() {
        DispenserBlock.m_52672_(ModItem.ROOT_SNOWBALL.get(), new AbstractProjectileDispenseBehavior() {
            @NotNull
            protected Projectile m_6895_(@NotNull Level pLevel, @NotNull Position pPosition, @NotNull ItemStack pStack) {
                return new RootSnowball(pLevel, pPosition.m_7096_(), pPosition.m_7098_(), pPosition.m_7094_());
            }
        });
    }
}
