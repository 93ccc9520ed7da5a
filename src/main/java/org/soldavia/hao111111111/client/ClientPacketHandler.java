package org.soldavia.hao111111111.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.soldavia.hao111111111.network.SyncOverRootingPacket;

/**
 * Client side of the mod's packets, run on the main thread through enqueueWork.
 */
public class ClientPacketHandler {
    /**
     * Looks the entity up by id in the client level and stores the packet's state for it, so the
     * roots overlay follows the server. A packet with hasEffect false is stored too: the cached
     * false then hides the roots even while the client copy of the effect lingers. Packets for
     * entities the client does not have are dropped.
     */
    public static void handleOverRootingPacket(SyncOverRootingPacket msg) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) return;
        Entity entity = level.m_6815_(msg.entityId());
        if (entity instanceof LivingEntity living) {
            OverRootingClientData.setOverRootingData(living, msg.hasEffect(), msg.amplifier(), msg.duration());
        }
    }
}
