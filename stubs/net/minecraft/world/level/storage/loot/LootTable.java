// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.registries.ForgeRegistries;

/** Pools of weighted entries, read by LootDataManager from data/<ns>/loot_tables. */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of(), List.of());
    private final List<Pool> pools;
    private final List<LootItemFunction> functions;

    LootTable(List<Pool> pools, List<LootItemFunction> functions) { this.pools = pools; this.functions = functions; }

    public ObjectArrayList<ItemStack> m_287195_(LootParams params) { // getRandomItems
        return getRandomItems(params, RandomSource.create());
    }
    public ObjectArrayList<ItemStack> getRandomItems(LootParams params, long seed) {
        return getRandomItems(params, seed == 0L ? RandomSource.create() : RandomSource.create(seed));
    }
    private ObjectArrayList<ItemStack> getRandomItems(LootParams params, RandomSource random) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        getRandomItems(new LootContext(params, random), out::add);
        return out;
    }

    /** Rolls every pool, applies the table's functions, and splits stacks above their max size. */
    void getRandomItems(LootContext ctx, Consumer<ItemStack> out) {
        // Nested tables stop after 32 levels in this stub; vanilla instead tracks which tables are
        // being rolled and skips a table already on that path, so a cycle ends at once.
        if (ctx.depth > 32) return;
        ctx.depth++;
        Consumer<ItemStack> sink = s -> {
            for (LootItemFunction f : functions) s = f.apply(s, ctx);
            while (s.m_41613_() > s.m_41741_()) {
                ItemStack part = s.m_41777_();
                part.m_41764_(s.m_41741_());
                out.accept(part);
                s.m_41764_(s.m_41613_() - s.m_41741_());
            }
            if (!s.m_41619_()) out.accept(s);
        };
        for (Pool p : pools) p.roll(ctx, sink);
        ctx.depth--;
    }

    /** Puts the rolled stacks into random empty slots of the container. */
    public void fill(Container container, LootParams params, long seed) {
        List<Integer> free = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) if (container.m_8020_(i).m_41619_()) free.add(i);
        RandomSource random = seed == 0L ? RandomSource.create() : RandomSource.create(seed);
        Collections.shuffle(free, random.random());
        // Vanilla first breaks the rolled stacks into random parts spread over the free slots and
        // logs a warning when slots run out; this stub places each stack whole and silently drops
        // whatever does not fit.
        for (ItemStack s : getRandomItems(params, random)) {
            if (free.isEmpty()) break;
            container.m_6836_(free.remove(free.size() - 1), s);
        }
    }

    record Pool(Num rolls, Num bonusRolls, List<LootItemCondition> conditions,
                List<LootItemFunction> functions, List<Entry> entries) {
        void roll(LootContext ctx, Consumer<ItemStack> out) {
            for (LootItemCondition c : conditions) if (!c.test(ctx)) return;
            Consumer<ItemStack> sink = s -> { for (LootItemFunction f : functions) s = f.apply(s, ctx); out.accept(s); };
            RandomSource r = ctx.m_230907_();
            int n = rolls.getInt(r) + (int) Math.floor(bonusRolls.get(r) * ctx.getLuck());
            for (int i = 0; i < n; i++) rollOnce(ctx, sink);
        }
        private void rollOnce(LootContext ctx, Consumer<ItemStack> out) {
            List<Entry> ok = new ArrayList<>();
            int total = 0;
            for (Entry e : entries) {
                if (e.conditions().stream().allMatch(c -> c.test(ctx)) && e.weight(ctx.getLuck()) > 0) { ok.add(e); total += e.weight(ctx.getLuck()); }
            }
            if (ok.isEmpty()) return;
            int pick = ctx.m_230907_().m_188503_(total);
            for (Entry e : ok) {
                pick -= e.weight(ctx.getLuck());
                if (pick < 0) { e.expand(ctx, out); return; }
            }
        }
    }

    /** A number provider. */
    interface Num {
        float get(RandomSource r);
        default int getInt(RandomSource r) { return Math.round(get(r)); }
    }

    /** An entry: an item, nothing, another table, or the first of its children whose conditions pass. */
    record Entry(String type, ResourceLocation name, int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions,
                 List<Entry> children, java.util.function.Function<ResourceLocation, LootTable> tables) {
        int weight(float luck) { return Math.max((int) Math.floor(weight + quality * luck), 0); }
        void expand(LootContext ctx, Consumer<ItemStack> out) {
            Consumer<ItemStack> sink = s -> { for (LootItemFunction f : functions) s = f.apply(s, ctx); out.accept(s); };
            switch (type) {
                case "item" -> sink.accept(new ItemStack(ForgeRegistries.ITEMS.getValue(name)));
                case "loot_table" -> tables.apply(name).getRandomItems(ctx, sink);
                case "alternatives" -> children.stream().filter(c -> c.conditions().stream().allMatch(t -> t.test(ctx))).findFirst().ifPresent(c -> c.expand(ctx, sink));
                // Tag, group and sequence entries yield nothing in this stub, whereas vanilla
                // expands them into items or child entries.
                default -> { }
            }
        }
    }
}
