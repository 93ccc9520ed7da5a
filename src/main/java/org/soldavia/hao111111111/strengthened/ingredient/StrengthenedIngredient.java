/*
 * Recipe ingredient that accepts a stack only when it passes m_150930_ for the configured item and
 * StrengthenedHelper.hasStrengthened reports every listed strengthening id. The item and id list
 * are fixed at construction. test reads them on each match, and m_43908_ turns them once into a
 * cached display stack. StrengthenedIngredientSerializer rebuilds the same pair from JSON or a
 * buffer.
 */
package org.soldavia.hao111111111.strengthened.ingredient;

import java.util.List;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.crafting.IIngredientSerializer;

import org.soldavia.hao111111111.strengthened.StrengthenedHelper;
import org.jetbrains.annotations.NotNull;

public class StrengthenedIngredient extends Ingredient {

    private final Item item;
    private final List<String> requiredStrengthens;
    /**
     * Built on the first m_43908_ call and reused after that, so the same array and stack come
     * back on every later call.
     */
    private ItemStack[] cachedMatchingStacks;

    public StrengthenedIngredient(Item item, List<String> requiredStrengthens) {
        // The parent gets no values, so matching and the displayed stacks come only from the
        // overrides below.
        super(Stream.empty()); // 必须调用父类的构造函数
        this.item = item;
        // List.copyOf keeps later edits to the caller's list out of this ingredient and throws a
        // NullPointerException on null elements.
        this.requiredStrengthens = List.copyOf(requiredStrengthens);
    }

    /**
     * With an empty id list only the item is checked, and a duplicate id is simply tested twice.
     */
    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;

        // 1. 检查基础物品是否匹配设定
        if (!stack.m_150930_(this.item)) return false;

        // 2. 核心逻辑：遍历要求的强化词条
        for (String strengthenId : this.requiredStrengthens) {
            // 如果物品上缺少其中任何一项，判定为匹配失败
            if (!StrengthenedHelper.hasStrengthened(stack, strengthenId)) {
                return false;
            }
        }

        // 全部词条满足，匹配成功
        return true;
    }

    /**
     * 提供用于显示的匹配堆栈
     */
    @Override
    public @NotNull ItemStack[] m_43908_() {
        if (this.cachedMatchingStacks == null) {
            // Example: ids [a, b] give one stack that holds both a and b, each with a level of 1.
            // An empty list leaves a plain stack of the item.
            ItemStack displayStack = new ItemStack(this.item);
            // 将所有要求的词条都应用到显示堆栈上（等级为 1）
            for (String id : requiredStrengthens) {
                CompoundTag data = new CompoundTag();
                data.m_128405_("level", 1);
                StrengthenedHelper.setStrengthened(displayStack, id, data);
            }
            this.cachedMatchingStacks = new ItemStack[]{displayStack};
        }
        return this.cachedMatchingStacks;
    }

    @Override
    public boolean isSimple() {
        // 返回 false，确保合成系统每次都调用 test 方法进行动态校验
        return false;
    }

    @Override
    public @NotNull IIngredientSerializer<? extends Ingredient> getSerializer() {
        return StrengthenedIngredientSerializer.INSTANCE;
    }

    public Item getItem() { return item; }
    public List<String> getRequiredStrengthens() { return requiredStrengthens; }
}
