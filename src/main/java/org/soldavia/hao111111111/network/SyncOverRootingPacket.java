/*
 * Carries an entity id, an effect flag, an amplifier and a duration from server to client. encode
 * writes the four fields, decode reads them back in the same order, and handle passes the record
 * to ClientPacketHandler on the game thread.
 */
package org.soldavia.hao111111111.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.soldavia.hao111111111.client.ClientPacketHandler;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public record SyncOverRootingPacket(int entityId, boolean hasEffect, int amplifier, int duration) {
    public static void encode(@NotNull SyncOverRootingPacket msg, @NotNull FriendlyByteBuf buffer) {
        // The write order here must match the read order in decode; changing one without the other
        // shifts every field that follows.
        buffer.m_130130_(msg.entityId);
        buffer.writeBoolean(msg.hasEffect);
        buffer.m_130130_(msg.amplifier);
        buffer.m_130130_(msg.duration);
    }

    @Contract("_ -> new")
    public static @NotNull SyncOverRootingPacket decode(@NotNull FriendlyByteBuf buffer) {
        return new SyncOverRootingPacket(
                buffer.m_130242_(),
                buffer.readBoolean(),
                buffer.m_130242_(),
                buffer.m_130242_()
        );
    }

    public static void handle(SyncOverRootingPacket msg, @NotNull Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork runs the client update on the game thread rather than the network thread;
        // the packet is marked handled at once, without waiting for that work to finish.
        ctx.get().enqueueWork(() -> {
            ClientPacketHandler.handleOverRootingPacket(msg);
        });
        ctx.get().setPacketHandled(true);
    }
}
