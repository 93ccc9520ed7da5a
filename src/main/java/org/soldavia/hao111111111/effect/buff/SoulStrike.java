/*
 * Adds bonus damage for attackers holding SOUL_STRIKE. When the hurt event's source resolves to a
 * living attacker with the effect, the target takes extra soul-crushing damage equal to the effect
 * level. The attacker may also spawn an experience orb worth that level at its own position.
 */
package org.soldavia.hao111111111.effect.buff;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;

import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.utils.DamageSourceUtil;

@Mod.EventBusSubscriber(modid = "soldavia")
public class SoulStrike extends MobEffect {
    public SoulStrike() {
        super(MobEffectCategory.BENEFICIAL, 6056896);
    }

    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            MobEffectInstance possibleSoulStrike = attacker.m_21124_(ModEffects.SOUL_STRIKE.get());
            if (possibleSoulStrike != null) {
                // Level is amplifier plus one, so amplifier 0 adds 1 damage and amplifier 2 adds
                // 3.
                int effectLevel = possibleSoulStrike.m_19564_() + 1;
                target.m_6469_(DamageSourceUtil.getSoulCrushingDamage(attacker.m_9236_()), effectLevel);

                // 灵魂之击经验球概率
                if (attacker.m_9236_().f_46441_.m_188501_() < 0.05F * effectLevel) {
                    attacker.m_9236_().m_7967_(new ExperienceOrb(
                            attacker.m_9236_(),
                            attacker.m_20185_(),
                            attacker.m_20186_(),
                            attacker.m_20189_(),
                            effectLevel
                    ));
                }
            }
        }
    }
}
