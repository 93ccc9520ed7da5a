// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

public class NetworkHooks {
    /** What the local client was told to open: the client-side menu is built from the menu type's factory and the extra data. */
    public record OpenScreen(int windowId, MenuType<?> type, Component title, AbstractContainerMenu clientMenu, Inventory inventory) {}
    private static final List<OpenScreen> clientOpened = new ArrayList<>();
    /** Set by the client stand-in to turn an open into a screen. */
    public static Consumer<OpenScreen> clientOpenHook = o -> {};

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, BlockPos pos) {
        openScreen(player, containerSupplier, buf -> buf.writeBlockPos(pos));
    }

    /** Server side: opens the menu for the player, then hands the client its copy made from the written extra data. */
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.m_9236_().f_46443_) return;
        player.doCloseContainer();
        player.nextContainerCounter();
        int windowId = player.containerCounter;
        FriendlyByteBuf extraData = new FriendlyByteBuf();
        extraDataWriter.accept(extraData);
        AbstractContainerMenu menu = containerSupplier.m_7208_(windowId, player.m_150109_(), player);
        if (menu == null) return;
        player.containerMenu = menu;
        player.initMenu(menu);
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(player, menu));
        openOnClient(player, menu, containerSupplier.m_5446_(), extraData);
    }

    /** The client's half of any open: its menu from the type's factory, fed the server menu's slot and data changes (data as shorts, like the game's packet). */
    public static void openOnClient(ServerPlayer player, AbstractContainerMenu menu, Component title, FriendlyByteBuf extraData) {
        AbstractContainerMenu clientMenu = menu.getType().create(menu.containerId, player.m_150109_(), extraData);
        menu.setSynchronizer(new ContainerSynchronizer() {
            @Override public void sendSlotChange(AbstractContainerMenu m, int slot, ItemStack stack) { if (!ItemStack.matches(clientMenu.getSlot(slot).m_7993_(), stack)) clientMenu.setItem(slot, stack); }
            @Override public void sendDataChange(AbstractContainerMenu m, int id, int value) { clientMenu.setData(id, (short) value); }
        });
        OpenScreen open = new OpenScreen(menu.containerId, menu.getType(), title, clientMenu, player.m_150109_());
        clientOpened.add(open);
        clientOpenHook.accept(open);
    }

    public static List<OpenScreen> clientOpened() { return clientOpened; }
}
