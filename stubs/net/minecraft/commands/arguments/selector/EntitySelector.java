// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * A parsed entity target: @s, @p, @r, @a, @e (options limit, type, name, distance, sort), a player name or a UUID.
 * Looks in the source's level.
 */
public record EntitySelector(char kind, String name, int maxResults, ResourceLocation type, String entityName,
                             Double minDistance, Double maxDistance, String sort) {

    /**
     * Unlike Minecraft, selectors run here without checking that the source has permission level
     * 2.
     */
    public List<Entity> findEntities(CommandSourceStack source) {
        List<Entity> out = new ArrayList<>();
        if (kind == 's') {
            if (source.getEntity() != null) out.add(source.getEntity());
            return out;
        }
        var level = source.m_81372_();
        if (kind == 0) {
            for (Entity e : level.getAllEntities()) {
                // Names must match case exactly here; Minecraft matches player names ignoring
                // case.
                if (e instanceof Player p && p.m_7755_().getString().equals(name)) out.add(e);
                else if (e.m_20148_().toString().equalsIgnoreCase(name)) out.add(e);
            }
            return out.size() > 1 ? out.subList(0, 1) : out;
        }
        Vec3 pos = source.getPosition();
        // Only the source's level is searched; without distance or position options Minecraft
        // searches every dimension.
        for (Entity e : (kind == 'e' ? level.getAllEntities() : new ArrayList<Entity>(level.players()))) {
            if (type != null && !type.equals(BuiltInRegistries.registry(Registries.ENTITY_TYPE).getKey(e.m_6095_()))) continue;
            if (entityName != null && !e.m_7755_().getString().equals(entityName)) continue;
            double d = Math.sqrt(e.m_20238_(pos));
            if (minDistance != null && d < minDistance || maxDistance != null && d > maxDistance) continue;
            out.add(e);
        }
        String order = sort != null ? sort : kind == 'p' ? "nearest" : kind == 'r' ? "random" : "arbitrary";
        switch (order) {
            case "nearest" -> out.sort(Comparator.comparingDouble(e -> e.m_20238_(pos)));
            case "furthest" -> out.sort(Comparator.comparingDouble(e -> -e.m_20238_(pos)));
            case "random" -> java.util.Collections.shuffle(out, new java.util.Random(level.f_46441_.nextLong()));
            default -> { }
        }
        return out.size() > maxResults ? new ArrayList<>(out.subList(0, maxResults)) : out;
    }

    public Entity findSingleEntity(CommandSourceStack source) throws CommandSyntaxException {
        List<Entity> list = findEntities(source);
        if (list.isEmpty()) throw new CommandSyntaxException(() -> "No entity was found");
        if (list.size() > 1) throw new CommandSyntaxException(() -> "Only one entity is allowed, but the provided selector allows more than one");
        return list.get(0);
    }
}
