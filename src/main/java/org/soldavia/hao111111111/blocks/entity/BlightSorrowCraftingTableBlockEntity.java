/*
 * Block entity that stores no data and serves only as the menu provider for the blight sorrow
 * crafting table. It gives the screen a translatable title and builds a
 * BlightSorrowCraftingTableMenu tied to this block's level and position.
 */
package org.soldavia.hao111111111.blocks.entity;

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
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlightSorrowCraftingTableBlockEntity extends BlockEntity implements MenuProvider {

    public BlightSorrowCraftingTableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BLIGHT_SORROW_CRAFTING_TABLE.get(), pos, state);
    }

    @NotNull
    @Override
    public Component m_5446_() {
        // Translation key with no mod namespace prefix, looked up in the language files.
        return Component.m_237115_("container.blight_sorrow_crafting_table");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, @NotNull Inventory playerInventory, @NotNull Player player) {
        // A new menu is built on each call, and the level access wraps this entity's level and
        // position as they are at that moment.
        return new BlightSorrowCraftingTableMenu(containerId, playerInventory, ContainerLevelAccess.m_39289_(f_58857_, f_58858_));
    }

}
