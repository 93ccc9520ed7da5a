/*
 * On every living tick of a player, the handler looks for item stacks whose "owner" strengthened
 * data holds an OwnerUUID that differs from the player's id. Each such stack is passed to m_36176_
 * and removed from its slot, and when the level's f_46443_ flag is false, penalties are applied.
 * The penalties scale with the item's soul_crushing_bone, frost_attachment and cloud_sore_rush
 * levels. Hands go through checkAndDropOwnedItem, which clears the slot by hand; armor and
 * inventory stacks go through checkAndDropOwnedItemFromInventory, which finds the slot by object
 * identity. Each stack passes through StrengthenedHelper.convertLegacyFormat before it is checked.
 */
package org.soldavia.hao111111111.events;

import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.strengthened.StrengthenedHelper;
import org.soldavia.hao111111111.utils.DamageSourceUtil;

public class ItemOwnershipHandler {
    
    // === 常量 ===
    private static final ResourceLocation SOUL_CRUSHING_DAMAGE = DamageSourceUtil.SOUL_CRUSHING_DAMAGE;
    
    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();

            // The checks run in this order on every tick: both hands first, then the armor list,
            // then every inventory slot.
            checkAndDropOwnedItem(player, player.m_21205_(), InteractionHand.MAIN_HAND);
            checkAndDropOwnedItem(player, player.m_21206_(), InteractionHand.OFF_HAND);

