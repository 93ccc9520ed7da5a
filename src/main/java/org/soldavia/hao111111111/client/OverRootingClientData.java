/*
 * Keeps a static map from the int each entity's m_19879_ returns to the last over-rooting state
 * passed to setOverRootingData, and answers queries from it. The query methods read that map first
 * and fall back to the entity's own ModEffects.OVER_ROOTING effect when no usable entry exists.
 * Because the map is private, removeEntityData is the only way an entry is dropped; a later set
 * replaces it.
 */
package org.soldavia.hao111111111.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.soldavia.hao111111111.effect.ModEffects;

// 客户端数据缓存
public class OverRootingClientData {
    /**
     * One entry per key: setting a second state for the same entity overwrites the first instead
     * of adding another.
     */
    private static final Map<Integer, OverRootingData> CLIENT_DATA = new HashMap<>();

    public static class OverRootingData {
        public final boolean hasEffect;
        public final int amplifier;
        public final int duration;

        public OverRootingData(boolean hasEffect, int amplifier, int duration) {
            this.hasEffect = hasEffect;
            this.amplifier = amplifier;
            this.duration = duration;
        }
    }

    public static void setOverRootingData(LivingEntity entity, boolean hasEffect, int amplifier, int duration) {
        CLIENT_DATA.put(entity.m_19879_(), new OverRootingData(hasEffect, amplifier, duration));
    }

    public static void removeEntityData(int entityId) {
        CLIENT_DATA.remove(entityId);
    }

    public static OverRootingData getData(LivingEntity entity) {
        return CLIENT_DATA.get(entity.m_19879_());
    }

    /**
     * Any cached entry wins, even one whose flag is false; the entity itself is checked only when
     * no entry exists.
     */
    public static boolean hasOverRooting(LivingEntity entity) {
        OverRootingData data = getData(entity);
        return data != null ? data.hasEffect : entity.m_21023_(ModEffects.OVER_ROOTING.get());
    }

    /**
     * Unlike hasOverRooting, an entry with a false flag does not settle the answer here: the
     * entity's own effect is still checked, and 0 comes back when neither source has the effect.
     */
    public static int getAmplifier(LivingEntity entity) {
        OverRootingData data = getData(entity);
        if (data != null && data.hasEffect) {
            return data.amplifier;
        }
        if (entity.m_21023_(ModEffects.OVER_ROOTING.get())) {
            MobEffectInstance effect = entity.m_21124_(ModEffects.OVER_ROOTING.get());
            return effect != null ? effect.m_19564_() : 0;
        }
        return 0;
    }
}
