// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Who runs a command, where, with which permission level. Every success and failure message sent through it (and
 * its copies) is kept in {@link #feedback()} in order, besides going to the CommandSource.
 */
public class CommandSourceStack {
    /** One message a command sent back. */
    public record Feedback(Component message, boolean success) {
        @Override public String toString() { return message.getString(); }
    }

    private final CommandSource source;
    private final Vec3 worldPosition;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final Entity entity;
    private final List<Feedback> feedback;

    public CommandSourceStack(CommandSource source, Vec3 worldPosition, ServerLevel level, int permissionLevel, String textName,
                              Component displayName, MinecraftServer server, Entity entity) {
        this(source, worldPosition, level, permissionLevel, textName, displayName, server, entity, new ArrayList<>());
    }

    private CommandSourceStack(CommandSource source, Vec3 worldPosition, ServerLevel level, int permissionLevel, String textName,
                               Component displayName, MinecraftServer server, Entity entity, List<Feedback> feedback) {
        this.source = source; this.worldPosition = worldPosition; this.level = level; this.permissionLevel = permissionLevel;
        this.textName = textName; this.displayName = displayName; this.server = server; this.entity = entity; this.feedback = feedback;
    }

    public CommandSourceStack withSource(CommandSource s) { return new CommandSourceStack(s, worldPosition, level, permissionLevel, textName, displayName, server, entity, feedback); }
    public CommandSourceStack withPermission(int p) { return new CommandSourceStack(source, worldPosition, level, p, textName, displayName, server, entity, feedback); }
    public CommandSourceStack withPosition(Vec3 p) { return new CommandSourceStack(source, p, level, permissionLevel, textName, displayName, server, entity, feedback); }

    public boolean m_6761_(int level) { return permissionLevel >= level; } // hasPermission
    public Component getDisplayName() { return displayName; }
    public Vec3 getPosition() { return worldPosition; }
    public ServerLevel m_81372_() { return level; } // getLevel
    public MinecraftServer getServer() { return server; }
    public Entity getEntity() { return entity; }
    public List<Feedback> feedback() { return feedback; }

    public ServerPlayer m_81375_() throws CommandSyntaxException { // getPlayerOrException
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException(() -> "A player is required to run this command here");
    }

    /**
     * The broadcastToAdmins flag is ignored in this stub, and the supplier is always called; in
     * Minecraft the flag also informs other operators, and the supplier runs only when someone
     * will receive the message.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) { // sendSuccess
        Component c = message.get();
        feedback.add(new Feedback(c, true));
        if (source.acceptsSuccess()) source.sendSystemMessage(c);
    }

    /**
     * Minecraft styles the failure red before sending it; this stub passes the message on
     * unchanged.
     */
    public void sendFailure(Component message) {
        feedback.add(new Feedback(message, false));
        if (source.acceptsFailure()) source.sendSystemMessage(message);
    }
}
