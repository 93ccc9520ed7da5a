/*
 * Decides at mob spawn whether a hostile mob gets patterned gear and a frost powder effect.
 * onMobSpawn filters out entities that are not Mob instances, blacklisted types and mobs with no
 * positive attack damage, then makes two random rolls. When both pass, equipPatternedArmor fills
 * empty armor slots and hands slots to equipAndTagWeapon, and applyFrostPowderEffect runs
 * afterwards. Every new or tagged item goes through RandomNbtFunction.addPatternedArmorTags with
 * the mob that wears it.
 */
package org.soldavia.hao111111111.events;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.soldavia.hao111111111.Soldavia;
import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.loot.functions.RandomNbtFunction;

public class PatternedMobSpawnHandler {
    @SubscribeEvent
    public static void onMobSpawn(MobSpawnEvent.FinalizeSpawn event) {
        // The cast to Object lets the pattern test bind mob, and any non-Mob entity leaves
        // unchanged.
        if (!((Object) event.getEntity() instanceof Mob mob)) {
            return;
        }

        // 检查实体是否在黑名单中
        if (isEntityInBlacklist(mob)) {
            return;
        }

        // 检查实体是否具有攻击力
        if (mob.getAttribute(Attributes.ATTACK_DAMAGE) == null || mob.getAttributeValue(Attributes.ATTACK_DAMAGE) <= 0) {
            // Mobs that lack the attack damage attribute, or have it at zero or below, are
            // skipped.
            return;
        }

        // 获取生成概率（百分比）
        Double spawnChance = ModConfig.PATTERNED_MOB_SPAWN_CHANCE.get();

        // 获取区域难度
        float regionalDifficulty = event.getLevel().getCurrentDifficultyAt(mob.blockPosition()).getEffectiveDifficulty();

        // 基于概率和难度决定是否生成带装备的实体
        if (event.getLevel().getRandom().nextInt(100) < spawnChance
                && event.getLevel().getRandom().nextInt(10) < regionalDifficulty) {
            // Both rolls must pass. A chance of 25.0 accepts 25 of the 100 values, and a
            // difficulty of 2.5 accepts values 0 to 2, so 3 in 10. Difficulty 0 never passes.
            equipPatternedArmor(mob, regionalDifficulty);
            applyFrostPowderEffect(mob);
        }
    }

    private static boolean isEntityInBlacklist(Mob mob) {
        // Entries may be a tag with a leading #, a full id with a colon, or a bare namespace.
        List<? extends String> blacklist = ModConfig.PATTERNED_MOB_BLACKLIST.get();
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(mob.getType());
        
        // A type with no registry key is treated as not blacklisted.
        if (entityId == null)
            return false;

        String entityNamespace = entityId.getNamespace();

        for (String entry : blacklist) {
            // 支持标签过滤，格式为 #命名空间:路径
            if (entry.startsWith("#")) {
                String tagName = entry.substring(1);
                try {
                    ResourceLocation tagLocation = new ResourceLocation(tagName);
                    TagKey<EntityType<?>> tagKey = TagKey.create(ForgeRegistries.ENTITY_TYPES.getRegistryKey(), tagLocation);
                    if (mob.getType().is(tagKey)) {
                        return true;
                    }
                } catch (Exception e) {
                    // A malformed tag name throws while the location is built; the entry is logged
                    // and skipped rather than ending the check.
                    Soldavia.LOGGER.warn("标签格式无效: {}", tagName);
                }
                // Tag entries are never compared as ids or namespaces.
                continue;
            }

            // 支持完整实体ID或命名空间
            if (entry.contains(":")) {
                // For example, "minecraft:zombie" matches only zombies, while "minecraft" on its
                // own matches every type in that namespace.
                if (entry.equals(entityId.toString())) {
                    return true;
                }
            } else {
                if (entry.equals(entityNamespace)) {
                    return true;
                }
            }
        }

        return false;
    }

