// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item f_42412_ = register("arrow", new ArrowItem(new Item.Properties())); // ARROW
    public static final Item f_42737_ = register("spectral_arrow", new ArrowItem(new Item.Properties())); // SPECTRAL_ARROW
    public static final Item f_42738_ = register("tipped_arrow", new ArrowItem(new Item.Properties())); // TIPPED_ARROW
    /**
     * Redstone, glass bottle, snowball, lead, wheat seeds and bucket are plain Items here, so use
     * and useOn just PASS, while Minecraft gives each its own item class.
     */
    public static final Item f_42451_ = register("redstone", new Item(new Item.Properties())); // REDSTONE
    public static final Item f_42525_ = register("glowstone_dust", new Item(new Item.Properties())); // GLOWSTONE_DUST
    public static final Item f_42592_ = register("fermented_spider_eye", new Item(new Item.Properties())); // FERMENTED_SPIDER_EYE
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item SNOWBALL = register("snowball", new Item(new Item.Properties().m_41487_(16))); // named by the mod's can_be_frost_dust tag
    public static final Item f_42589_ = register("potion", new PotionItem(new Item.Properties().m_41487_(1))); // POTION
    public static final Item f_42736_ = register("splash_potion", new PotionItem(new Item.Properties().m_41487_(1))); // SPLASH_POTION
    public static final Item f_42739_ = register("lingering_potion", new PotionItem(new Item.Properties().m_41487_(1))); // LINGERING_POTION
    public static final Item f_42655_ = register("lead", new Item(new Item.Properties())); // LEAD
    public static final Item f_42713_ = register("trident", new TridentItem(new Item.Properties().m_41503_(250))); // TRIDENT
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new Item(new Item.Properties()));
    public static final Item WHEAT = register("wheat", new Item(new Item.Properties()));
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item MILK_BUCKET = register("milk_bucket", new Item(new Item.Properties().craftRemainder(BUCKET).m_41487_(1)) {
        // Non-player drinkers also lose the milk here, whereas Minecraft shrinks the stack only
        // for non-creative players. No consume criterion or statistic is recorded.
        @Override public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
            if (!level.f_46443_) entity.curePotionEffects(stack);
            if (entity instanceof Player p && p.m_150110_().f_35937_) return stack;
            stack.m_41774_(1);
            return stack.m_41619_() ? new ItemStack(BUCKET) : stack;
        }
        @Override public int m_8105_(ItemStack stack) { return 32; }
        @Override public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.DRINK; }
        @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { player.startUsingItem(hand); return InteractionResultHolder.m_19096_(player.m_21120_(hand)); }
    });

    private static Item register(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("minecraft", id), item);
    }
}
