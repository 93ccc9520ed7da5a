/*
 * A CraftingMenu that works like the standard one but passes the validity check only for the
 * blight sorrow crafting table block at its level access.
 */
package org.soldavia.hao111111111.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;

import org.soldavia.hao111111111.blocks.ModBlock;
import org.jetbrains.annotations.NotNull;

public class BlightSorrowCraftingTableMenu extends CraftingMenu {
    private final ContainerLevelAccess access;

    public BlightSorrowCraftingTableMenu(int containerId, Inventory playerInventory, ContainerLevelAccess levelAccess) {
        super(containerId, playerInventory, levelAccess);
        this.access = levelAccess;
    }

    /**
     * Reads a block position from the buffer and builds the level access in the opening player's
     * level. The sender must write that position first.
     */
    public BlightSorrowCraftingTableMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(containerId, playerInventory, ContainerLevelAccess.m_39289_(playerInventory.f_35978_.m_9236_(), extraData.m_130135_()));
    }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        return m_38889_(this.access, player, ModBlock.BLIGHT_SORROW_CRAFTING_TABLE.get());
    }
}
