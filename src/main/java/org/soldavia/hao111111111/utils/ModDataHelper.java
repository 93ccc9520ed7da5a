/*
 * Keeps all of the mod's per-entity values in one compound, the "soldavia" tag inside the entity's
 * persistent data. Writers create that compound on demand. Readers never do, and they return a
 * fixed default (false, 0, null, 0.0 or the caller's value) when the compound or key is missing.
 * Both paths first move legacy top-level keys into the compound, so old saves are read and written
 * through the same place.
 */
package org.soldavia.hao111111111.utils;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.LivingEntity;

public class ModDataHelper {
    // 获取或创建模组数据容器
    private static CompoundTag getOrCreateModData(LivingEntity entity) {
        // All mod keys live in one compound under "soldavia". Tag type 10 is the NBT
        // compound type.
        CompoundTag persistentData = entity.getPersistentData();
        // 确保主模组数据容器存在
        if (!persistentData.m_128425_("soldavia", Tag.TAG_COMPOUND)) {
            // 迁移旧数据（如果存在）
            migrateOldData(persistentData);
            // 创建新的模组数据容器（迁移未创建时）
            if (!persistentData.m_128425_("soldavia", Tag.TAG_COMPOUND)) {
                // Reached only when migration moved nothing; a "soldavia" entry of another tag
                // type is overwritten here by an empty compound.
                persistentData.m_128365_("soldavia", new CompoundTag());
            }
        }
        return persistentData.m_128469_("soldavia");
    }

    // 获取模组数据容器（不创建）
    private static CompoundTag getModDataIfExists(LivingEntity entity) {
        CompoundTag persistentData = entity.getPersistentData();
        // Getters never create an empty container, but legacy top-level data is migrated first so
        // they read the saved values.
        if (!persistentData.m_128425_("soldavia", Tag.TAG_COMPOUND)) migrateOldData(persistentData);
        // Migration writes the compound only when it moved at least one key, so a fresh entity
        // still yields null here and no empty container is left behind.
        if (persistentData.m_128425_("soldavia", Tag.TAG_COMPOUND)) {
            return persistentData.m_128469_("soldavia");
        }
        return null;
    }

    // 迁移旧数据到新结构
    private static void migrateOldData(CompoundTag oldData) {
        // Only the keys listed below are moved, and other top-level keys stay where they are. Each
        // moved key is removed from the top level, so a second call finds nothing and changes
        // nothing.
        CompoundTag newModData = new CompoundTag();
        boolean hasOldData = false;

        String[] keysToMigrate = {
                "ExtraPollen",
                "SoreRushSource",
                "InternalRooting",
                "RootsRenderTimestamp",
                "RootsRenderCount",

                // 增生系统相关
                "HyperplasiaValue",
                "HyperplasiaType",
                "HyperplasiaUnlocked",
                "CrystalSoulDamageProbability",
                "CrystalSoulDamageMultiplier"
        };

        for (String key : keysToMigrate) {
            if (oldData.m_128441_(key)) {
                // The key was just found, so the fetched tag is expected to be non-null;
                // requireNonNull turns any surprise into an exception rather than storing a null
                // tag.
                newModData.m_128365_(key, Objects.requireNonNull(oldData.m_128423_(key)));
                oldData.m_128473_(key);
                hasOldData = true;
            }
        }

        // Writing the compound only when something moved keeps read paths from creating an empty
        // container.
        if (hasOldData) {
            oldData.m_128365_("soldavia", newModData);
        }
    }

    // 公共方法：检查主模组数据容器是否存在
    public static boolean hasModDataRoot(LivingEntity entity) {
        // Accepts a "soldavia" entry of any tag type and skips migration, unlike every other
        // reader, which requires a compound.
        return entity.getPersistentData().m_128441_("soldavia");
    }

    // 公共方法：检查键是否存在
    public static boolean hasModData(LivingEntity entity, String key) {
        CompoundTag modData = getModDataIfExists(entity);
        return modData != null && modData.m_128441_(key);
    }

    // 公共方法：存储布尔值
    public static void putBoolean(LivingEntity entity, String key, boolean value) {
        // Every writer goes through getOrCreateModData, so the first write on an entity also
        // performs any pending migration.
        getOrCreateModData(entity).m_128379_(key, value);
    }

    // 公共方法：获取布尔值
    public static boolean getBoolean(LivingEntity entity, String key) {
        CompoundTag modData = getModDataIfExists(entity);
        if (modData != null && modData.m_128441_(key)) {
            return modData.m_128471_(key);
        }
        // A missing container or key reads as false, which HyperplasiaSystem treats as not yet
        // unlocked.
        return false;
    }

    // 公共方法：存储整数值
    public static void putInt(LivingEntity entity, String key, int value) {
        getOrCreateModData(entity).m_128405_(key, value);
    }

    // 公共方法：获取整数值
    public static int getInt(LivingEntity entity, String key) {
        CompoundTag modData = getModDataIfExists(entity);
        if (modData != null && modData.m_128441_(key)) {
            return modData.m_128451_(key);
        }
        // A missing key reads as 0, so callers cannot tell an absent value from a stored zero;
        // hasModData tells them apart.
        return 0;
    }

    // 公共方法：存储字符串
    public static void putString(LivingEntity entity, String key, String value) {
        getOrCreateModData(entity).m_128359_(key, value);
    }

    // 公共方法：获取字符串
    public static String getString(LivingEntity entity, String key) {
        CompoundTag modData = getModDataIfExists(entity);
        if (modData != null && modData.m_128441_(key)) {
            return modData.m_128461_(key);
        }
        // Unlike the numeric getters this returns null when the key is missing, which callers
        // check before switching on the value.
        return null;
    }

    // 公共方法：存储UUID
    public static void putUUID(LivingEntity entity, String key, UUID value) {
        getOrCreateModData(entity).m_128362_(key, value);
    }

    // 公共方法：获取UUID
    public static UUID getUUID(LivingEntity entity, String key) {
        CompoundTag modData = getModDataIfExists(entity);
        if (modData != null && modData.m_128403_(key)) {
            return modData.m_128342_(key);
        }
        return null;
    }

    // 公共方法：存储双精度浮点数
    public static void putDouble(LivingEntity entity, String key, double value) {
        getOrCreateModData(entity).m_128347_(key, value);
    }

    // 公共方法：获取双精度浮点数
    public static double getDouble(LivingEntity entity, String key) {
        CompoundTag modData = getModDataIfExists(entity);
        if (modData != null && modData.m_128441_(key)) {
            return modData.m_128459_(key);
        }
        return 0.0D;
    }
    public static void putLong(LivingEntity entity, String key, long value) {
        getOrCreateModData(entity).m_128356_(key, value);
    }
    /**
     * The caller supplies the default here instead of a fixed zero.
     */
    public static long getLong(LivingEntity entity, String key, long defaultValue) {
        CompoundTag modData = getModDataIfExists(entity);
        if (modData != null && modData.m_128441_(key)) {
            return modData.m_128454_(key);
        }
        return defaultValue;
    }
}
