/*
 * Tracks per-damage-type resistance for living entities as signed byte values clamped to
 * -100..100, stored in a compound under ROOT_TAG in the entity's persistent data. onLivingHurt
 * records the first damage type seen as a pending ADAPTATION string, and getAdaptation later
 * consumes it. getAdaptation backs up the old value and nudges it by a random step, and the
 * over-rooting effect level limits how many types may be adapted. calibrateAdaptation either
 * restores a higher backed-up value or drops the backup, which lets getAdaptation adapt again.
 * useAdaptation turns the stored value into a damage multiplier and trims air, fire and freeze
 * timers.
 */
package org.soldavia.hao111111111.utils;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.soldavia.hao111111111.config.ModConfig;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.tags.ModNbtTags;

public class Adaptation {

    /**
     * Key of the backup compound; addAdaptation replaces it with a single entry holding the value
     * from before its change.
     */
    public static final String SAVED_ADAPTATION = "adaptation_backed_up";
    public static final String USED_ADAPTATION = "adaptation";

    /// 适配：计数伤害来源
    public static void onLivingHurt(LivingEntity entity,String damageSource) {
        // 适配法前置
        if (!ModDataHelper.hasModDataRoot(entity)) return;
        // Only entities carrying the INTERNAL_ROOTING key inside the root compound record damage
        // at all.
        if(!entity.getPersistentData().m_128469_(ModNbtTags.ROOT_TAG).m_128441_(ModNbtTags.INTERNAL_ROOTING)) return;

        // 记录伤害来源（在记录被清除前只保留第一次调用的伤害数据{adaptation}）
        if(!entity.getPersistentData().m_128469_(ModNbtTags.ROOT_TAG).m_128441_(ModNbtTags.ADAPTATION)){
            ModDataHelper.putString(entity, ModNbtTags.ADAPTATION, damageSource);
        }
    }

    /// 适配：更新适配程度
    public static void getAdaptation(LivingEntity entity){
        // 适配法前置
        CompoundTag mod = entity.getPersistentData().m_128469_(ModNbtTags.ROOT_TAG);
        if (!mod.m_128441_(ModNbtTags.ADAPTATION)){ return; }
        String damageSource = ModDataHelper.getString(entity, ModNbtTags.ADAPTATION);
        if (damageSource == null) { return; }

        // 获取原适配/备份适配T 已使用适配U 负面效果E
        CompoundTag backup = mod.m_128469_(SAVED_ADAPTATION);
        // getCompound hands back an empty compound when the key is missing, so now may not yet be
        // attached to mod; the explicit puts later store it.
        CompoundTag now = mod.m_128469_(USED_ADAPTATION);
        MobEffectInstance overRootingEffect = entity.m_21124_(ModEffects.OVER_ROOTING.get());
        //  存在备份、有过度掘根效果，并且已适配种类数低于过度掘根等级的 才考虑回滚
        boolean is_want_rollback = !backup.m_128456_() && overRootingEffect != null && now.m_128440_() < overRootingEffect.m_19564_();
        // 回滚
        if(is_want_rollback && entity.m_217043_().m_188499_()){
            // Byte entries from the backup overwrite the current values, undoing the last change
            // before a fresh step is applied.
            for (String damageType : backup.m_128431_()) {
                // 1 = 字节类型标签
                if (backup.m_128435_(damageType) == Tag.TAG_BYTE) {
                    byte value = backup.m_128445_(damageType); // 从备份中获取值
                    now.m_128344_(damageType, value); // 将值放入适配数值T
                }
            }
            mod.m_128365_(USED_ADAPTATION, now);
            addAdaptation(damageSource, now, entity);
            mod.m_128365_(USED_ADAPTATION,now);
            // Clearing the pending key matters here, because the next check returns without
            // clearing it while a backup exists, leaving the source to be retried on a later call
            // while onLivingHurt records nothing new.
            mod.m_128473_(ModNbtTags.ADAPTATION);
            return;
        }

        // 存在备份就不再适配
        if (!backup.m_128456_()) return;

        // 适配已满的就不做
        if (now.m_128445_(damageSource) >= 100){
            // getByte reads 0 for an absent type, so only a stored value of exactly 100 lands
            // here; negative values keep adapting.
            mod.m_128473_(ModNbtTags.ADAPTATION);
            return;
        }
        // 如果目前适配中存在相同类型的就继承相同类型的适配数值
        if(now.m_128441_(damageSource)){
            mod.m_128365_(SAVED_ADAPTATION, now);
            addAdaptation(damageSource, now, entity);
        }
        // 不同就按照条件二次适配并修改适配数值字典
        else{
            // 存在过度掘根效果时，按其等级判断是否适配
            if(overRootingEffect != null){
                // 如果已适配种类数多于过度掘根等级，不适配
                if(now.m_128440_() > overRootingEffect.m_19564_()){
                    // With amplifier 1, two adapted types stop here while one still adapts, since
                    // equality passes; rollback uses the stricter below-amplifier test.
                    mod.m_128473_(ModNbtTags.ADAPTATION);
                    return;
                }

                addAdaptation(damageSource, now, entity);
            }
            else{
                // 没有负面效果时，仅在尚无任何适配时适配
                if(now.m_128456_())addAdaptation(damageSource, now, entity);
            }
        }
        // now is written back and the pending source cleared on every path that reaches here, even
        // when no adaptation was made.
        mod.m_128365_(USED_ADAPTATION, now);
        mod.m_128473_(ModNbtTags.ADAPTATION);

    }

