// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Indexed messages. Sending encodes the message into a FriendlyByteBuf (index first), decodes it again and runs the
 * registered handler in-process as the receiving side would; every delivery is kept in {@link #delivered()}.
 */
public class SimpleChannel {
    private static final Logger LOGGER = LoggerFactory.getLogger("SimpleChannel");
    private record Codec<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}
    public record Delivery(NetworkDirection direction, Object message, boolean handled) {}

    private final ResourceLocation name;
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
    private final List<Delivery> delivered = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
        Codec<MSG> c = new Codec<>(index, messageType, encoder, decoder, messageConsumer);
        byIndex.put(index, c);
        byType.put(messageType, c);
    }

    /** Server to client(s): delivered once if the one local client (a player of the level) is among the targets. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        Object t = target.target();
        if (t instanceof Entity e && e.m_9236_().f_46443_) throw new IllegalStateException("Cannot send to clients from the client side");
        boolean reached = switch (target.distributor().name()) {
            case "PLAYER" -> t instanceof ServerPlayer;
            // Any other player anywhere in the entity's level counts here, while Forge sends only
            // to players tracking the entity.
            case "TRACKING_ENTITY" -> ((Entity) t).m_9236_().players().stream().anyMatch(p -> p != t);
            case "TRACKING_ENTITY_AND_SELF" -> t instanceof ServerPlayer || !((Entity) t).m_9236_().players().isEmpty();
            // Other targets, ALL included, are reached even with no players, and each reach
            // delivers once, unlike Forge's one packet per player.
            default -> true;
        };
        if (reached) deliver(message, NetworkDirection.PLAY_TO_CLIENT);
    }

    /**
     * The connection is ignored here, unlike Forge, which sends over it.
     */
    public <MSG> void sendTo(MSG message, Connection manager, NetworkDirection direction) {
        deliver(message, direction);
    }


    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG message, NetworkDirection direction) {
        Codec<MSG> codec = (Codec<MSG>) byType.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(codec.index);
        codec.encoder.accept(message, buf);
        Codec<MSG> received = (Codec<MSG>) byIndex.get(buf.m_130242_());
        MSG decoded = received.decoder.apply(buf);
        // Sender is always null, even server-bound, where Forge gives the sending player.
        NetworkEvent.Context ctx = new NetworkEvent.Context(direction, null);
        received.consumer.accept(decoded, () -> ctx);
        delivered.add(new Delivery(direction, decoded, ctx.getPacketHandled()));
        LOGGER.debug("{} delivered {} -> {}", name, direction, decoded);
    }

    public List<Delivery> delivered() { return delivered; }
}
