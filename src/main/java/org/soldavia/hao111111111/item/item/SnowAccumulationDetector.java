/*
 * Reports the pollen level of the chunk the player stands in as a chat message, chosen by value
 * band. On the server it reads the chunk's value from PollenData and the item's DETECTION_BOOST
 * strengthening level, then passes both to sendPollenMessage. The client only returns the sided
 * success result.
 */
package org.soldavia.hao111111111.item.item;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import org.soldavia.hao111111111.strengthened.ModStrengthenedRegistries;
import org.soldavia.hao111111111.strengthened.StrengthenedHelper;
import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;

public class SnowAccumulationDetector extends Item {
    /**
     * Inclusive upper bounds of the low, medium and high bands.
     */
    private static final int LOW_THRESHOLD = 100;
    private static final int MEDIUM_THRESHOLD = 1000;
    private static final int HIGH_THRESHOLD = 10000;

    private static final String DETECTION_BOOST_TAG = "DetectionBoost";
    /**
     * Each boost level raises the upper bound of the band above HIGH_THRESHOLD by this amount.
     */
    private static final int BOOST_PER_LEVEL = 10000;

    public SnowAccumulationDetector(Properties properties) {
        super(properties);
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (level.f_46443_) {
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
            ChunkPos playerChunk = new ChunkPos(player.m_20183_());
            PollenData data = PollenData.get(serverLevel);
            int pollenValue = (int) data.getPollenValueWithDefault(serverLevel, playerChunk);

            int boostLevel = getBoostLevel(stack);
            sendPollenMessage(serverPlayer, pollenValue, boostLevel);
            return InteractionResultHolder.m_19090_(stack);
        }

        // Reached only on a non-client level when the level isn't a ServerLevel or the player
        // isn't a ServerPlayer.
        return InteractionResultHolder.m_19098_(stack);
    }
    /**
     * Returns the boost's strengthening level, or 0 when the stack has none.
     */
    int getBoostLevel(ItemStack stack) {
        if (StrengthenedHelper.hasStrengthened(stack, ModStrengthenedRegistries.DETECTION_BOOST.get().id)) {
            return StrengthenedHelper.getLevel(stack, ModStrengthenedRegistries.DETECTION_BOOST.get().id);
        }
        return 0;
    }

    /**
     * Zero and negative values are checked before the positive bands. Example: boost level 2 gives
     * a bound of 30000, so 25000 reads "extrememore" and 35000 reads "extreme". At level 0 the
     * bound equals HIGH_THRESHOLD, so any value above 10000 goes straight to "extreme".
     */
    void sendPollenMessage(ServerPlayer player, int value, int boostLevel) {
        int boostedThreshold = HIGH_THRESHOLD + (boostLevel * BOOST_PER_LEVEL);
        String messageKey;

        if (value == 0) {
            messageKey = "message.soldavia.pollen_level.undetectable";
        } else if (value < 0) {
            messageKey = "message.soldavia.pollen_level.suppress";
        } else if (value <= LOW_THRESHOLD) {
            messageKey = "message.soldavia.pollen_level.low";
        } else if (value <= MEDIUM_THRESHOLD) {
            messageKey = "message.soldavia.pollen_level.medium";
        } else if (value <= HIGH_THRESHOLD) {
            messageKey = "message.soldavia.pollen_level.high";
        } else if (value <= boostedThreshold) {
            messageKey = "message.soldavia.pollen_level.extrememore";
        } else {
            messageKey = "message.soldavia.pollen_level.extreme";
        }

        // The value is shown as its magnitude, so -50 appears as 50 under the suppress message.
        Component levelMessage = Component.m_237110_(messageKey, Math.abs(value));
        player.m_213846_(levelMessage);
    }

}