            for (ItemStack armorStack : player.m_150109_().f_35975_) {
                checkAndDropOwnedItemFromInventory(player, armorStack);
            }

            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                ItemStack stack = player.m_150109_().m_8020_(i);
                checkAndDropOwnedItemFromInventory(player, stack);
            }
        }
    }
    
    private static void checkAndDropOwnedItem(Player player, ItemStack stack, InteractionHand hand) {
        StrengthenedHelper.convertLegacyFormat(stack);
        
        // Stacks with no owner data, or whose owner data lacks OwnerUUID, are left alone. Items
        // owned by this same player are kept.
        if (!stack.m_41619_() && StrengthenedHelper.hasStrengthened(stack, "owner")) {
            CompoundTag ownerData = StrengthenedHelper.getData(stack, "owner");
            if (ownerData != null && ownerData.m_128403_("OwnerUUID")) {
                UUID ownerUUID = ownerData.m_128342_("OwnerUUID");
                
                if (!ownerUUID.equals(player.m_20148_())) {
                    // The levels are read before the stack leaves the player, because the
                    // penalties below are applied only after the stack has been handed on.
                    int soulCrushingLevel = StrengthenedHelper.getLevel(stack, "soul_crushing_bone");
                    int frostAttachmentLevel = StrengthenedHelper.getLevel(stack, "frost_attachment");
                    int cloudSoreRushLevel = StrengthenedHelper.getLevel(stack, "cloud_sore_rush");

                    player.m_36176_(stack, false);
                    // The hand is overwritten with ItemStack.f_41583_ after the stack has gone to
                    // m_36176_, so the player no longer holds it.
                    player.m_21008_(hand, ItemStack.f_41583_);

                    // Penalties run only when the level's f_46443_ flag is false.
                    if (!player.m_9236_().f_46443_) {
                        applyEffects(player, soulCrushingLevel, frostAttachmentLevel, cloudSoreRushLevel);
                    }
                }
            }
        }
    }
    
    private static void checkAndDropOwnedItemFromInventory(Player player, ItemStack stack) {
        StrengthenedHelper.convertLegacyFormat(stack);
        
        if (!stack.m_41619_() && StrengthenedHelper.hasStrengthened(stack, "owner")) {
            CompoundTag ownerData = StrengthenedHelper.getData(stack, "owner");
            if (ownerData != null && ownerData.m_128403_("OwnerUUID")) {
                UUID ownerUUID = ownerData.m_128342_("OwnerUUID");
                
                if (!ownerUUID.equals(player.m_20148_())) {
                    int soulCrushingLevel = StrengthenedHelper.getLevel(stack, "soul_crushing_bone");
                    int frostAttachmentLevel = StrengthenedHelper.getLevel(stack, "frost_attachment");
                    int cloudSoreRushLevel = StrengthenedHelper.getLevel(stack, "cloud_sore_rush");

                    // Unlike the hand path, the slot here is found and cleared before the stack is
                    // handed to m_36176_.
                    removeItemFromInventory(player, stack);
                    player.m_36176_(stack, false);

                    if (!player.m_9236_().f_46443_) {
                        applyEffects(player, soulCrushingLevel, frostAttachmentLevel, cloudSoreRushLevel);
                    }
                }
            }
        }
    }
    
    private static void removeItemFromInventory(Player player, ItemStack stackToRemove) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            // Matching is by reference, not by item equality, so a look-alike stack in another
            // slot is never cleared. The first matching slot ends the search.
            if (stack == stackToRemove) {
                player.m_150109_().m_6836_(i, ItemStack.f_41583_);
                return;
            }
        }
        
        // If no main slot holds this exact object, the armor list is searched next. If neither
        // holds it, nothing is cleared.
        for (int i = 0; i < player.m_150109_().f_35975_.size(); i++) {
            ItemStack stack = player.m_150109_().f_35975_.get(i);
            if (stack == stackToRemove) {
                player.m_150109_().f_35975_.set(i, ItemStack.f_41583_);
                return;
            }
        }
    }
    
    private static void applyEffects(Player player, int soulCrushingLevel, int frostAttachmentLevel, int cloudSoreRushLevel) {
        if (cloudSoreRushLevel > 0) {
            // Level 1 gives 2/31 * 3 + 1 ≈ 1.19, which rounds to 1. Level 10 gives 11/40 * 3 + 1 =
            // 1.825, which rounds to 2. The fraction stays below 1 for any positive level, so the
            // amplifier stays between 1 and 4. SORE_RUSH lasts 2000 ticks.
            int amplifier = (int) Math.round((1 + cloudSoreRushLevel) / (30.0 + cloudSoreRushLevel) * 3.0 + 1);
            player.m_7292_(new MobEffectInstance(ModEffects.SORE_RUSH.get(), 2000, amplifier));
        }

        if (soulCrushingLevel > 0) {
            DamageSource damageSource;
            // On a ServerLevel, the damage source is built from the registry entry keyed by
            // SOUL_CRUSHING_DAMAGE. Any other level falls back to the source from
            // player.m_269291_().m_269264_().
            if (player.m_9236_() instanceof ServerLevel serverLevel) {
                damageSource = new DamageSource(
                    serverLevel.m_9598_()
                        .m_175515_(Registries.f_268580_)
                        .m_246971_(ResourceKey.m_135785_(Registries.f_268580_, SOUL_CRUSHING_DAMAGE))
                );
            } else {
                damageSource = player.m_269291_().m_269264_();
            }

            // chance starts small: level 5 gives 6/15 * 0.1 = 0.04. Base damage is capped at 10,
            // so level 20 still starts from 10.
            float chance = (float) (((soulCrushingLevel + 1) / (double) (soulCrushingLevel + 10)) * 0.1);
            float baseDamage = Math.min(10, soulCrushingLevel);

            boolean canCrit = true;

            // 概率累计循环
            while (canCrit) {
                // Each pass adds one damage and raises the threshold by one before rolling, so the
                // loop runs at least once and the damage always ends above the base. At level 5:
                // the base is 5, and the first pass gives 6 with chance 1.04. A roll of 0.5 (7.5 >
                // 1.04) continues to 7 with chance 2.04. A roll of 0.1 (1.5) then stops the loop,
                // dealing 7.
                baseDamage++;
                chance++;

                if (!(player.m_9236_().f_46441_.m_188501_() * 15 > chance)) {
                    canCrit = false;
                }
            }

            player.m_6469_(damageSource, baseDamage);
        }

        if (frostAttachmentLevel > 0) {
            // The FROSTED amplifier is the level minus one, so level 1 gives amplifier 0. Both
            // frost effects last 200 ticks.
            player.m_7292_(new MobEffectInstance(ModEffects.FROSTED.get(), 200, frostAttachmentLevel - 1));
            player.m_7292_(new MobEffectInstance(ModEffects.FROST_POWDER.get(), 200, 0));
        }
    }
}
