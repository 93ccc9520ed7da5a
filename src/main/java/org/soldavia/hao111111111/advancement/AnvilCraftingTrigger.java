/*
 * Defines an advancement criterion tied to a strengthened item ID. The JSON key strengthened_id is
 * read into a TriggerInstance and written back under the same key. trigger hands the reported ID
 * to each instance's matches, so only instances holding an equal ID pass. Callers go through the
 * shared INSTANCE, and the trigger and every instance carry the same ID constant.
 */
package org.soldavia.hao111111111.advancement;

import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.advancements.critereon.SerializationContext;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.NotNull;

/**
 * 铁砧强化达成触发器
 * <p>
 * 当玩家强化的产物 ID 与条件中指定的 ID 相同时触发。
 */
public class AnvilCraftingTrigger extends SimpleCriterionTrigger<AnvilCraftingTrigger.TriggerInstance> {

    /** 触发器单例 */
    public static final AnvilCraftingTrigger INSTANCE = new AnvilCraftingTrigger();

    /**
     * Shared by m_7295_ and the TriggerInstance super call, so every condition built here reports
     * the trigger it belongs to.
     */
    private static final ResourceLocation ID = new ResourceLocation("soldavia", "strengthened");

    @Override
    public @NotNull ResourceLocation m_7295_() {
        return ID;
    }

    /** 从 JSON 数据反序列化触发器实例 */
    @Override
    protected @NotNull TriggerInstance m_7214_(JsonObject json, @NotNull ContextAwarePredicate predicate,
                                               @NotNull DeserializationContext context) {
        // A missing strengthened_id makes json.get return null and this line throw, so each
        // condition must carry the key.
        ResourceLocation strengthenedId = ResourceLocation.m_135820_(json.get("strengthened_id").getAsString());
        return new TriggerInstance(predicate, strengthenedId);
    }

    /**
     * 触发铁砧强化事件
     *
     * @param player 完成强化的玩家
     * @param strengthenedId 强化产物的物品 ID
     */
    public void trigger(ServerPlayer player, ResourceLocation strengthenedId) {
        m_66234_(player, instance -> instance.matches(strengthenedId));
    }

    /**
     * 铁砧强化触发器实例
     * <p>
     * 用于匹配指定强化产物 ID 的条件。
     */
    public static class TriggerInstance extends AbstractCriterionTriggerInstance {
        private final ResourceLocation strengthenedId;

        public TriggerInstance(ContextAwarePredicate predicate, ResourceLocation strengthenedId) {
            super(ID, predicate);
            this.strengthenedId = strengthenedId;
        }

        public boolean matches(ResourceLocation strengthenedId) {
            // ResourceLocation equality compares both namespace and path, so "soldavia:x" does not
            // match "minecraft:x".
            return this.strengthenedId.equals(strengthenedId);
        }

        @Override
        public @NotNull JsonObject m_7683_(@NotNull SerializationContext context) {
            JsonObject json = super.m_7683_(context);
            // Written under the key the parser reads, so a serialized instance parses back to an
            // equal ID.
            json.addProperty("strengthened_id", strengthenedId.toString());
            return json;
        }
    }
}
