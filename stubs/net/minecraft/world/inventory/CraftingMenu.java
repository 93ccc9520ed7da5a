// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class CraftingMenu extends AbstractContainerMenu {
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
    private final ResultContainer resultSlots = new ResultContainer();
    private final ContainerLevelAccess access;
    private final Player player;

    public CraftingMenu(int id, Inventory inv) { this(id, inv, ContainerLevelAccess.NULL); }
    public CraftingMenu(int id, Inventory inv, ContainerLevelAccess access) {
        super(MenuType.CRAFTING, id);
        this.access = access; this.player = inv.f_35978_;
        m_38897_(new ResultSlot(inv.f_35978_, craftSlots, resultSlots, 0, 124, 35));
        for (int r = 0; r < 3; r++) for (int c = 0; c < 3; c++) m_38897_(new Slot(craftSlots, c + r * 3, 30 + c * 18, 17 + r * 18));
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) m_38897_(new Slot(inv, c + r * 9 + 9, 8 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; c++) m_38897_(new Slot(inv, c, 8 + c * 18, 142));
    }

    protected static void slotChangedCraftingGrid(AbstractContainerMenu menu, Level level, Player player, CraftingContainer grid, ResultContainer result) {
        if (level.f_46443_) return;
        ItemStack out = ItemStack.f_41583_;
        CraftingRecipe recipe = level.m_7465_().m_44015_(RecipeType.f_44107_, grid, level).orElse(null);
        if (recipe != null) out = recipe.m_5874_(grid, level.m_9598_());
        // The recipe is always stored and its result built here; in Minecraft the result is
        // produced only when ResultContainer.setRecipeUsed accepts the recipe, which checks the
        // limitedCrafting game rule against the player's recipe book.
        result.setRecipeUsed(recipe);
        result.m_6836_(0, out);
        // Minecraft instead sends the result slot straight to the crafting player in a slot
        // packet, not through a full broadcast.
        menu.broadcastChanges();
    }
    @Override public void slotsChanged(Container c) { access.m_39292_((level, pos) -> slotChangedCraftingGrid(this, level, player, craftSlots, resultSlots)); }
    @Override public void removed(Player p) { super.removed(p); access.m_39292_((level, pos) -> clearContainer(p, craftSlots)); }
    @Override public boolean m_6875_(Player p) { return m_38889_(access, p, Blocks.CRAFTING_TABLE); } // stillValid
    @Override public ItemStack m_7648_(Player p, int index) { // quickMoveStack
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack s = slot.m_7993_(), copy = s.m_41777_();
        if (index == 0) { if (!m_38903_(s, 10, 46, true)) return ItemStack.f_41583_; }
        else if (index >= 10 && index < 46) { if (!m_38903_(s, 1, 10, false) && (index < 37 ? !m_38903_(s, 37, 46, false) : !m_38903_(s, 10, 37, false))) return ItemStack.f_41583_; }
        else if (!m_38903_(s, 10, 46, false)) return ItemStack.f_41583_;
        if (s.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        if (s.m_41613_() == copy.m_41613_()) return ItemStack.f_41583_;
        slot.m_142406_(p, s);
        if (index == 0) p.m_36176_(s, false);
        return copy;
    }
}
