/*
 * Fills the same centre grid cell of a crafting table menu twice. A sword carrying only
 * frosted_item must leave the result slot empty. Replacing it with a sword that also carries owner
 * must then produce the ingots, so a partial set of strengthenings is not accepted.
 */
package org.soldavia.hao111111111.recipes;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.item.ModItem;

/** Test data soldaviatest:frosted_owned_sword_to_ingot: one patterned sword with frosted_item and owner gives two ingots. */
class StrengthenedIngredientCraftingTest {
    @Test
    void craftingMatchesOnlyAStackCarryingEveryNamedStrengthening() {
        BlockPos pos = TestHost.area();
        TestHost.level().m_7731_(pos, Blocks.CRAFTING_TABLE.m_49966_(), 3);
        CraftingMenu menu = new CraftingMenu(98, TestHost.playerAt(pos.east()).m_150109_(), ContainerLevelAccess.m_39289_(TestHost.level(), pos));
        // Slot 0 of a CraftingMenu is the result and slot 5 is the centre of the grid. The second
        // sword below overwrites this same cell, so the grid never holds more than one sword.
        menu.getSlot(5).m_5852_(AnvilStrengtheningTest.sword("frosted_item", 0));
        assertTrue(menu.getSlot(0).m_7993_().m_41619_());
        menu.getSlot(5).m_5852_(AnvilStrengtheningTest.sword("frosted_item", 0, "owner", 1));
        ItemStack out = menu.getSlot(0).m_7993_();
        assertEquals(ModItem.PATTERNED_INGOT.get(), out.m_41720_());
        assertEquals(2, out.m_41613_());
    }
}
