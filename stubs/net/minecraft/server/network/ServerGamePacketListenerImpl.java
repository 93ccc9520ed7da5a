// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** The player's connection: packets sent to the player go to its Connection, which records them. */
public class ServerGamePacketListenerImpl {
    public final Connection f_9742_; // connection
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(Connection connection, ServerPlayer player) { this.f_9742_ = connection; this.player = player; }
    public void send(Packet<?> packet) { f_9742_.send(packet); }
}