    private static void equipPatternedArmor(Mob mob, float regionalDifficulty) {
        float baseChance = 0.3f; // 基础概率
        float chanceIncrease = 0.15f; // 每级难度增加的概率
        float maxChance = 0.9f; // 最大装备概率

        // Difficulty 2 gives 0.3 + 0.3 = 0.6, and difficulty 4 gives 0.9, which the cap reaches.
        // Any higher difficulty stays at 0.9.
        float equipChance = baseChance + regionalDifficulty * chanceIncrease;
        equipChance = Math.min(equipChance, maxChance);

        // 装备盔甲
        if (mob.getItemBySlot(EquipmentSlot.HEAD).isEmpty() &&
                mob.getRandom().nextFloat() < equipChance) {
            // Each armor slot rolls on its own and only when empty, so gear the mob already has is
            // never replaced.
            ItemStack helmet = new ItemStack(ModItem.PATTERNED_HELMET.get());
            RandomNbtFunction.addPatternedArmorTags(helmet, mob);
            mob.setItemSlot(EquipmentSlot.HEAD, helmet);
        }

        if (mob.getItemBySlot(EquipmentSlot.CHEST).isEmpty() &&
                mob.getRandom().nextFloat() < equipChance) {
            ItemStack chestplate = new ItemStack(ModItem.PATTERNED_CHESTPLATE.get());
            RandomNbtFunction.addPatternedArmorTags(chestplate, mob);
            mob.setItemSlot(EquipmentSlot.CHEST, chestplate);
        }

        if (mob.getItemBySlot(EquipmentSlot.LEGS).isEmpty() &&
                mob.getRandom().nextFloat() < equipChance) {
            ItemStack leggings = new ItemStack(ModItem.PATTERNED_LEGGINGS.get());
            RandomNbtFunction.addPatternedArmorTags(leggings, mob);
            mob.setItemSlot(EquipmentSlot.LEGS, leggings);
        }

        if (mob.getItemBySlot(EquipmentSlot.FEET).isEmpty() &&
                mob.getRandom().nextFloat() < equipChance) {
            ItemStack boots = new ItemStack(ModItem.PATTERNED_BOOTS.get());
            RandomNbtFunction.addPatternedArmorTags(boots, mob);
            mob.setItemSlot(EquipmentSlot.FEET, boots);
        }

        // Both hands use the same helper, so each may get a sword on its own roll.
        equipAndTagWeapon(mob, EquipmentSlot.MAINHAND, equipChance);
        equipAndTagWeapon(mob, EquipmentSlot.OFFHAND, equipChance);
    }

    private static void equipAndTagWeapon(Mob mob, EquipmentSlot slot, float equipChance) {
        // An empty slot may get a new sword. An occupied slot is only tagged, and only when
        // hasOwnerTags reports true for its item.
        ItemStack currentWeapon = mob.getItemBySlot(slot);
        // Weapons use half the armor chance, so 0.6 becomes 0.3.
        if (currentWeapon.isEmpty() && mob.getRandom().nextFloat() < equipChance * 0.5f) {
            ItemStack weapon = new ItemStack(ModItem.PATTERNED_SWORD.get());
            RandomNbtFunction.addPatternedArmorTags(weapon, mob);
            mob.setItemSlot(slot, weapon);
        } else if (!currentWeapon.isEmpty() &&
                RandomNbtFunction.hasOwnerTags(currentWeapon)) {
            // 为生成时自带的武器添加NBT标签
            RandomNbtFunction.addPatternedArmorTags(currentWeapon, mob);
        }
    }

    private static void applyFrostPowderEffect(Mob mob) {
        // 900秒 = 900 * 20
        int duration = 900 * 20;
        // The duration is 18000 ticks at amplifier 0, with ambient false and both particles and
        // the icon shown.
        MobEffectInstance frostPowderEffect = new MobEffectInstance(ModEffects.FROST_POWDER.get(), duration, 0, false,
                true, true); // 等级0
        mob.addEffect(frostPowderEffect);
    }
}
