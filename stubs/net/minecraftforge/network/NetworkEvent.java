// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** What a message handler is given: direction, sender (server-bound only) and the main-thread queue. */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayer sender) { this.direction = direction; this.sender = sender; }

        public NetworkDirection getDirection() { return direction; }
        public ServerPlayer getSender() { return sender; }
        public boolean getPacketHandled() { return packetHandled; }
        public void setPacketHandled(boolean handled) { packetHandled = handled; }

        /** Messages are delivered on the host's main thread already, so the work runs at once. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            try { runnable.run(); return CompletableFuture.completedFuture(null); }
            catch (RuntimeException e) { return CompletableFuture.failedFuture(e); }
        }
    }
}