    /// 适配：校准适配程度
    public static void calibrateAdaptation(LivingEntity entity,String damageSource){

        CompoundTag mod = entity.getPersistentData().m_128469_(ModNbtTags.ROOT_TAG);

        // 存在备份和已使用适配，才允许校准
        if (mod.m_128441_(SAVED_ADAPTATION) && mod.m_128441_(USED_ADAPTATION)) {
            CompoundTag backup = mod.m_128469_(SAVED_ADAPTATION);
            CompoundTag now = mod.m_128469_(USED_ADAPTATION);

            // 备份中须有该伤害类型的字节值
            if (backup.m_128425_(damageSource, Tag.TAG_BYTE)) {
                byte backupValue = backup.m_128445_(damageSource);
                byte useValue = now.m_128445_(damageSource);

                // A higher backup is copied back; otherwise the backup is dropped. E.g. backup 40
                // with live 33 restores 40, while backup 30 with live 38 removes the backup.
                if(backupValue > useValue){
                    // 备份适配 > 使用适配 赋值
                    now.m_128344_(damageSource, backupValue);
                    mod.m_128365_(USED_ADAPTATION, now);
                } else{
                    mod.m_128473_(SAVED_ADAPTATION);
                }
            }
        }
    }

    /**
     * Overwrites the whole backup compound with one entry, so only the most recently adjusted type
     * can be restored by calibration or rollback.
     */
    private static void addAdaptation(String damageSource, CompoundTag now, LivingEntity entity) {

        // 创建CompoundTag并录入
        CompoundTag one = new CompoundTag();

        byte originalValue = now.m_128445_(damageSource);
        one.m_128344_(damageSource, originalValue);
        entity.getPersistentData().m_128469_(ModNbtTags.ROOT_TAG).m_128365_(SAVED_ADAPTATION, one);


        // A random step bounded by -10 and 10 is added only while the magnitude is under 100; the
        // sum stays in byte range because 99 plus 10 is well under 127.
        if (Math.abs(originalValue) < 100) {
            byte step = (byte) entity.m_217043_().m_216339_(-10, 10);
            originalValue += step;
        }

        // Clamps overshoot to the limits, e.g. 95 + 8 = 103 becomes 100 and -97 - 9 = -106 becomes
        // -100.
        if (Math.abs(originalValue) > 100) {
            originalValue = originalValue < -100 ? (byte) -100 : (byte) 100;
        }

        now.m_128344_(damageSource, originalValue);
    }

