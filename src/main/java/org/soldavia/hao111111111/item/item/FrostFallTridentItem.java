/*
 * A trident item that adds flat melee damage and an attack-speed-style modifier in the main hand
 * and freezes targets it hits. Releasing it after a long enough hold either launches the player or
 * throws a ThrownFrostFallTrident, and m_5551_ picks the branch from the hold length, the riptide
 * level and the player's surroundings. Hitting entities or blocks wears the stack down, and three
 * ModItem materials repair it.
 */
package org.soldavia.hao111111111.item.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.entity.custom.ThrownFrostFallTrident;
import org.soldavia.hao111111111.item.ModItem;
import org.jetbrains.annotations.NotNull;

public class FrostFallTridentItem extends TridentItem
{
    /**
     * Minimum useDuration in m_5551_. A shorter use does nothing at all, not even the stat.
     */
    public static final int THROW_THRESHOLD_TIME = 10;
    /**
     * The constructor adds this with ADDITION, so it sits on top of the attribute's existing base.
     */
    public static final float BASE_DAMAGE = 12.0F;
    /**
     * Speed of a plain throw. Each riptide level adds 0.5, so level 0 gives 2.5.
     */
    public static final float SHOOT_POWER = 2.5F;
    /**
     * Tag key for soldavia:can_be_frost_dust in the item registry.
     */
    public static final TagKey<Item> DUST = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("soldavia", "can_be_frost_dust"));
    /**
     * Built once in the constructor and shared by every call for the main hand.
     */
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;
    public FrostFallTridentItem(Properties pProperties)
    {
        // 500 is set on the properties before they reach the superclass, so every instance gets
        // the same value.
        super(pProperties.m_41503_(500));
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // Both modifiers use ADDITION: one adds BASE_DAMAGE and the other adds -2.8. Their UUIDs
        // come from the inherited f_41374_ and f_41375_ fields.
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Tool modifier", BASE_DAMAGE, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Tool modifier", -2.8F, AttributeModifier.Operation.ADDITION));
        this.defaultModifiers = builder.build();
    }

    /**
     * Other slots fall back to the superclass, so the tool modifiers apply only while the item is
     * in the main hand.
     */
    public @NotNull Multimap<Attribute, AttributeModifier> m_7167_(@NotNull EquipmentSlot pEquipmentSlot)
    {
        return pEquipmentSlot == EquipmentSlot.MAINHAND ? this.defaultModifiers : super.m_7167_(pEquipmentSlot);
    }

    public void m_5551_(@NotNull ItemStack stack, @NotNull Level level, @NotNull LivingEntity entity, int timeLeft)
    {
        if (entity instanceof Player player)
        {
            // Hold length is the total use duration minus the ticks left. With a duration D and
            // timeLeft D - 12, this gives 12, which passes the threshold.
            int useDuration = this.m_8105_(stack) - timeLeft;
            if (useDuration >= THROW_THRESHOLD_TIME)
            {
                int riptide = EnchantmentHelper.m_44932_(stack);
                // The stat is awarded before either branch runs, including when the durability
                // guard below returns early.
                player.m_36246_(Stats.f_12982_.m_12902_(this));

                // A launch needs a positive riptide level plus one of three conditions: the first
                // call, the f_146808_ field, or the level check together with the check at the
                // player's block. Otherwise the trident is thrown.
                boolean canUseRiptide = riptide > 0 && (player.m_20070_() || player.f_146808_ ||
                        level.m_46471_() && level.m_45527_(player.m_20183_()));

                if (canUseRiptide) {
                    float yRot = player.m_146908_();
                    float xRot = player.m_146909_();
                    // yRot and xRot are in degrees and are turned into radians before the trig
                    // calls, giving a direction from the player's facing.
                    float x = -Mth.m_14031_(yRot * ((float)Math.PI / 180F)) * Mth.m_14089_(xRot * ((float)Math.PI / 180F));
                    float y = -Mth.m_14031_(xRot * ((float)Math.PI / 180F));
                    float z = Mth.m_14089_(yRot * ((float)Math.PI / 180F)) * Mth.m_14089_(xRot * ((float)Math.PI / 180F));
                    // Dividing by length normalises the vector, and the multiplications then scale
                    // its length to exactly power.
                    float length = Mth.m_14116_(x * x + y * y + z * z);
                    // Strength grows with the level: level 1 gives 3 * 2/4 = 1.5, level 2 gives
                    // 2.25 and level 3 gives 3.0.
                    float power = 3.0F * ((1.0F + riptide) / 4.0F);
                    x *= power / length;
                    y *= power / length;
                    z *= power / length;
                    player.m_5997_(x, y, z);
                    player.m_204079_(20);
                    // When this check holds, the player is also moved straight up by 1.1999999
                    // with MoverType.SELF.
                    if (player.m_20096_()) {
                        player.m_6478_(MoverType.SELF, new Vec3(0.0D, 1.1999999D, 0.0D));
                    }

                    // Level 3 and above share one sound, level 2 has its own and level 1 gets the
                    // third.
                    SoundEvent sound = riptide >= 3 ? SoundEvents.f_12519_ : (riptide == 2 ? SoundEvents.f_12518_ : SoundEvents.f_12517_);
                    level.m_6269_(null, player, sound, SoundSource.PLAYERS, 1.0F, 1.0F);
                } else {
                    // The thrown entity, its sound and the stack removal happen only when f_46443_
                    // is false, so the other side produces nothing in this branch.
                    if (!level.f_46443_)
                    {
                        // A stack whose damage is within one of the maximum is not thrown. For a
                        // maximum M, damage M - 1 returns here.
                        if (stack.m_41773_() >= stack.m_41776_() - 1)
                        {
                            return;
                        }
                        // Durability drops by one before the stack goes to the new entity. The
                        // callback passes entity.m_7655_() to p.m_21190_.
                        stack.m_41622_(1, player, p -> p.m_21190_(entity.m_7655_()));
                        ThrownFrostFallTrident thrownTrident = new ThrownFrostFallTrident(level, player, stack);
                        // Speed is SHOOT_POWER plus 0.5 per level. For example, riptide 2 with
                        // canUseRiptide false gives 3.5, with inaccuracy 1.0.
                        thrownTrident.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, SHOOT_POWER + riptide * 0.5F, 1.0F);
                        level.m_7967_(thrownTrident);

                        level.m_6269_(null, thrownTrident, SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0F, 1.0F);

                        // The stack handed to ThrownFrostFallTrident leaves the inventory unless
                        // the abilities flag f_35937_ is set.
                        if (!player.m_150110_().f_35937_) {
                            player.m_150109_().m_36057_(stack);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each hit costs one durability and applies two effects at amplifier 0: FROST_POWDER for 200
     * ticks and FROSTED for 100 ticks. It always returns true.
     */
    public boolean m_7579_(ItemStack pStack, LivingEntity pTarget, @NotNull LivingEntity pAttacker)
    {
        pStack.m_41622_(1, pAttacker, (entity) ->
        {
            entity.m_21166_(EquipmentSlot.MAINHAND);
        });
        pTarget.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 200, 0));
        pTarget.m_7292_(new MobEffectInstance(ModEffects.FROSTED.get(), 100, 0));
        return true;
    }

    public boolean m_6813_(@NotNull ItemStack pStack, Level pLevel, BlockState pState, @NotNull BlockPos pPos, @NotNull LivingEntity pEntityLiving) {
        // Only blocks with a nonzero m_60800_ value cost durability, and they cost 2. True is
        // returned either way.
        if (pState.m_60800_(pLevel, pPos) != 0.0F)
        {
            pStack.m_41622_(2, pEntityLiving, (entity) ->
            {
                entity.m_21166_(EquipmentSlot.MAINHAND);
            });
        }
        return true;
    }

    /**
     * Fixed at 25 for every stack.
     */
    public int m_6473_() {
        return 25;
    }

    /**
     * Only three ModItem entries count as repair material, and the item being repaired is not
     * inspected.
     */
    public boolean m_6832_(@NotNull ItemStack toRepair, ItemStack repair)
    {
        return repair.m_150930_(ModItem.SNOWFALL_TARO.get()) || repair.m_150930_(ModItem.ROOTED_SNOWFALL_TARO.get()) || repair.m_150930_(ModItem.BLINDFROST_BEAST_SLIME.get());
    }
}
