/*
 * Records a snapshot of a living entity onto the needle's NBT under SamplingData, and turns a
 * filled needle into an inspection report item when vanishing paper is held in the off hand.
 * Right-clicking a mob samples that mob, and using the needle in the air samples the player. Both
 * paths write the result of collectEntityData, which bundles identity, four vanilla attributes
 * plus MaxDamageRate, active effects, extra pollen and hyperplasia state. getSamplingData and
 * clearSamplingData are the shared read and reset helpers, and the tooltip reads the same keys
 * back. A needle holds one sample at a time: a filled needle refuses a new mob unless paper is
 * there to convert it.
 */
package org.soldavia.hao111111111.item.item;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.soldavia.hao111111111.attributes.ModAttributes;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;

/**
 * The sample lives entirely in the stack's NBT, so the class itself keeps no per-needle state.
 */
public class SamplingNeedleItem extends Item {
    public SamplingNeedleItem(Properties properties) {
        super(properties);
    }
    /**
     * Runs when the needle is used on a mob. The client only reports success. The server either
     * samples the target into an empty needle or, when the needle is full, needs vanishing paper
     * in the off hand and converts the main-hand needle into a report.
     */
    @NotNull
    @Override
    public InteractionResult m_6880_(@NotNull ItemStack stack, Player player, @NotNull LivingEntity target, @NotNull InteractionHand hand) {
        if (player.m_9236_().f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (hasSamplingData(stack)) {
            // A full needle without paper keeps its data and fails with a notice, so an existing
            // sample is never overwritten on this path.
            if(player.m_21120_(InteractionHand.OFF_HAND).m_41720_() != ModItem.VANISHING_PAPER.get()) {
                player.m_5661_(Component.m_237115_("item.soldavia.sampling_needle.already_has_data"), true);
                return InteractionResult.FAIL;
            }
            else{
                // If the main-hand needle reads as empty here, it is filled with the player's own
                // data, not the target's, before the report step below reads it back.
                if(SamplingNeedleItem.getSamplingData(player.m_21120_(InteractionHand.MAIN_HAND)).m_128456_()){
                    CompoundTag samplingData = collectEntityData(player);
                    CompoundTag tag = stack.m_41784_();
                    tag.m_128365_("SamplingData", samplingData);
                    stack.m_41751_(tag);
                    player.m_5661_(Component.m_237115_("item.soldavia.sampling_needle.sampling_success"), true);
                    player.m_21008_(hand, stack);
                }
                // Report step: the main-hand sample is copied into a fresh report, the needle is
                // replaced with a copy stripped of its sample, and one paper is used up.
                if(!player.m_9236_().f_46443_){
                    ItemStack reportStack = new ItemStack(ModItem.INSPECTION_REPORT.get());
                    InspectionReportItem.setReportData(reportStack, SamplingNeedleItem.getSamplingData(player.m_21120_(InteractionHand.MAIN_HAND)));
                    // The report receives its data on the line above before the copy is cleared,
                    // so this order keeps the sample from being lost.
                    ItemStack newNeedle = player.m_21120_(InteractionHand.MAIN_HAND).m_41777_();
                    SamplingNeedleItem.clearSamplingData(newNeedle);
                    player.m_21120_(InteractionHand.OFF_HAND).m_41774_(1);
                    player.m_21008_(InteractionHand.MAIN_HAND, newNeedle);
                    // A report that doesn't fit in the inventory is dropped into the world
                    // instead.
                    if (!player.m_150109_().m_36054_(reportStack)) {
                        player.m_36176_(reportStack, false);
                    }
                    player.m_5661_(Component.m_237115_("item.soldavia.inspection_report.created"), true);
                }
            }
            return InteractionResult.SUCCESS;
        }
        // Empty needle: sample the clicked mob.
        CompoundTag samplingData = collectEntityData(target);
        // Get-or-create the tag so the first sample also works on a needle that has no NBT yet.
        CompoundTag tag = stack.m_41784_();
        tag.m_128365_("SamplingData", samplingData);
        stack.m_41751_(tag);
        player.m_5661_(Component.m_237115_("item.soldavia.sampling_needle.sampling_success"), true);
        player.m_21008_(hand, stack);
        return InteractionResult.SUCCESS;
    }

    /**
     * Use in the air, where the main-hand needle decides the branch. With a sample and paper in
     * the off hand, the needle becomes a report as in the mob path. With a sample and no paper,
     * nothing happens. With no sample, the player samples themselves into the stack in the used
     * hand. Every path returns pass.
     */
    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        if(!SamplingNeedleItem.getSamplingData(player.m_21120_(InteractionHand.MAIN_HAND)).m_128456_()){
            if(player.m_21120_(InteractionHand.OFF_HAND).m_41720_() == ModItem.VANISHING_PAPER.get()){
                ItemStack reportStack = new ItemStack(ModItem.INSPECTION_REPORT.get());
                InspectionReportItem.setReportData(reportStack, SamplingNeedleItem.getSamplingData(player.m_21120_(InteractionHand.MAIN_HAND)));
                ItemStack newNeedle = player.m_21120_(InteractionHand.MAIN_HAND).m_41777_();
                SamplingNeedleItem.clearSamplingData(newNeedle);
                player.m_21120_(InteractionHand.OFF_HAND).m_41774_(1);
                player.m_21008_(InteractionHand.MAIN_HAND, newNeedle);
                if (!player.m_150109_().m_36054_(reportStack)) {
                    player.m_36176_(reportStack, false);
                }
                player.m_5661_(Component.m_237115_("item.soldavia.inspection_report.created"), true);
            }
        }
        else{
            CompoundTag samplingData = collectEntityData(player);
            // The sample goes to the stack in the used hand, which may not be the main-hand stack
            // the check above read.
            CompoundTag tag = player.m_21120_(hand).m_41784_();
            tag.m_128365_("SamplingData", samplingData);
            player.m_21120_(hand).m_41751_(tag);
            player.m_5661_(Component.m_237115_("item.soldavia.sampling_needle.sampling_success"), true);
            player.m_21008_(hand, player.m_21120_(hand));
        }
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }
    /**
     * True only for a stack whose tag holds a SamplingData key; its contents aren't checked, so an
     * empty compound still counts as data.
     */
    private boolean hasSamplingData(ItemStack stack) {
        if (stack.m_41783_() != null) {
            return stack.m_41782_() && stack.m_41783_().m_128441_("SamplingData");
        }
        return false;
    }