    /// 使用适配：返回原版伤害的修正
    public static Double useAdaptation(DamageSource source, LivingEntity target){
        // Returns a multiplier for incoming damage, which is 1.0 when there is no mod data, no
        // adaptation compound or no damage-type key.
        if (!ModDataHelper.hasModDataRoot(target)) return 1.0;
        CompoundTag mod = target.getPersistentData().m_128469_(ModNbtTags.ROOT_TAG);
        if (!mod.m_128441_(USED_ADAPTATION)) return 1.0;
        CompoundTag used_adaptation = mod.m_128469_(USED_ADAPTATION);
        String used_damage_type = source.m_269150_().m_203543_().map(key -> key.m_135782_().toString()).orElse(null);
        if (used_damage_type == null){
            return 1.0;
        }
        // 使用已适配中的相关伤害
        byte used_data= used_adaptation.m_128445_(used_damage_type);

        // 溺水伤害：适配大于60并且氧气低于20才有效
        if (source.equals(target.m_269291_().m_269063_()) && used_data > 60 && target.m_20146_() < 20) {
            // 适配每超过60一点就多回复7.5点氧气，上限300
            target.m_20301_(Math.min(300,target.m_20146_() + Math.round((used_data-60) * 7.5f)));

        }
        // 着火伤害：适配大于20并且剩余着火时间高于20才有效
        if (source.equals(target.m_269291_().m_269549_()) && used_data > 20 && target.m_20094_() > 20) {
            // Fire ticks shrink by the adapted percentage, e.g. a value of 50 cuts 100 remaining
            // ticks to 50.
            target.m_7311_(Math.max(0, Math.round(target.m_20094_() * (1 - used_data * 0.01f))));
        }
        // 冰冻伤害：适配大于20并且冰冻时间高于20才有效
        if (source.equals(target.m_269291_().m_269109_()) && used_data > 20 && target.m_146888_() > 20) {
            // Freeze ticks scale the same way, so a value of 100 clears them.
            target.m_146917_(Math.max(0, Math.round(target.m_146888_() * (1 - used_data * 0.01f))));
        }
        // 默认减伤
        double used_damage = 1.0 - 0.8 * used_data * 0.01;
        // 读取配置并处理加伤结构
        List<? extends String> applyTargets = ModConfig.ADAPTATION_DAMAGE_MODIFIERS.get();
        // Without config the multiplier is 1 - 0.8*value/100, so 100 gives 0.2 and -50 gives 1.4.
        // With config, each entry that matches multiplies the 0.8 base, e.g. a match with factor
        // 1.25 at value 100 gives 1 - 1.0 = 0.
        if (applyTargets != null) {
            double buff_damage = 0.8;
            for (String entry : applyTargets) {
                if (entry == null || entry.isEmpty()) {
                    continue; // 跳过非法条目
                }
                // Entries split on a literal pipe; entries without exactly two parts or with an
                // unparsable number are skipped silently.
                String[] parts = entry.split("\\|");
                if (parts.length != 2) {
                    continue; // 跳过格式错误的条目
                }

                String typeOrTag = parts[0].trim(); // 第一部分是伤害类型或标签
                String floatStr = parts[1].trim();  // 第二部分是浮点数
                double buffValue;
                // 解析浮点数
                try {
                    buffValue = Double.parseDouble(floatStr);
                } catch (NumberFormatException e) {
                    continue;
                }
                boolean isDamageTypeMatch = false;
                if (typeOrTag.startsWith("#") ) {
                    // 检查伤害标签
                    String tagStr = typeOrTag.substring(1);
                    ResourceLocation tagId = ResourceLocation.m_135820_(tagStr);
                    // tryParse yields null for an invalid id, so a bad tag string is skipped
                    // rather than throwing.
                    if (tagId == null) {
                        continue; // 跳过非法标签
                    }
                    TagKey<DamageType> damageTag = TagKey.m_203882_(Registries.f_268580_, tagId);
                    isDamageTypeMatch = source.m_269533_(damageTag);
                } else if (typeOrTag.equals(used_damage_type)) {
                    // 检查具体伤害类型
                    isDamageTypeMatch = true;
                }

                if (isDamageTypeMatch) {
                    // 与 Base Weaken 相乘
                    buff_damage *= buffValue;
                }

            }
            // Recomputed from the product, so when no entry matches the result equals the default
            // above.
            used_damage = 1.0 - buff_damage * used_data * 0.01;
        }

        return used_damage;
    }



}
