/*
 * Serves as the menu provider for the patterned anvil and declares no fields: m_7208_ creates a
 * PatternedAnvilMenu tied through ContainerLevelAccess to f_58857_ and f_58858_, and m_5446_
 * builds the title from the container.patterned_anvil key.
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

import org.soldavia.hao111111111.inventory.PatternedAnvilMenu;
import org.jetbrains.annotations.Nullable;

public class PatternedAnvilBlockEntity extends BlockEntity implements MenuProvider {
    public PatternedAnvilBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PATTERNED_ANVIL.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.patterned_anvil");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        // A new menu is built per call; the entity only passes on f_58857_ and f_58858_.
        return new PatternedAnvilMenu(containerId, playerInventory, ContainerLevelAccess.m_39289_(f_58857_, f_58858_));
    }
}
