package org.soldavia.hao111111111.item.item;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;

/**
 * Tells how much frost dust the player's chunk holds: one dust per full 100 pollen, the rate a
 * dust absorber collects at. The last reading is kept in the stack tag under FrostDust, and the
 * model property soldavia:frost_dust shows it as a fill from 0 (none) to 1 (a stack of 64 or more).
 */
public class FrostDustDetector extends Item {
    public static final String FROST_DUST_TAG = "FrostDust";

    public FrostDustDetector(Properties properties) {
        super(properties);
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level instanceof ServerLevel serverLevel) {
            long pollen = PollenData.get(serverLevel).getPollenValueWithDefault(serverLevel, new ChunkPos(player.m_20183_()));
            int dust = (int) Math.max(0, pollen / 100);
            stack.m_41784_().m_128405_(FROST_DUST_TAG, dust);
            player.m_5661_(Component.m_237110_("message.soldavia.frost_dust_detector", dust), true);
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    /**
     * Called from the client setup work queue.
     */
    public static void registerProperties() {
        ItemProperties.register(ModItem.FROST_DUST_DETECTOR.get(), new ResourceLocation("soldavia", "frost_dust"),
                (stack, clientLevel, entity, seed) -> stack.m_41783_() == null ? 0.0F
                        : Math.min(1.0F, stack.m_41783_().m_128451_(FROST_DUST_TAG) / 64.0F));
    }
}
