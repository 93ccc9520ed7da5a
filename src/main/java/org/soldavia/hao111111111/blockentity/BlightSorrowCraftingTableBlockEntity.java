/*
 * Gives the blight sorrow crafting table its menu. m_7208_ builds a BlightSorrowCraftingTableMenu
 * tied through ContainerLevelAccess to this entity's f_58857_ and f_58858_, and m_5446_ supplies
 * the title; the class declares no fields of its own.
 */
package org.soldavia.hao111111111.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.soldavia.hao111111111.inventory.BlightSorrowCraftingTableMenu;
import org.jetbrains.annotations.Nullable;

public class BlightSorrowCraftingTableBlockEntity extends BlockEntity implements MenuProvider {
    public BlightSorrowCraftingTableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BLIGHT_SORROW_CRAFTING_TABLE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.blight_sorrow_crafting_table");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        // Each call makes a new menu, and since this class holds no fields, separate openings
        // share nothing through the entity.
        return new BlightSorrowCraftingTableMenu(containerId, playerInventory, ContainerLevelAccess.m_39289_(f_58857_, f_58858_));
    }
}
