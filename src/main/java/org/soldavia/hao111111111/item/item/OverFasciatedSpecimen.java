/*
 * A single-use item that plays a sound when used, takes one from the stack unless m_7500_() holds,
 * and rolls the soldavia:over_fasciated_specimen loot table on the server level. givePlayerLoot
 * builds loot parameters from the player and the player's block position. It then offers each
 * rolled stack to the inventory and drops whatever is not accepted as an item entity at the
 * player's coordinates.
 */
package org.soldavia.hao111111111.item.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class OverFasciatedSpecimen extends Item
{
    public OverFasciatedSpecimen(Properties pProperties) {
        super(pProperties);
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level pLevel, Player pPlayer, @NotNull InteractionHand pUsedHand)
    {
        ItemStack playerItem = pPlayer.m_21120_(pUsedHand);
        // The sound comes before the side check, so both sides reach it.
        pPlayer.m_9236_().m_6263_(null, pPlayer.m_20185_(), pPlayer.m_20186_(), pPlayer.m_20189_(), SoundEvents.f_11678_, SoundSource.PLAYERS, 1.0F, 1.0F);
        // The f_46443_ side stops here with m_19092_, and the loot roll happens only in the
        // ServerLevel branch.
        if (pLevel.f_46443_) {
            return InteractionResultHolder.m_19092_(playerItem, pLevel.m_5776_());
        }
        if (pLevel instanceof ServerLevel serverLevel && pPlayer instanceof ServerPlayer serverPlayer) {
            ResourceLocation lootTableId = new ResourceLocation("soldavia", "over_fasciated_specimen");
            // The item is consumed before the loot is rolled. When m_7500_() is true, the count
            // stays unchanged.
            if (!pPlayer.m_7500_()) {
                playerItem.m_41774_(1);
            }
            // Rolls the soldavia:over_fasciated_specimen loot table for the player.
            givePlayerLoot(serverPlayer, lootTableId);
            return InteractionResultHolder.m_19090_(playerItem);
        }
        // Reached only when f_46443_ is false but the level is not a ServerLevel or the player is
        // not a ServerPlayer.
        return InteractionResultHolder.m_19098_(playerItem);
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level world, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag)
    {
        // The description key is the item's own key from m_5524_() plus ".desc", shown in gray
        // before anything the superclass adds.
        tooltip.add(Component.m_237115_(this.m_5524_() + ".desc").m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, world, tooltip, flag);
    }

    /**
     * Precondition: the player's level must be a ServerLevel, because it is cast without a check.
     * A null server makes the call return without rolling.
     */
    public static void givePlayerLoot(ServerPlayer player, ResourceLocation lootTableId)
    {
        MinecraftServer server = player.m_20194_();
        Level level = player.m_9236_();
        if (server == null) {
            return;}

        LootTable lootTable = server.m_278653_().m_278676_(lootTableId);

        // The context uses a Vec3 built from the player's block position and the player as the
        // entity parameter.
        LootParams.Builder lootParamsBuilder = new LootParams.Builder((ServerLevel) player.m_9236_())
                .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(player.m_20183_()))
                .m_287286_(LootContextParams.f_81455_, player)
                .m_287239_(player.m_36336_());

        LootParams lootParams = lootParamsBuilder.m_287235_(LootContextParamSets.f_81410_);
        List<ItemStack> loot = lootTable.m_287195_(lootParams);

        for (ItemStack itemStack : loot)
        {
            // Any stack the inventory call rejects becomes an ItemEntity at the player's exact
            // coordinates.
            if (!player.m_150109_().m_36054_(itemStack))
            {
                ItemEntity itemEntity = new ItemEntity(level, player.m_20185_(), player.m_20186_(), player.m_20189_(), itemStack);
                level.m_7967_(itemEntity);
            }
        }
    }
}
