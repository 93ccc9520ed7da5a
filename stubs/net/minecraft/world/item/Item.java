// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    protected static final UUID f_41374_ = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF"); // BASE_ATTACK_DAMAGE_UUID
    protected static final UUID f_41375_ = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3"); // BASE_ATTACK_SPEED_UUID
    private final int maxStackSize, maxDamage;
    private final Rarity rarity;
    @Nullable private final Item craftingRemainingItem;
    @Nullable private final FoodProperties foodProperties;
    private final boolean fireResistant, canRepair;
    @Nullable private String descriptionId;

    public Item(Properties p) {
        maxStackSize = p.maxStackSize; maxDamage = p.maxDamage; rarity = p.rarity; craftingRemainingItem = p.craftingRemainingItem;
        foodProperties = p.foodProperties; fireResistant = p.isFireResistant; canRepair = p.canRepair;
    }

    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }
    public Item m_5456_() { return this; } // asItem

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        ItemStack stack = player.m_21120_(hand);
        if (!isEdible()) return InteractionResultHolder.m_19098_(stack);
        if (!player.canEat(foodProperties.canAlwaysEat())) return InteractionResultHolder.m_19100_(stack);
        player.startUsingItem(hand);
        return InteractionResultHolder.m_19096_(stack);
    }
    public InteractionResult m_6225_(UseOnContext ctx) { return InteractionResult.PASS; } // useOn
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; } // interactLivingEntity
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {} // releaseUsing
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remaining) {}
    public boolean useOnRelease(ItemStack stack) { return false; }
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) { return isEdible() ? entity.eat(level, stack) : stack; }
    public int m_8105_(ItemStack stack) { return isEdible() ? (foodProperties.isFastFood() ? 16 : 32) : 0; } // getUseDuration
    public UseAnim getUseAnimation(ItemStack stack) { return isEdible() ? UseAnim.EAT : UseAnim.NONE; }
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; } // hurtEnemy
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) { return false; } // mineBlock
    public float getDestroySpeed(ItemStack stack, BlockState state) { return 1.0F; }
    public boolean isCorrectToolForDrops(BlockState state) { return false; }
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {} // appendHoverText
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
    public void onCraftedBy(ItemStack stack, Level level, Player player) {}
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return ImmutableMultimap.of(); } // getDefaultAttributeModifiers
    public boolean m_6832_(ItemStack toRepair, ItemStack repair) { return false; } // isValidRepairItem
    public int m_6473_() { return 0; } // getEnchantmentValue
    public boolean isFoil(ItemStack stack) { return stack.isEnchanted(); }
    public boolean m_41468_() { return true; } // shouldOverrideMultiplayerNbt
    public int getMaxStackSize() { return maxStackSize; }
    public int m_41462_() { return maxDamage; } // getMaxDamage
    public boolean canBeDepleted() { return maxDamage > 0; }
    public Rarity getRarity(ItemStack stack) {
        if (!stack.isEnchanted()) return rarity;
        return rarity == Rarity.COMMON || rarity == Rarity.UNCOMMON ? Rarity.RARE : rarity == Rarity.RARE ? Rarity.EPIC : rarity;
    }
    @Nullable public Item getCraftingRemainingItem() { return craftingRemainingItem; }
    public boolean hasCraftingRemainingItem() { return craftingRemainingItem != null; }
    public boolean isEdible() { return foodProperties != null; }
    @Nullable public FoodProperties getFoodProperties() { return foodProperties; }
    public boolean isFireResistant() { return fireResistant; }

    protected String getOrCreateDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
            // A null id gives "item.unregistered" here, whereas Minecraft's Util.makeDescriptionId
            // gives "item.unregistered_sadface".
            descriptionId = "item." + (id == null ? "unregistered" : id.m_135827_() + "." + id.m_135815_().replace('/', '.'));
        }
        return descriptionId;
    }
    public String m_5524_() { return getOrCreateDescriptionId(); } // getDescriptionId
    public String getDescriptionId(ItemStack stack) { return m_5524_(); }
    public Component getDescription() { return Component.m_237115_(m_5524_()); }
    public Component getName(ItemStack stack) { return Component.m_237115_(getDescriptionId(stack)); }
    public String toString() { ResourceLocation id = BuiltInRegistries.ITEM.getKey(this); return id == null ? super.toString() : id.m_135815_(); }

    // Forge IForgeItem
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) { return false; }
    @Nullable public FoodProperties getFoodProperties(ItemStack stack, @Nullable LivingEntity entity) { return getFoodProperties(); }
    public boolean isRepairable(ItemStack stack) { return canRepair && canBeDepleted(); }
    /**
     * Always false in this stub, while Forge's default returns true for leather boots.
     */
    public boolean canWalkOnPowderedSnow(ItemStack stack, LivingEntity wearer) { return false; }

    public static class Properties {
        int maxStackSize = 64, maxDamage;
        Rarity rarity = Rarity.COMMON;
        @Nullable Item craftingRemainingItem;
        @Nullable FoodProperties foodProperties;
        boolean isFireResistant, canRepair = true;

        public Properties m_41489_(FoodProperties food) { foodProperties = food; return this; } // food
        public Properties m_41487_(int n) { if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack."); maxStackSize = n; return this; } // stacksTo
        public Properties defaultDurability(int d) { return maxDamage == 0 ? m_41503_(d) : this; }
        public Properties m_41503_(int d) { maxDamage = d; maxStackSize = 1; return this; } // durability
        public Properties craftRemainder(Item remainder) { craftingRemainingItem = remainder; return this; }
        public Properties m_41497_(Rarity r) { rarity = r; return this; } // rarity
        public Properties fireResistant() { isFireResistant = true; return this; }
        public Properties setNoRepair() { canRepair = false; return this; }
    }
}
