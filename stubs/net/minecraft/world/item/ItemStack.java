// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0); // EMPTY
    public static final ItemStack EMPTY = f_41583_;
    @Nullable private final Item item;
    private int count, popTime;
    @Nullable private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this(item, count, null); }
    /**
     * The third argument becomes the stack's tag here, whereas Forge takes it as capability data.
     * Damage is written only when a tag is given, while Minecraft writes Damage 0 into every new
     * stack of a durable item.
     */
    public ItemStack(ItemLike item, int count, @Nullable CompoundTag tag) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
        this.tag = tag;
        if (tag != null && this.item != null && this.item.m_41462_() > 0) m_41721_(m_41773_());
    }

    public boolean m_41619_() { return item == null || item == Items.AIR || count <= 0; } // isEmpty
    public boolean isEmpty() { return m_41619_(); }
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; } // getItem
    public Item getItem() { return m_41720_(); }
    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount
    public int getCount() { return m_41613_(); }
    public void m_41764_(int n) { count = n; } // setCount
    public void m_41769_(int n) { count += n; } // grow
    public void m_41774_(int n) { count -= n; } // shrink
    public ItemStack m_41620_(int n) { int k = Math.min(n, m_41613_()); ItemStack r = copyWithCount(k); m_41774_(k); return r; } // split
    public ItemStack split(int n) { return m_41620_(n); }
    /**
     * Unlike Minecraft's copy, popTime is not carried over, so every copy starts at 0.
     */
    public ItemStack m_41777_() { return m_41619_() ? f_41583_ : new ItemStack(item, count, tag == null ? null : tag.m_6426_()); } // copy
    public ItemStack copy() { return m_41777_(); }
    public ItemStack copyWithCount(int n) { ItemStack s = m_41777_(); if (!s.m_41619_()) s.m_41764_(n); return s; }

    public boolean m_150930_(Item i) { return m_41720_() == i; } // is
    public boolean is(Item i) { return m_150930_(i); }
    public boolean m_204117_(TagKey<Item> t) { return BuiltInRegistries.ITEM.wrapAsHolder(m_41720_()).m_203656_(t); } // is
    public boolean is(TagKey<Item> t) { return m_204117_(t); }
    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_(); }
    public static boolean m_150942_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag); } // isSameItemSameTags
    public static boolean matches(ItemStack a, ItemStack b) { return a.m_41619_() && b.m_41619_() || a.m_41613_() == b.m_41613_() && m_150942_(a, b); }

    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); } // hasTag
    @Nullable public CompoundTag m_41783_() { return tag; } // getTag
    @Nullable public CompoundTag getTag() { return tag; }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; } // getOrCreateTag
    public CompoundTag getOrCreateTag() { return m_41784_(); }
    public void m_41751_(@Nullable CompoundTag t) { tag = t; if (m_41763_()) m_41721_(m_41773_()); } // setTag
    @Nullable public CompoundTag getTagElement(String key) { return tag != null && tag.m_128425_(key, 10) ? tag.m_128469_(key) : null; }
    public CompoundTag getOrCreateTagElement(String key) { CompoundTag t = getTagElement(key); if (t == null) { t = new CompoundTag(); m_41784_().m_128365_(key, t); } return t; }
    public void removeTagKey(String key) { if (tag != null) { tag.m_128473_(key); if (tag.m_128456_()) tag = null; } }

    public int m_41741_() { return m_41720_().getMaxStackSize(); } // getMaxStackSize
    public boolean isStackable() { return m_41741_() > 1 && (!m_41763_() || !m_41768_()); }
    public int m_41776_() { return m_41720_().m_41462_(); } // getMaxDamage
    public boolean m_41763_() { return !m_41619_() && m_41776_() > 0 && (tag == null || !tag.m_128471_("Unbreakable")); } // isDamageableItem
    public boolean m_41768_() { return m_41763_() && m_41773_() > 0; } // isDamaged
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); } // getDamageValue
    public void m_41721_(int d) { m_41784_().m_128405_("Damage", Math.max(0, d)); } // setDamageValue
    /**
     * Here every item skips each point with chance unbreaking/(unbreaking+1), for example 3/4 at
     * level 3. Minecraft first makes armor take the point 60% of the time, so armor skips only 30%
     * at level 3. The player argument is ignored, so no durability advancement fires.
     */
    public boolean hurt(int amount, RandomSource random, @Nullable ServerPlayer player) {
        if (!m_41763_()) return false;
        if (amount > 0) {
            int unbreaking = EnchantmentHelper.getTagEnchantmentLevel(Enchantments.UNBREAKING, this);
            int kept = 0;
            for (int i = 0; unbreaking > 0 && i < amount; i++) if (random.m_188503_(unbreaking + 1) > 0) kept++;
            amount -= kept;
            if (amount <= 0) return false;
        }
        int d = m_41773_() + amount;
        m_41721_(d);
        return d >= m_41776_();
    }
    /**
     * No ITEM_BROKEN statistic is awarded on breaking, unlike Minecraft.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) { // hurtAndBreak
        if (entity.m_9236_().f_46443_ || entity instanceof Player p && p.m_150110_().f_35937_ || !m_41763_()) return;
        if (hurt(amount, entity.m_217043_(), entity instanceof ServerPlayer sp ? sp : null)) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    public CompoundTag m_41739_(CompoundTag out) { // save
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }
    /**
     * A malformed id throws out of here, whereas Minecraft catches the error and returns EMPTY.
     */
    public static ItemStack m_41712_(CompoundTag in) { // of
        Item air = Items.AIR, i = BuiltInRegistries.ITEM.get(new ResourceLocation(in.m_128461_("id")));
        if (i == null || i == air) return f_41583_;
        return new ItemStack(i, in.m_128445_("Count"), in.m_128425_("tag", Tag.TAG_COMPOUND) ? in.m_128469_("tag").m_6426_() : null);
    }

    public boolean hasCustomHoverName() { CompoundTag d = getTagElement("display"); return d != null && d.m_128425_("Name", Tag.TAG_STRING); }
    /**
     * Unlike Minecraft, a Name that fails to parse is neither caught nor removed here.
     */
    public Component getHoverName() {
        if (hasCustomHoverName()) { Component c = Component.Serializer.fromJson(getTagElement("display").m_128461_("Name")); if (c != null) return c; }
        return m_41720_().getName(this);
    }
    /**
     * With null, Minecraft removes only Name and keeps the display compound, while here an emptied
     * display is dropped too.
     */
    public ItemStack setHoverName(@Nullable Component name) {
        if (name != null) getOrCreateTagElement("display").m_128359_("Name", Component.Serializer.toJson(name));
        else { CompoundTag d = getTagElement("display"); if (d != null) { d.m_128473_("Name"); if (d.m_128456_()) removeTagKey("display"); } }
        return this;
    }
    public void resetHoverName() { setHoverName(null); }
    /**
     * No show-item hover event is attached, and the rarity colour is applied even to an empty
     * stack.
     */
    public Component getDisplayName() {
        MutableComponent c = Component.empty().append(getHoverName());
        if (hasCustomHoverName()) c.m_130940_(ChatFormatting.ITALIC);
        return Component.m_237113_("[").append(c).append("]").m_130940_(getRarity().color);
    }
    public String getDescriptionId() { return m_41720_().getDescriptionId(this); }
    public Rarity getRarity() { return m_41720_().getRarity(this); }
    public boolean m_41790_() { return m_41720_().isFoil(this); } // hasFoil
    /**
     * Only the name, the item's own lines and the Forge event are produced, without Minecraft's
     * enchantment, attribute or advanced lines.
     */
    public List<Component> getTooltipLines(@Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName().copy().m_130940_(getRarity().color));
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
        return lines;
    }

    public ListTag getEnchantmentTags() { return tag != null ? tag.m_128437_("Enchantments", Tag.TAG_COMPOUND) : new ListTag(); }
    public boolean isEnchanted() { return tag != null && tag.m_128425_("Enchantments", Tag.TAG_LIST) && !tag.m_128437_("Enchantments", Tag.TAG_COMPOUND).isEmpty(); }
    public void enchant(Enchantment e, int level) {
        m_41784_();
        if (!tag.m_128425_("Enchantments", Tag.TAG_LIST)) tag.m_128365_("Enchantments", new ListTag());
        tag.m_128437_("Enchantments", Tag.TAG_COMPOUND).add(EnchantmentHelper.storeEnchantment(EnchantmentHelper.getEnchantmentId(e), level));
    }
    public int getBaseRepairCost() { return tag != null && tag.m_128425_("RepairCost", Tag.TAG_INT) ? tag.m_128451_("RepairCost") : 0; }
    public void setRepairCost(int cost) { if (cost > 0) m_41784_().m_128405_("RepairCost", cost); else removeTagKey("RepairCost"); }

    /**
     * Unlike Minecraft with Forge, an AttributeModifiers list in the tag is ignored and no
     * ItemAttributeModifierEvent fires.
     */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) { return m_41720_().m_7167_(slot); }
    @Nullable public FoodProperties getFoodProperties(@Nullable LivingEntity entity) { return m_41720_().getFoodProperties(this, entity); }
    public void setPopTime(int t) { popTime = t; }
    public boolean isEdible() { return m_41720_().isEdible(); }
    public boolean canWalkOnPowderedSnow(LivingEntity wearer) { return m_41720_().canWalkOnPowderedSnow(this, wearer); }

    public InteractionResult useOn(UseOnContext ctx) { return m_41720_().m_6225_(ctx); }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return m_41720_().m_7203_(level, player, hand); }
    public ItemStack finishUsingItem(Level level, LivingEntity entity) { return m_41720_().finishUsingItem(this, level, entity); }
    public void releaseUsing(Level level, LivingEntity entity, int timeLeft) { m_41720_().m_5551_(this, level, entity, timeLeft); }
    public int m_41779_() { return m_41720_().m_8105_(this); } // getUseDuration
    public UseAnim getUseAnimation() { return m_41720_().getUseAnimation(this); }
    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) { if (popTime > 0) popTime--; if (!m_41619_()) m_41720_().inventoryTick(this, level, entity, slot, selected); }
    public void onUseTick(Level level, LivingEntity entity, int remaining) { m_41720_().onUseTick(level, entity, this, remaining); }
    public boolean useOnRelease() { return m_41720_().useOnRelease(this); }
    public void hurtEnemy(LivingEntity target, Player attacker) { m_41720_().m_7579_(this, target, attacker); }
    public void mineBlock(Level level, BlockState state, BlockPos pos, Player player) { m_41720_().m_6813_(this, level, state, pos, player); }
    public InteractionResult interactLivingEntity(Player player, LivingEntity target, InteractionHand hand) { return m_41720_().m_6880_(this, player, target, hand); }
    public float getDestroySpeed(BlockState state) { return m_41720_().getDestroySpeed(this, state); }
    public boolean isCorrectToolForDrops(BlockState state) { return m_41720_().isCorrectToolForDrops(state); }
    public void onCraftedBy(Level level, Player player, int amount) { m_41720_().onCraftedBy(this, level, player); }

    public String toString() { return m_41613_() + " " + m_41720_(); }
}
