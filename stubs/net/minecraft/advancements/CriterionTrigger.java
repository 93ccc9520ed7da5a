// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    ResourceLocation m_7295_(); // getId
    void addPlayerListener(PlayerAdvancements player, Listener<T> listener);
    void removePlayerListener(PlayerAdvancements player, Listener<T> listener);
    T createInstance(JsonObject json, DeserializationContext context);

    /** One criterion of one advancement that a player is waiting for. */
    record Listener<T extends CriterionTriggerInstance>(T trigger, Advancement advancement, String criterion) {
        public void run(PlayerAdvancements player) { player.award(advancement, criterion); }
    }
}