    /**
     * Builds the compound stored under SamplingData. Example: an unnamed zombie gives EntityType
     * "minecraft:zombie" and an EntityName resolved from the key "entity.minecraft.zombie".
     */
    private CompoundTag collectEntityData(LivingEntity entity) {
        CompoundTag data = new CompoundTag();
        // CustomName is written only for named entities, so readers must check that it is present.
        if (entity.m_8077_()) {
            data.m_128359_("CustomName", Objects.requireNonNull(entity.m_7770_()).getString());
        }
        String entityType = Objects.requireNonNull(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_())).toString();
        data.m_128359_("EntityType", entityType);
        data.m_128359_("EntityName", Component.m_237115_("entity." + entityType.replace(":", ".")).getString());

        CompoundTag attributes = new CompoundTag();
        saveAttribute(attributes, "MaxHealth", entity.m_21051_(Attributes.f_22276_));
        saveAttribute(attributes, "AttackDamage", entity.m_21051_(Attributes.f_22281_));
        saveAttribute(attributes, "Armor", entity.m_21051_(Attributes.f_22284_));
        saveAttribute(attributes, "ArmorToughness", entity.m_21051_(Attributes.f_22285_));
        // MaxDamageRate falls back to 1.0 when the entity lacks the attribute, while the four
        // vanilla attributes fall back to 0.0 in saveAttribute.
        AttributeInstance maxDamageRateAttr = entity.m_21051_(ModAttributes.MAX_DAMAGE_RATE.get());
        if (maxDamageRateAttr != null) {
            attributes.m_128347_("MaxDamageRate", maxDamageRateAttr.m_22135_());
        } else {
            attributes.m_128347_("MaxDamageRate", 1.0);
        }

