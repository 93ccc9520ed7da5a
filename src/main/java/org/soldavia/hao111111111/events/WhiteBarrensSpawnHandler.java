/*
 * Intercepts each finalized mob spawn and decides, in order, three things: whether a plain zombie
 * is replaced by a SnowfieldZombie, whether a mob in the WHITE_BARRENS biome is cancelled for not
 * being whitelisted, and whether a remaining mob with a positive attack attribute becomes a
 * patterned mob. The first two steps run only when the level accessor is a ServerLevel, and each
 * ends the handler with a return once it acts. The third runs for any accessor. Patterned mobs get
 * armor and weapons through equipPatternedArmor and equipAndTagWeapon, which share one equip
 * chance derived from local difficulty, and then a long frost powder effect.
 */
package org.soldavia.hao111111111.events;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.soldavia.hao111111111.Soldavia;
import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.entity.ModEntityTypes;
import org.soldavia.hao111111111.entity.custom.SnowfieldZombie;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.loot.functions.RandomNbtFunction;
import org.soldavia.hao111111111.utils.EntityListHelper;
import org.soldavia.hao111111111.world.biome.ModBiomes;
import org.soldavia.hao111111111.world.storage.PollenData;

/**
 * 白原地区生物生成处理器
 * 1. 控制僵尸->雪原亡者的转化
 * 2. 控制白原生物群系中的生物生成限制
 * 3. 处理花纹生物装备生成
 */
public class WhiteBarrensSpawnHandler {
    
    /**
     * 处理生物生成事件，包括：
     * 1. 僵尸->雪原亡者转化
     * 2. 白原地区生物生成限制
     * 3. 花纹生物装备随机生成
     */
    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        Mob entity = event.getEntity();
        ServerLevelAccessor levelAccessor = event.getLevel();
        
        // 转化和群系限制只在ServerLevel中处理，花纹装备生成对所有情况生效
        if (levelAccessor instanceof ServerLevel serverLevel) {
            // 处理僵尸到雪原亡者的转化逻辑
            if (entity instanceof Zombie && !(entity instanceof SnowfieldZombie)) {
                // SnowfieldZombie is excluded above, so a SnowfieldZombie never takes this branch
                // and instead falls through to the biome and pattern checks.
                Zombie zombie = (Zombie) entity;
                
                // 检查僵尸是否有过度菌根根治状态，如果有则不进行转换
                if (zombie.m_21023_(ModEffects.OVER_ROOTING.get())) {
                    // Returning here also skips the biome whitelist and pattern steps, so such a
                    // zombie spawns exactly as it was.
                    return;
                }
                
                // 获取花粉数据和阈值
                PollenData pollenData = PollenData.get(serverLevel);
                // Casting to int drops any fractional part of the pollen value before the ratio is
                // taken.
                int currentPollen = (int) pollenData.getPollenValue(zombie.m_146902_());
                // The chance scales linearly and is capped at 1: with a threshold of 200, pollen
                // 50 gives 0.25 and pollen 300 gives 1.0. A threshold of 0 gives infinity, hence
                // 1.0, for positive pollen, and NaN for zero pollen, which no random draw is
                // below.
                int threshold = ModConfig.POLLEN_BIOME_CONVERSION_THRESHOLD.get();
                
                // 计算生物群系转换概率（基于花粉值与阈值的比例）
                double conversionChance = Math.min((double)currentPollen / threshold, 1.0);
                
                // 如果在白原地区或者随机到转化概率
                boolean shouldConvert = (serverLevel.m_213780_().m_188500_() < conversionChance) || 
                                       serverLevel.m_204166_(zombie.m_20183_()).m_203565_(ModBiomes.WHITE_BARRENS);
                
                // Being in WHITE_BARRENS forces conversion whatever the roll, so zombies there
                // never reach the whitelist check below.
                if (shouldConvert) {
                    // 创建雪原亡者
                    SnowfieldZombie snowfieldZombie = ModEntityTypes.SNOWFIELD_ZOMBIE.get().m_20615_(serverLevel);
                    // If the entity type yields null, the branch still returns below, leaving the
                    // original zombie spawning unconverted and without patterned gear.
                    if (snowfieldZombie != null) {
                        // 复制位置
                        snowfieldZombie.m_6034_(zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_());
                        
                        // 复制NBT数据
                        CompoundTag tag = zombie.m_20240_(new CompoundTag());
                        // The saved tag carries the zombie's own UUID, so the fresh UUID has to be
                        // set after loading the tag, not before.
                        snowfieldZombie.m_20258_(tag);
                        
                        // 设置新的UUID以避免与原僵尸的UUID冲突
                        snowfieldZombie.m_20084_(UUID.randomUUID());
                        
                        // 尝试直接取消僵尸生成
                        boolean spawnCancelled = false;
                        // Cancelling is tried before the replacement is added; the flag records
                        // whether it worked, so the original is discarded only as a fallback.
                        try {
                            event.setSpawnCancelled(true);
                            spawnCancelled = true;
                        } catch (UnsupportedOperationException e) {
                            // 如果无法直接取消生成，使用替代方法：添加实体后立即移除原僵尸
                            Soldavia.LOGGER.warn("Failed to cancel spawn via setSpawnCancelled, will discard manually. Entity: {}", ForgeRegistries.ENTITY_TYPES.getKey(zombie.m_6095_()));
                        }
                        
                        // 添加雪原亡者到世界
                        serverLevel.m_7967_(snowfieldZombie);
                        
                        // 如果无法直接取消生成事件，则丢弃僵尸实体
                        if (!spawnCancelled) {
                            zombie.m_146870_();
                        }
                    }
                    
                    // 确保不再处理本次生成事件
                    return;
                }
            }
            
            // 检查生物生成群系限制
            // 如果生物在白原生物群系生成且不在白名单中，则取消生成
            if (serverLevel.m_204166_(entity.m_20183_()).m_203565_(ModBiomes.WHITE_BARRENS)) {
                // Any other mob in the biome, including a SnowfieldZombie, is kept only if it
                // matches the whitelist; otherwise it is cancelled or discarded and skips pattern
                // processing.
                if (!EntityListHelper.isEntityInList(entity, ModConfig.WHITE_BARRENS_SPAWN_WHITELIST.get())) {
                    try {
                        event.setSpawnCancelled(true);
                    } catch (UnsupportedOperationException e) {
                        entity.m_146870_(); // 无法取消生成则直接丢弃
                    }
                    return;
                }
            }
        }
        
