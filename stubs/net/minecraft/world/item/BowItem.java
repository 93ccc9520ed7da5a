// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item;

import java.util.function.Predicate;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

public class BowItem extends ProjectileWeaponItem implements Vanishable {
    public BowItem(Properties p) { super(p); }

    @Override public void m_5551_(ItemStack stack, Level level, LivingEntity shooter, int timeLeft) { // releaseUsing
        if (!(shooter instanceof Player player)) return;
        boolean infinite = player.m_150110_().f_35937_ || EnchantmentHelper.getTagEnchantmentLevel(Enchantments.f_44952_, stack) > 0;
        ItemStack ammo = player.m_6298_(stack);
        int charge = ForgeEventFactory.onArrowLoose(stack, level, player, m_8105_(stack) - timeLeft, !ammo.m_41619_() || infinite);
        if (charge < 0 || ammo.m_41619_() && !infinite) return;
        if (ammo.m_41619_()) ammo = new ItemStack(Items.f_42412_);
        float power = m_40661_(charge);
        if (power < 0.1F) return;
        boolean free = player.m_150110_().f_35937_ || ammo.m_41720_() instanceof ArrowItem a && a.isInfinite(ammo, stack, player);
        if (!level.f_46443_) {
            ArrowItem arrowItem = (ArrowItem) (ammo.m_41720_() instanceof ArrowItem ? ammo.m_41720_() : Items.f_42412_);
            AbstractArrow arrow = customArrow(arrowItem.m_6394_(level, ammo, player));
            arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, power * 3.0F, 1.0F);
            if (power == 1.0F) arrow.m_36762_(true);
            int pw = EnchantmentHelper.getTagEnchantmentLevel(Enchantments.f_44988_, stack);
            if (pw > 0) arrow.m_36781_(arrow.m_36789_() + pw * 0.5D + 0.5D);
            int punch = EnchantmentHelper.getTagEnchantmentLevel(Enchantments.f_44989_, stack);
            if (punch > 0) arrow.m_36735_(punch);
            // Minecraft also sets the arrow on fire for 100 seconds when the bow has Flame; this
            // stub ignores that enchantment.
            stack.m_41622_(1, player, e -> e.m_21190_(player.m_7655_()));
            if (free) arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            level.m_7967_(arrow);
        }
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F, 1.0F / (level.m_213780_().m_188501_() * 0.4F + 1.2F) + power * 0.5F);
        // Minecraft then records the bow's use statistic for the player, which this stub never
        // does.
        if (!free && !player.m_150110_().f_35937_) {
            ammo.m_41774_(1);
            if (ammo.m_41619_()) player.m_150109_().m_36057_(ammo);
        }
    }

    public static float m_40661_(int charge) { // getPowerForTime
        float f = charge / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }
    @Override public int m_8105_(ItemStack stack) { return 72000; } // getUseDuration
    @Override public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.BOW; }
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        ItemStack stack = player.m_21120_(hand);
        boolean hasAmmo = !player.m_6298_(stack).m_41619_();
        InteractionResultHolder<ItemStack> r = ForgeEventFactory.onArrowNock(stack, level, player, hand, hasAmmo);
        if (r != null) return r;
        if (!player.m_150110_().f_35937_ && !hasAmmo) return InteractionResultHolder.m_19100_(stack);
        player.startUsingItem(hand);
        return InteractionResultHolder.m_19096_(stack);
    }
    @Override public Predicate<ItemStack> getAllSupportedProjectiles() { return ARROW_ONLY; }
    @Override public int m_6615_() { return 15; } // getDefaultProjectileRange
    public AbstractArrow customArrow(AbstractArrow arrow) { return arrow; }
}
