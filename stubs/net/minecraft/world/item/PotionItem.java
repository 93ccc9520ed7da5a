// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;

public class PotionItem extends Item {
    public PotionItem(Properties p) { super(p); }

    /**
     * Unlike Minecraft, the stack also shrinks when a non-player drinks, and no use stat,
     * advancement trigger or drink game event is recorded.
     */
    @Override public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        Player player = entity instanceof Player p ? p : null;
        if (!level.f_46443_) for (MobEffectInstance e : PotionUtils.getMobEffects(stack)) {
            if (e.m_19544_().isInstantenous()) e.m_19544_().applyInstantenousEffect(player, player, entity, e.m_19564_(), 1.0D);
            else entity.m_7292_(new MobEffectInstance(e));
        }
        if (player != null && player.m_150110_().f_35937_) return stack;
        stack.m_41774_(1);
        if (stack.m_41619_()) return new ItemStack(Items.GLASS_BOTTLE);
        if (player != null) player.m_150109_().m_36054_(new ItemStack(Items.GLASS_BOTTLE));
        return stack;
    }
    @Override public int m_8105_(ItemStack stack) { return 32; } // getUseDuration
    @Override public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.DRINK; }
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        player.startUsingItem(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }
    @Override public String getDescriptionId(ItemStack stack) { return PotionUtils.m_43579_(stack).getName(m_5524_() + ".effect."); }
    @Override public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) { // appendHoverText
        // Only each effect's name is listed; Minecraft's tooltip also shows amplifier, duration
        // and attribute modifiers.
        for (MobEffectInstance e : PotionUtils.getMobEffects(stack)) tooltip.add(Component.m_237115_(e.getDescriptionId()));
    }
    @Override public boolean isFoil(ItemStack stack) { return super.isFoil(stack) || !PotionUtils.getMobEffects(stack).isEmpty(); }
}
