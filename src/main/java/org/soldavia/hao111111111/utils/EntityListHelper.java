/*
 * Decides whether a living entity matches a config-style list whose entries are entity tags
 * written as '#namespace:path', full entity ids, or bare namespaces. The entity type's registry id
 * is resolved once, and then entries are tried in order until one matches and returns true.
 */
package org.soldavia.hao111111111.utils;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

import org.soldavia.hao111111111.Soldavia;

public class EntityListHelper {
    public static boolean isEntityInList(LivingEntity entity, List<? extends String> list) {
        // An unregistered type returns false before any entry is read.
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (entityId == null) {
            return false; // 实体未在注册表中
        }
        String entityNamespace = entityId.m_135827_(); // 获取实体的命名空间

        // An entry with a colon must equal the full id, e.g. 'minecraft:zombie'; without one it is
        // compared to the namespace only, so 'minecraft' matches every vanilla entity.
        for (String entry : list) {
            // A malformed tag name makes the ResourceLocation constructor throw; the catch logs a
            // warning and moves on to the next entry.
            if (entry.startsWith("#")) {
                String tagName = entry.substring(1); // 去掉 #
                try {
                    ResourceLocation tagLocation = new ResourceLocation(tagName);
                    TagKey<EntityType<?>> tagKey = TagKey.m_203882_(ForgeRegistries.ENTITY_TYPES.getRegistryKey(), tagLocation);

                    if (entity.m_6095_().m_204039_(tagKey)) {
                        return true;
                    }
                } catch (Exception e) {
                    Soldavia.LOGGER.warn("实体名单标签格式无效: {}", tagName);
                }
            } else {
                // 普通实体 ID 或命名空间
                if (entry.contains(":")) {
                    // 完整 ID 检查
                    if (entry.equals(entityId.toString())) {
                        return true;
                    }
                } else {
                    // 命名空间检查
                    if (entry.equals(entityNamespace)) {
                        return true;
                    }
                }
            }
        }

        // An empty list, or one with no matching entry, gives false.
        return false;
    }
}
