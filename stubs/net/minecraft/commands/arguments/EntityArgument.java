// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** One entity: a selector (@s @p @r @a @e, options limit/type/name/distance/sort), a player name or a UUID. */
public class EntityArgument implements ArgumentType<EntitySelector> {
    private static final String NOT_SINGLE = "Only one entity is allowed, but the provided selector allows more than one";

    public static EntityArgument m_91449_() { return new EntityArgument(); } // entity
    public static Entity m_91452_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException { // getEntity
        return ctx.getArgument(name, EntitySelector.class).findSingleEntity(ctx.getSource());
    }

    @Override public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        EntitySelector s;
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (!reader.canRead() || "spare".indexOf(reader.peek()) < 0) {
                reader.setCursor(start);
                throw CommandSyntaxException.create("Unknown selector type '" + reader.getRemaining().split(" ")[0] + "'", reader);
            }
            char kind = reader.read();
            int limit = kind == 'a' || kind == 'e' ? Integer.MAX_VALUE : 1;
            ResourceLocation type = null;
            String entityName = null, sort = null;
            Double minDistance = null, maxDistance = null;
            if (reader.canRead() && reader.peek() == '[') {
                reader.skip();
                while (reader.canRead() && reader.peek() != ']') {
                    reader.skipWhitespace();
                    int optStart = reader.getCursor();
                    String key = reader.readUnquotedString();
                    reader.skipWhitespace();
                    reader.expect('=');
                    reader.skipWhitespace();
                    int valStart = reader.getCursor();
                    while (reader.canRead() && reader.peek() != ',' && reader.peek() != ']') reader.skip();
                    String value = reader.getString().substring(valStart, reader.getCursor()).trim();
                    switch (key) {
                        // Zero or negative limits are accepted here; Minecraft requires a limit of
                        // at least 1.
                        case "limit" -> { try { limit = Integer.parseInt(value); } catch (NumberFormatException e) { reader.setCursor(valStart); throw CommandSyntaxException.create("Invalid integer '" + value + "'", reader); } }
                        // Minecraft also accepts negated (!) and tag (#) types; here the value
                        // must be a plain id.
                        case "type" -> type = new ResourceLocation(value);
                        case "name" -> entityName = value;
                        // Any text is taken here; Minecraft rejects sort names other than nearest,
                        // furthest, random and arbitrary.
                        case "sort" -> sort = value;
                        case "distance" -> {
                            int dots = value.indexOf("..");
                            if (dots < 0) { minDistance = maxDistance = Double.parseDouble(value); }
                            else {
                                if (dots > 0) minDistance = Double.parseDouble(value.substring(0, dots));
                                if (dots + 2 < value.length()) maxDistance = Double.parseDouble(value.substring(dots + 2));
                            }
                        }
                        // Options other than limit, type, name, sort and distance are rejected in
                        // this stub, though Minecraft also accepts others such as tag, x or
                        // gamemode.
                        default -> { reader.setCursor(optStart); throw CommandSyntaxException.create("Unknown option '" + key + "'", reader); }
                    }
                    if (reader.canRead() && reader.peek() == ',') reader.skip();
                }
                reader.expect(']');
            }
            s = new EntitySelector(kind, null, limit, type, entityName, minDistance, maxDistance, sort);
        } else {
            while (reader.canRead() && reader.peek() != ' ') reader.skip();
            String name = reader.getString().substring(start, reader.getCursor());
            if (name.isEmpty()) throw CommandSyntaxException.create("Invalid name or UUID", reader);
            s = new EntitySelector((char) 0, name, 1, null, null, null, null, null);
        }
        if (s.maxResults() > 1) {
            reader.setCursor(start);
            throw CommandSyntaxException.create(NOT_SINGLE, reader);
        }
        return s;
    }
}
