/*
 * Registers the mod's five menu types on a DeferredRegister. The anvil and crafting table menus
 * are built through their (id, Inventory, FriendlyByteBuf) constructors. The three machine menus
 * read a BlockPos from the buffer, look up the block entity at that position in the opening
 * player's level, and build a menu bound to it. When the buffer is null or the block entity is
 * missing or of another type, each falls back to a menu without a block entity.
 */
package org.soldavia.hao111111111.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.soldavia.hao111111111.blocks.entity.DustAbsorberBlockEntity;
import org.soldavia.hao111111111.blocks.entity.SurgeFrostDustGeneratorBlockEntity;
import org.soldavia.hao111111111.blocks.entity.TransmutationFurnaceBlockEntity;

public class ModMenuTypes {
    /**
     * Every menu type is registered under the "soldavia" namespace.
     */
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "soldavia");
    public static final RegistryObject<MenuType<PatternedAnvilMenu>> PATTERNED_ANVIL_MENU = MENUS.register("patterned_anvil", () -> IForgeMenuType.create(PatternedAnvilMenu::new));
    public static final RegistryObject<MenuType<BlightSorrowCraftingTableMenu>> BLIGHT_SORROW_CRAFTING_TABLE_MENU = MENUS.register("blight_sorrow_crafting_table", () -> IForgeMenuType.create(BlightSorrowCraftingTableMenu::new));
    /**
     * The bound absorber menu gets a fresh 2-value holder, matching the indices 0 and 1 that
     * DustAbsorberMenu reads.
     */
    public static final RegistryObject<MenuType<DustAbsorberMenu>> DUST_ABSORBER_MENU = MENUS.register("dust_absorber_menu", () -> IForgeMenuType.create((windowId, inv, data) -> {
        if (data != null) {
            BlockPos pos = data.m_130135_();
            BlockEntity be = inv.f_35978_.m_9236_().m_7702_(pos);
            if (be instanceof DustAbsorberBlockEntity absorber) return new DustAbsorberMenu(windowId, inv, absorber, new SimpleContainerData(2));
        }
        return new DustAbsorberMenu(windowId, inv);
    }));
    public static final RegistryObject<MenuType<TransmutationFurnaceMenu>> TRANSMUTATION_FURNACE_MENU = MENUS.register("transmutation_furnace_menu", () -> IForgeMenuType.create((windowId, inv, data) -> {
        if (data != null) {
            BlockPos pos = data.m_130135_();
            BlockEntity be = inv.f_35978_.m_9236_().m_7702_(pos);
            // A bound furnace menu also gets a fresh holder, here with 4 values.
            if (be instanceof TransmutationFurnaceBlockEntity furnace) return new TransmutationFurnaceMenu(windowId, inv, furnace, new SimpleContainerData(4));
        }
        return new TransmutationFurnaceMenu(windowId, inv);
    }));
    public static final RegistryObject<MenuType<SurgeFrostDustGeneratorMenu>> SURGE_FROST_DUST_GENERATOR_MENU = MENUS.register("surge_frost_dust_generator_menu", () -> IForgeMenuType.create((windowId, inv, data) -> {
        if (data != null) {
            BlockPos pos = data.m_130135_();
            BlockEntity be = inv.f_35978_.m_9236_().m_7702_(pos);
            // Only the generator passes its block entity's own getContainerData. The fallback
            // holder has 6 values, so it must follow any change to that data's size.
            if (be instanceof SurgeFrostDustGeneratorBlockEntity generator) return new SurgeFrostDustGeneratorMenu(windowId, inv, generator, generator.getContainerData());
        }
        return new SurgeFrostDustGeneratorMenu(windowId, inv, null, new SimpleContainerData(6));
    }));
}
