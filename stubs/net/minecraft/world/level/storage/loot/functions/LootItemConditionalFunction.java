// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootItemConditionalFunction implements LootItemFunction {
    protected final LootItemCondition[] f_80676_; // predicates

    protected LootItemConditionalFunction(LootItemCondition[] conditions) { f_80676_ = conditions; }

    @Override
    public final ItemStack apply(ItemStack stack, LootContext ctx) {
        for (LootItemCondition c : f_80676_) if (!c.test(ctx)) return stack;
        return m_7372_(stack, ctx);
    }

    protected abstract ItemStack m_7372_(ItemStack stack, LootContext ctx); // run

    public abstract static class Serializer<T extends LootItemConditionalFunction> {
        /** The stand-in never writes tables back, so the conditions are not serialized. */
        public void m_6170_(JsonObject json, T function, JsonSerializationContext ctx) {} // serialize
        public final T deserialize(JsonObject json, JsonDeserializationContext ctx) {
            return m_6821_(json, ctx, LootDataManager.conditions(json));
        }
        public abstract T m_6821_(JsonObject json, JsonDeserializationContext ctx, LootItemCondition[] conditions); // deserialize
    }
}
