/*
 * Defines an item that, when used on the server, reports the infection-resistance saved data to
 * the player as chat lines: first ID counts, then scheduled block checks, then smoldering blocks.
 * Each of the three maps gets either a header with its size, up to ten entry lines and a
 * hidden-count line when more remain, or a single "none" message when it is empty. The maps are
 * only read here; nothing in them is changed.
 */
package org.soldavia.hao111111111.item.item;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.soldavia.hao111111111.world.storage.InfectionResistanceData;

public class SmolderingSeeker extends Item {
    public SmolderingSeeker(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Returns before touching saved data when f_46443_ is set, because
        // InfectionResistanceData.get needs a ServerLevel, which the branch below checks for.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        // If either cast fails, control falls through to the final return and no messages are
        // sent.
        if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
            // 获取数据
            InfectionResistanceData data = InfectionResistanceData.get(serverLevel);
            Map<String, Integer> idCounts = data.getIdCounts();
            Map<BlockPos, Integer> scheduledChecks = data.getScheduledChecks();
            Map<BlockPos, CompoundTag> smolderingBlocks = data.getSmolderingBlocks(); // 获取冒烟方块数据

            // 打印 ID 计数
            if (!idCounts.isEmpty()) {
                serverPlayer.m_213846_(Component.m_237110_("message.soldavia.id_counts_header", idCounts.size()));
                // The counter caps output at ten entries: with 25 IDs, ten info lines are sent,
                // then one line reporting 15 hidden, and then the loop breaks.
                int count = 0;
                for (Map.Entry<String, Integer> entry : idCounts.entrySet()) {
                    if (count >= 10) {
                        serverPlayer.m_213846_(Component.m_237110_("message.soldavia.more_counts_hidden", idCounts.size() - 10));
                        break;
                    }
                    serverPlayer.m_213846_(Component.m_237110_("message.soldavia.id_count_info", entry.getKey(), entry.getValue()));
                    count++;
                }
            } else {
                serverPlayer.m_213846_(Component.m_237115_("message.soldavia.no_id_counts"));
            }

            // 打印计划检查的方块
            if (!scheduledChecks.isEmpty()) {
                serverPlayer.m_213846_(Component.m_237110_("message.soldavia.scheduled_checks_header", scheduledChecks.size()));
                int count = 0;
                // Which ten entries appear depends on the map's iteration order, which this code
                // does not set.
                for (Map.Entry<BlockPos, Integer> entry : scheduledChecks.entrySet()) {
                    if (count >= 10) {
                        serverPlayer.m_213846_(Component.m_237110_("message.soldavia.more_checks_hidden", scheduledChecks.size() - 10));
                        break;
                    }
                    BlockPos pos = entry.getKey();
                    // The stored integer is sent unchanged as the last message argument.
                    int timeLeft = entry.getValue();
                    serverPlayer.m_213846_(Component.m_237110_("message.soldavia.scheduled_check_info", pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), timeLeft));
                    count++;
                }
            } else {
                serverPlayer.m_213846_(Component.m_237115_("message.soldavia.no_scheduled_checks"));
            }

            // 打印冒烟方块
            if (!smolderingBlocks.isEmpty()) {
                serverPlayer.m_213846_(Component.m_237110_("message.soldavia.smoldering_blocks_header", smolderingBlocks.size()));
                int count = 0;
                for (Map.Entry<BlockPos, CompoundTag> entry : smolderingBlocks.entrySet()) {
                    if (count >= 10) {
                        serverPlayer.m_213846_(Component.m_237110_("message.soldavia.more_smoldering_hidden", smolderingBlocks.size() - 10));
                        break;
                    }
                    BlockPos pos = entry.getKey();
                    CompoundTag blockData = entry.getValue();
                    // Entries without a target_id tag send no line but still count toward the ten,
                    // so fewer than ten lines can appear before the hidden-count message.
                    if (blockData.m_128441_("target_id")) {
                        String targetId = blockData.m_128461_("target_id");
                        serverPlayer.m_213846_(Component.m_237110_("message.soldavia.smoldering_block_info", pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), targetId));
                    }
                    count++;
                }
            } else {
                serverPlayer.m_213846_(Component.m_237115_("message.soldavia.no_smoldering_blocks"));
            }

            // The held stack is returned as it was, since nothing in this branch modifies it.
            return InteractionResultHolder.m_19090_(stack);
        }

        // Reached only when the level or player is not the server subtype; the stack comes back
        // with a different result than at the success return.
        return InteractionResultHolder.m_19098_(stack);
    }
}
