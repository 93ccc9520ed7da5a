/*
 * Sets up one Forge SimpleChannel named soldavia:main and uses it to push an entity's over-rooting
 * state from the server to clients. register() must run before any send, so that
 * SyncOverRootingPacket has an id on the channel. The update and removal methods each build one
 * packet from the entity id, an effect flag, the amplifier and the duration. Each packet goes to
 * every client tracking the entity and, when the entity is a ServerPlayer, also to that player's
 * own connection.
 */
package org.soldavia.hao111111111.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.soldavia.hao111111111.effect.ModEffects;
import org.jetbrains.annotations.NotNull;

public class PacketHandler {
    /**
     * Both the client and the server version checks compare against this string, so the channel
     * rejects a peer that reports a different value.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("soldavia", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );
    /**
     * Ids are handed out in registration order, so both sides must register the same messages in
     * the same order; the first call to register() takes id 0.
     */
    private static int packetId = 0;

    public static void register() {
        INSTANCE.registerMessage(packetId++,
                SyncOverRootingPacket.class,
                SyncOverRootingPacket::encode,
                SyncOverRootingPacket::decode,
                SyncOverRootingPacket::handle);
    }

    /**
     * Looks up the entity's OVER_ROOTING instance through m_21124_ and forwards it; a null result
     * is sent as a cleared state.
     */
    public static void sendOverRootingUpdateToClient(@NotNull LivingEntity entity) {
        sendOverRootingUpdateToClient(entity, entity.m_21124_(ModEffects.OVER_ROOTING.get()));
    }

    /** As above, for the given instance: the effect being added is not stored on the entity yet. */
    public static void sendOverRootingUpdateToClient(@NotNull LivingEntity entity, MobEffectInstance instance) {
        // Nothing is sent while the level's f_46443_ flag is set. Amplifier and duration stay 0
        // when instance is null, so a missing effect goes out as (id, false, 0, 0).
        if (!entity.m_9236_().f_46443_) {
            boolean hasEffect = instance != null;
            int amplifier = 0;
            int duration = 0;
            if (hasEffect) {
                amplifier = instance.m_19564_();
                duration = instance.m_19557_();
            }

            SyncOverRootingPacket packet = new SyncOverRootingPacket(entity.m_19879_(), hasEffect, amplifier, duration);
            INSTANCE.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), packet);
            if (entity instanceof ServerPlayer player) {
                // A separate sendTo through player.f_8906_.f_9742_ is needed because
                // TRACKING_ENTITY does not include the entity itself, so without it the player
                // would never see its own state.
                INSTANCE.sendTo(packet, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
            }
        }
    }

    /**
     * Sends a cleared state (no effect, 0, 0) with the same guard and receivers as the update method.
     */
    public static void sendOverRootingRemovalToClient(LivingEntity entity) {
        if (!entity.m_9236_().f_46443_) {
            SyncOverRootingPacket packet = new SyncOverRootingPacket(entity.m_19879_(), false, 0, 0);
            INSTANCE.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), packet);
            if (entity instanceof ServerPlayer player) {
                INSTANCE.sendTo(packet, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
            }
        }
    }
}
