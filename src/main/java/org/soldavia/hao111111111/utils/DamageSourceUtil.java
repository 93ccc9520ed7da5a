/*
 * Builds DamageSource objects for a custom soul-crushing damage type and for the vanilla freeze
 * type. On a server level each method looks the type up by resource key in the level's damage-type
 * registry. On any other level it returns a ready-made source from the level's damage sources
 * instead.
 */
package org.soldavia.hao111111111.utils;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class DamageSourceUtil {
    // 灵魂粉碎者
    public static final ResourceLocation SOUL_CRUSHING_DAMAGE = new ResourceLocation("soldavia", "soul_crushing");
    // 原版冰冻伤害
    public static final ResourceLocation FREEZE_DAMAGE = new ResourceLocation("minecraft", "freeze");

    public static DamageSource getSoulCrushingDamage(Level level) {
        if (level instanceof ServerLevel serverLevel) {
            // The holder lookup throws when the key is not registered, rather than returning null.
            return new DamageSource(serverLevel.m_9598_()
                    .m_175515_(Registries.f_268580_)
                    .m_246971_(
                            ResourceKey.m_135785_(Registries.f_268580_, SOUL_CRUSHING_DAMAGE)
                    ));
        } else {
            // 客户端回退：使用通用伤害
            return level.m_269111_().m_269264_();
        }
    }
    public static DamageSource getFreezeDamage(Level level, @Nullable LivingEntity attacker) {
        if (level instanceof ServerLevel serverLevel) {
            // The attacker, which may be null, is stored as the causing entity; the client
            // fallback below drops it.
            return new DamageSource(serverLevel.m_9598_()
                    .m_175515_(Registries.f_268580_)
                    .m_246971_(
                            ResourceKey.m_135785_(Registries.f_268580_, FREEZE_DAMAGE)
                    ),attacker);
        } else {
            // 客户端回退：获取同类型的DamageSource
            return level.m_269111_().m_269109_();
        }
    }
}
