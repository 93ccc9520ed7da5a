// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

/** Keeps, per player, the criteria waiting on this trigger; firing grants those whose instance matches. */
public abstract class SimpleCriterionTrigger<T extends AbstractCriterionTriggerInstance> implements CriterionTrigger<T> {
    private final Map<PlayerAdvancements, Set<Listener<T>>> players = new HashMap<>();

    public final void addPlayerListener(PlayerAdvancements player, Listener<T> listener) { players.computeIfAbsent(player, p -> new LinkedHashSet<>()).add(listener); }
    public final void removePlayerListener(PlayerAdvancements player, Listener<T> listener) {
        Set<Listener<T>> set = players.get(player);
        if (set != null) { set.remove(listener); if (set.isEmpty()) players.remove(player); }
    }

    protected abstract T m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext context); // createInstance

    public final T createInstance(JsonObject json, DeserializationContext context) {
        return m_7214_(json, ContextAwarePredicate.fromJson(json.get("player")), context);
    }

    protected void m_66234_(ServerPlayer player, Predicate<T> test) { // trigger
        PlayerAdvancements advancements = player.m_8960_();
        Set<Listener<T>> set = players.get(advancements);
        if (set == null) return;
        List<Listener<T>> matched = new ArrayList<>();
        // Only the test is applied: the game also requires the instance's player conditions to
        // match the firing player, and this stub skips that check.
        for (Listener<T> l : set) if (test.test(l.trigger())) matched.add(l);
        for (Listener<T> l : matched) l.run(advancements);
    }
}