        data.m_128365_("Attributes", attributes);
        ListTag effects = new ListTag();
        // Each active effect becomes a compound holding its registry id, remaining duration in
        // ticks and amplifier.
        for (MobEffectInstance effect : entity.m_21220_()) {
            CompoundTag effectTag = new CompoundTag();
            effectTag.m_128359_("Effect", Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getKey(effect.m_19544_())).toString());
            effectTag.m_128405_("Duration", effect.m_19557_());
            effectTag.m_128405_("Amplifier", effect.m_19564_());
            effects.add(effectTag);
        }
        data.m_128365_("Effects", effects);
        // The pollen value is truncated to an int, so 12.9 is stored as 12.
        int extraPollen = (int) PollenData.getExtraPollenValue(entity);
        data.m_128405_("ExtraPollen", extraPollen);

        CompoundTag hyperplasiaData = collectHyperplasiaData(entity);
        data.m_128365_("Hyperplasia", hyperplasiaData);
        // This is wall-clock milliseconds since the epoch, not game time.
        data.m_128356_("SamplingTime", System.currentTimeMillis());

        return data;
    }
    /**
     * Reads the "soldavia" section of the entity's persistent data. Value and Type are
     * copied only when HyperplasiaUnlocked exists; without it the result is Unlocked=false and
     * Value=0, with no Type.
     */
    @NotNull
    private static CompoundTag collectHyperplasiaData(LivingEntity entity) {
        CompoundTag hyperplasiaData = new CompoundTag();
        CompoundTag persistentData = entity.getPersistentData().m_128469_("soldavia");
        if (persistentData.m_128441_("HyperplasiaUnlocked")) {
            hyperplasiaData.m_128379_("Unlocked", persistentData.m_128471_("HyperplasiaUnlocked"));
            hyperplasiaData.m_128405_("Value", persistentData.m_128451_("HyperplasiaValue"));
            if (persistentData.m_128441_("HyperplasiaType")) {
                hyperplasiaData.m_128359_("Type", persistentData.m_128461_("HyperplasiaType"));
            }
        } else {
            hyperplasiaData.m_128379_("Unlocked", false);
            hyperplasiaData.m_128405_("Value", 0);
        }
        return hyperplasiaData;
    }

    /**
     * Writes the attribute's current value, or 0.0 when the entity doesn't have that attribute.
     */
    private void saveAttribute(CompoundTag tag, String key, AttributeInstance attribute) {
        if (attribute != null) {
            tag.m_128347_(key, attribute.m_22135_());
        } else {
            tag.m_128347_(key, 0.0);
        }
    }


    /**
     * Reads SamplingData back into the tooltip: a header line, the custom name if one was
     * recorded, the entity name, and max health to one decimal (20 becomes "20.0"). A needle
     * without the key shows only the empty-needle line.
     */
    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        if (hasSamplingData(stack)) {
            CompoundTag samplingData = null;
            if (stack.m_41783_() != null) {
                samplingData = stack.m_41783_().m_128469_("SamplingData");
            }

            tooltip.add(Component.m_237115_("item.soldavia.sampling_needle.tooltip.has_data"));

            if (samplingData != null && samplingData.m_128441_("CustomName")) {
                tooltip.add(Component.m_237110_("item.soldavia.sampling_needle.tooltip.name", samplingData.m_128461_("CustomName")));
            }
            String entityName = null;
            if (samplingData != null) {
                entityName = samplingData.m_128461_("EntityName");
            }
            tooltip.add(Component.m_237110_("item.soldavia.sampling_needle.tooltip.type", entityName));
            CompoundTag attributes = null;
            if (samplingData != null) {
                attributes = samplingData.m_128469_("Attributes");
            }
            double health = 0.0d;
            if (attributes != null) {
                health = attributes.m_128459_("MaxHealth");
            }
            tooltip.add(Component.m_237110_("item.soldavia.sampling_needle.tooltip.health", String.format("%.1f", health)));
        } else {
            tooltip.add(Component.m_237115_("item.soldavia.sampling_needle.tooltip.empty"));
        }
    }

    /**
     * Returns the stored SamplingData compound, or a new empty compound when the stack isn't a
     * needle or has no sample; callers treat an empty result as "no sample".
     */
    public static CompoundTag getSamplingData(ItemStack stack) {
        if(stack.m_41783_() != null) {
            if (stack.m_41720_() instanceof SamplingNeedleItem && stack.m_41782_() && stack.m_41783_().m_128441_("SamplingData")) {
                return stack.m_41783_().m_128469_("SamplingData");
            }
        }
        return new CompoundTag();
    }
    /**
     * Removes the sample and, if that leaves the tag empty, sets the tag to null so the stack
     * carries no NBT at all.
     */
    public static void clearSamplingData(ItemStack stack) {
        if (stack.m_41782_()) {
            if(stack.m_41783_() != null ){
                stack.m_41783_().m_128473_("SamplingData");
            }
            if(stack.m_41783_() != null && stack.m_41783_().m_128456_()){
                stack.m_41751_(null);
            }
        }
    }
    @Override
    public boolean m_41468_() {
        return true;
    }
}
