// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.server.level.ServerPlayer;

/**
 * One player's advancement progress (kept in memory only). Made with the player: listens, on every trigger, for each
 * criterion of each loaded advancement not yet granted; granting a criterion stops listening for it.
 */
public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<Advancement, AdvancementProgress> progress = new LinkedHashMap<>();
    private final List<Advancement> completed = new ArrayList<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
        for (Advancement a : Advancement.all().values()) {
            getOrStartProgress(a);
            a.getCriteria().forEach((name, instance) -> listen(a, name, instance, true));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void listen(Advancement a, String name, CriterionTriggerInstance instance, boolean add) {
        CriterionTrigger trigger = CriteriaTriggers.getCriterion(instance.getCriterion());
        if (trigger == null) return;
        CriterionTrigger.Listener listener = new CriterionTrigger.Listener(instance, a, name);
        if (add) trigger.addPlayerListener(this, listener);
        else trigger.removePlayerListener(this, listener);
    }

    public ServerPlayer getPlayer() { return player; }
    public AdvancementProgress getOrStartProgress(Advancement a) { return progress.computeIfAbsent(a, k -> new AdvancementProgress(k.getRequirements())); }
    /** Completed advancements, in the order they were completed. */
    public List<Advancement> getCompleted() { return completed; }

    /** Grants one criterion; true if it was not had before. */
    public boolean award(Advancement a, String criterion) {
        AdvancementProgress p = getOrStartProgress(a);
        boolean wasDone = p.isDone();
        if (!p.grantProgress(criterion)) return false;
        CriterionTriggerInstance instance = a.getCriteria().get(criterion);
        if (instance != null) listen(a, criterion, instance, false);
        if (!wasDone && p.isDone()) completed.add(a);
        return true;
    }
}
