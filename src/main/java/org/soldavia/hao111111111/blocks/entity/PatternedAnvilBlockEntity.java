/*
 * Block entity that stores no data and only acts as the menu provider for the patterned anvil. It
 * supplies a translatable title and builds a PatternedAnvilMenu bound to this block's level and
 * position.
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

import org.soldavia.hao111111111.inventory.PatternedAnvilMenu;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PatternedAnvilBlockEntity extends BlockEntity implements MenuProvider {

    public PatternedAnvilBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PATTERNED_ANVIL.get(), pos, state);
    }

    @NotNull
    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.patterned_anvil");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, @NotNull Inventory playerInventory, @NotNull Player player) {
        // A new menu is built on each call, and the level access wraps this entity's current level
        // and position.
        return new PatternedAnvilMenu(containerId, playerInventory, ContainerLevelAccess.m_39289_(f_58857_, f_58858_));
    }

}
