/*
 * A detector variant that, on the server side, reads the pollen value for the chunk containing the
 * player from PollenData. It reports that value through the inherited sendPollenMessage with the
 * boost raised by five. The f_46443_ side just returns m_19092_, and neither path consumes or
 * damages the stack.
 */
package org.soldavia.hao111111111.item.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import org.soldavia.hao111111111.world.storage.PollenData;
import org.jetbrains.annotations.NotNull;

public class PatternedSnowAccumulationDetector extends SnowAccumulationDetector
{
    public PatternedSnowAccumulationDetector(Item.Properties pProperties)
    {
        super(pProperties);
    }

    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level pLevel, Player pPlayer, @NotNull InteractionHand pUsedHand) {
        ItemStack stack = pPlayer.m_21120_(pUsedHand);

        if (pLevel.f_46443_) {
            return InteractionResultHolder.m_19092_(stack, pLevel.m_5776_());
        }

        if (pLevel instanceof ServerLevel serverLevel && pPlayer instanceof ServerPlayer serverPlayer) {
            // The chunk comes from the player's block position, so any spot inside one chunk gives
            // the same reading.
            ChunkPos playerChunk = new ChunkPos(pPlayer.m_20183_());

            PollenData pollenData = PollenData.get(serverLevel);
            // The (int) cast drops any fractional part of the stored value.
            int pollenValue = (int) pollenData.getPollenValueWithDefault(serverLevel, playerChunk);

            int boostLevel = getBoostLevel(stack);
            // Reads five boost levels above the stack's own: boost 2 gives 7.
            int effectiveBoost = 5 + boostLevel;

            sendPollenMessage(serverPlayer, pollenValue, effectiveBoost);

            return InteractionResultHolder.m_19090_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }
}
