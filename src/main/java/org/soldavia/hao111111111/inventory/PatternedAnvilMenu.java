/*
 * An anvil menu tied to the patterned anvil block, with its own result-taking step. Taking the
 * result passes the negated m_39028_ value to m_6749_ unless the player's m_150110_().f_35937_
 * flag is set. It then clears input 0, uses up f_39000_ items from input 1, and plays a sound at
 * the player's position.
 */
package org.soldavia.hao111111111.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;

import org.soldavia.hao111111111.blocks.ModBlock;
import org.jetbrains.annotations.NotNull;

public class PatternedAnvilMenu extends AnvilMenu {
    private final ContainerLevelAccess access;

    public PatternedAnvilMenu(int id, Inventory inventory, ContainerLevelAccess access) {
        super(id, inventory, access);
        this.access = access;
    }

    public PatternedAnvilMenu(int id, Inventory inventory, FriendlyByteBuf buf) {
        this(id, inventory, ContainerLevelAccess.m_39289_(inventory.f_35978_.m_9236_(), buf.m_130135_()));
    }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        return m_38889_(this.access, player, ModBlock.PATTERNED_ANVIL.get());
    }

    @Override
    protected void m_142365_(Player player, @NotNull ItemStack stack) {
        if (!player.m_150110_().f_35937_) player.m_6749_(-this.m_39028_());
        this.f_39769_.m_6836_(0, ItemStack.f_41583_);

        // Example: with f_39000_ = 3, a slot 1 stack of 5 keeps 2. A stack of 3 or fewer is
        // cleared, and so is slot 1 whenever f_39000_ is 0.
        if (this.f_39000_ > 0) {
            ItemStack slotStack = this.f_39769_.m_8020_(1);
            if (!slotStack.m_41619_() && slotStack.m_41613_() > this.f_39000_) {
                slotStack.m_41774_(this.f_39000_);
                this.f_39769_.m_6836_(1, slotStack);
            } else {
                this.f_39769_.m_6836_(1, ItemStack.f_41583_);
            }
        } else {
            this.f_39769_.m_6836_(1, ItemStack.f_41583_);
        }

        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11671_, SoundSource.PLAYERS, 1.0F, 1.0F);
        this.access.m_39292_((level, pos) -> {});
    }
}