        // 处理花纹生物装备生成
        // 先检查是否在黑名单中
        if (EntityListHelper.isEntityInList(entity, ModConfig.PATTERNED_MOB_BLACKLIST.get())) {
            // Blacklisted mobs skip the pattern roll entirely; this check and the ones after it
            // run for every accessor type, including non-ServerLevel ones.
            return;
        }
        
        // 检查生物是否拥有攻击属性
        if (entity.m_21051_(Attributes.f_22281_) == null || 
            entity.m_21133_(Attributes.f_22281_) <= 0) {
            // Mobs lacking the attack attribute, or with a value of 0 or below, are never
            // patterned.
            return;
        }
        
        // 获取花纹生物生成概率
        Double spawnChance = ModConfig.PATTERNED_MOB_SPAWN_CHANCE.get();
        
        // 应用本地困难系数
        DifficultyInstance difficultyInstance = event.getDifficulty();
        // Both rolls must pass: spawnChance is read as a percentage against a 0–99 draw, and the
        // second roll passes for draws below localDiffValue, so 2.5 lets 0, 1 and 2 through, which
        // is 30%. With spawnChance 10 the combined chance is 3%.
        float localDiffValue = difficultyInstance.m_19056_();
        
        // 简化随机数判断
        if (levelAccessor.m_213780_().m_188503_(100) < spawnChance && 
            levelAccessor.m_213780_().m_188503_(10) < localDiffValue) {
            // 为花纹生物装备装备
            equipPatternedArmor(entity, localDiffValue);
            
            // 应用霜粉效果
            applyFrostPowderEffect(entity);
        }
    }
    
    
    /**
     * 为花纹生物装备装备
     */
    private static void equipPatternedArmor(Mob entity, float localDiffValue) {
        // 根据本地困难值调整装备生成概率
        // 基础概率30%，每点本地难度增加15%
        float baseEquipChance = 0.3f;
        float equipChancePerDiff = 0.15f;
        float maxEquipChance = 0.9f; // 最大概率90%
        
        // With localDiffValue 2 the chance is 0.3 + 0.3 = 0.6; any value of 4 or more reaches the
        // 0.9 cap, and 0 leaves the base 0.3.
        final float equipChance = Math.min(baseEquipChance + (localDiffValue * equipChancePerDiff), maxEquipChance);
        
        // 随机装备装备
        if (entity.m_6844_(EquipmentSlot.HEAD).m_41619_() && entity.m_217043_().m_188501_() < equipChance) {
            // Each armor slot rolls on its own and only empty slots are filled, so existing armor
            // is never replaced; at 0.6 a full set comes up about 13% of the time (0.6^4).
            ItemStack helmet = new ItemStack(ModItem.PATTERNED_HELMET.get());
            // 使用RandomNbtFunction设置NBT属性
            RandomNbtFunction.addPatternedArmorTags(helmet, entity);
            entity.m_8061_(EquipmentSlot.HEAD, helmet);
        }
        
        if (entity.m_6844_(EquipmentSlot.CHEST).m_41619_() && entity.m_217043_().m_188501_() < equipChance) {
            ItemStack chestplate = new ItemStack(ModItem.PATTERNED_CHESTPLATE.get());
            RandomNbtFunction.addPatternedArmorTags(chestplate, entity);
            entity.m_8061_(EquipmentSlot.CHEST, chestplate);
        }
        
        if (entity.m_6844_(EquipmentSlot.LEGS).m_41619_() && entity.m_217043_().m_188501_() < equipChance) {
            ItemStack leggings = new ItemStack(ModItem.PATTERNED_LEGGINGS.get());
            RandomNbtFunction.addPatternedArmorTags(leggings, entity);
            entity.m_8061_(EquipmentSlot.LEGS, leggings);
        }
        
        if (entity.m_6844_(EquipmentSlot.FEET).m_41619_() && entity.m_217043_().m_188501_() < equipChance) {
            ItemStack boots = new ItemStack(ModItem.PATTERNED_BOOTS.get());
            RandomNbtFunction.addPatternedArmorTags(boots, entity);
            entity.m_8061_(EquipmentSlot.FEET, boots);
        }
        
        // 处理武器装备 - 使用equipAndTagWeapon方法，空槽位可能获得花纹武器，已有带主人标签的武器会重新添加花纹属性标签
        equipAndTagWeapon(entity, EquipmentSlot.MAINHAND, equipChance);
        // Both hands go through the same logic, so a mob can end up holding a patterned sword in
        // each hand.
        equipAndTagWeapon(entity, EquipmentSlot.OFFHAND, equipChance);
    }
    
    /**
     * 为生物装备武器，并为已有的带主人标签的武器添加花纹属性标签
     * @param entity 目标生物
     * @param slot 装备槽位（主手/副手）
     * @param equipChance 基础装备概率
     */
    private static void equipAndTagWeapon(Mob entity, EquipmentSlot slot, float equipChance) {
        ItemStack weapon = entity.m_6844_(slot);
        
        // 如果槽位为空，有概率装备花纹武器
        if (weapon.m_41619_() && entity.m_217043_().m_188501_() < equipChance * 0.5f) {
            // Empty slots roll at half the equip chance, for example 0.3 when equipChance is 0.6.
            ItemStack patternedWeapon = new ItemStack(ModItem.PATTERNED_SWORD.get());
            RandomNbtFunction.addPatternedArmorTags(patternedWeapon, entity);
            entity.m_8061_(slot, patternedWeapon);
        } 
        // 如果槽位已有带主人标签的武器，为其添加花纹属性标签
        else if (!weapon.m_41619_() && RandomNbtFunction.hasOwnerTags(weapon)) {
            // Existing weapons are tagged in place without any roll, but only when hasOwnerTags
            // accepts them; other held items are left untouched.
            RandomNbtFunction.addPatternedArmorTags(weapon, entity);
        }
    }
    
    /**
     * 为花纹生物应用霜粉效果
     */
    private static void applyFrostPowderEffect(Mob entity) {
        int duration = 18000; // 18000 tick，即15分钟
        // The effect is added after the equipment step, so it applies whether or not any gear was
        // actually given.
        MobEffectInstance frostPowder = new MobEffectInstance(ModEffects.FROST_POWDER.get(), duration, 0, false, true, true);
        entity.m_7292_(frostPowder);
    }
}
