// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;

/** A connection that keeps every packet sent on it, in order (nothing goes over a wire). */
public class Connection {
    private final PacketFlow receiving;
    private final List<Packet<?>> sent = new ArrayList<>();

    public Connection(PacketFlow receiving) { this.receiving = receiving; }

    public void send(Packet<?> packet) { sent.add(packet); }
    public List<Packet<?>> sent() { return sent; }
}
