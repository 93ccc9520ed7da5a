// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;

/** The plain arrow a bow fires: carries the potion effects of a tipped arrow and hands them to what it hits. */
public class Arrow extends AbstractArrow {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private ItemStack pickup = new ItemStack(Items.f_42412_);

    public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }
    public Arrow(Level level, LivingEntity shooter) { super(EntityType.ARROW, shooter, level); }
    public void setEffectsFromItem(ItemStack stack) {
        effects.clear();
        effects.addAll(PotionUtils.getMobEffects(stack));
        pickup = stack.m_41777_();
        pickup.m_41764_(1);
    }
    protected ItemStack m_7941_() { return pickup.m_41777_(); } // getPickupItem
    protected void m_7761_(LivingEntity target) { // doPostHurtEffects
        super.m_7761_(target);
        // Each effect is applied at full duration; Minecraft cuts the duration of the potion's own
        // effects to an eighth and keeps only custom effects whole.
        for (MobEffectInstance e : effects) target.m_147207_(new MobEffectInstance(e), m_19749_());
    }
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        tag.m_128365_("Item", pickup.m_41739_(new CompoundTag()));
        ListTag list = new ListTag();
        for (MobEffectInstance e : effects) list.add(e.m_19555_(new CompoundTag()));
        tag.m_128365_("CustomPotionEffects", list);
    }
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        if (tag.m_128425_("Item", Tag.TAG_COMPOUND)) pickup = ItemStack.m_41712_(tag.m_128469_("Item"));
        effects.clear();
        ListTag list = tag.m_128437_("CustomPotionEffects", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) { MobEffectInstance e = MobEffectInstance.m_19560_(list.m_128728_(i)); if (e != null) effects.add(e); }
    }
}
