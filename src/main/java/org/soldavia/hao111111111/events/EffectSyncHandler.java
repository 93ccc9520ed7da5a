/*
 * The handlers watch for the OVER_ROOTING effect being added to or expiring from a living entity,
 * and forward each change through PacketHandler. On add they send the new effect instance; on
 * expiry they send a removal for that entity. Every other effect is ignored.
 */
package org.soldavia.hao111111111.events;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.network.PacketHandler;

public class EffectSyncHandler {

    /**
     * Kept on both dists: the built-in server of a single-player or LAN game sends these too.
     */
    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        if (event.getEffectInstance().m_19544_() == ModEffects.OVER_ROOTING.get()) {
            LivingEntity entity = event.getEntity();
            PacketHandler.sendOverRootingUpdateToClient(entity, event.getEffectInstance());
        }
    }

    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        // The Expired event's instance is checked for null before its effect is compared, so an
        // expiry without an instance sends nothing.
        if (event.getEffectInstance() != null && event.getEffectInstance().m_19544_() == ModEffects.OVER_ROOTING.get()) {
            LivingEntity entity = event.getEntity();
            PacketHandler.sendOverRootingRemovalToClient(entity);
        }
    }
}
