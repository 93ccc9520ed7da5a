/*
 * Exercises the strengthening recipes through the anvil's left, right and result slots, as a
 * player would use them. openAnvil places a patterned anvil and opens its menu for the test host's
 * player, with the player's level field set first so that costs can be met or refused. Every test
 * fills slots 0 and 1 through put and reads slot 2. The tests also check the level and material
 * costs the menu reports, what taking the result charges, and that the vanilla AnvilMenu behaves
 * the same way.
 */
package org.soldavia.hao111111111.recipes;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.blocks.ModBlock;
import org.soldavia.hao111111111.inventory.PatternedAnvilMenu;
import org.soldavia.hao111111111.item.ModItem;
import org.soldavia.hao111111111.strengthened.StrengthenedHelper;

/** The strengthening recipes, as a player meets them: left and right slots of an anvil menu. */
public class AnvilStrengtheningTest {
    /** Places a patterned anvil, has the player use it, and returns the menu it opened. */
    static PatternedAnvilMenu openAnvil(int xpLevels) {
        ServerLevel level = TestHost.level();
        BlockPos pos = TestHost.area();
        level.m_7731_(pos, ModBlock.PATTERNED_ANVIL.get().m_49966_(), 3);
        ServerPlayer p = TestHost.playerAt(pos.east());
        // The field set here from xpLevels is what the later tests check costs against:
        // openAnvil(7) followed by a one-level recipe leaves 6.
        p.f_36078_ = xpLevels;
        BlockState s = level.m_8055_(pos);
        // The block's own use method is called with a hit on the top face at the anvil's centre,
        // so the menu comes from the block rather than being built directly; the assert then
        // requires that the player's open menu is a PatternedAnvilMenu.
        s.m_60734_().m_6227_(s, level, pos, p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        return assertInstanceOf(PatternedAnvilMenu.class, p.containerMenu);
    }

    /**
     * Each call overwrites both input slots, so one menu can be reused across many cases without
     * clearing it.
     */
    static ItemStack put(AnvilMenu menu, ItemStack left, ItemStack right) {
        menu.getSlot(0).m_5852_(left);
        menu.getSlot(1).m_5852_(right);
        return menu.getSlot(2).m_7993_();
    }

    /** A patterned sword with the given strengthenings: id, level, id, level, ... */
    public static ItemStack sword(Object... idLevel) {
        ItemStack s = new ItemStack(ModItem.PATTERNED_SWORD.get());
        for (int i = 0; i < idLevel.length; i += 2) {
            CompoundTag d = new CompoundTag();
            // A UUID value is stored under OwnerUUID and any other value is cast to Integer and
            // stored under level; a non-Integer throws ClassCastException, and an odd argument
            // count overruns the array.
            if (idLevel[i + 1] instanceof UUID u) d.m_128362_("OwnerUUID", u); else d.m_128405_("level", (Integer) idLevel[i + 1]);
            StrengthenedHelper.setStrengthened(s, (String) idLevel[i], d);
        }
        return s;
    }

    static ItemStack of(RegistryObject<Item> item, int count) { return new ItemStack(item.get(), count); }

    @Test
    void eachRecipeShowsItsStrengtheningCostAndMaterialCost() {
        PatternedAnvilMenu menu = openAnvil(30);
        UUID me = TestHost.player().m_20148_();
        // Columns are: input sword, material, strengthening expected on the result, its expected
        // level, level cost, and material cost. Three ice petal blooms are supplied but the
        // expected material cost is 1, and the sore cloud case supplies 6 but expects 5 to be
        // taken.
        Object[][] cases = {
            {sword(), of(ModItem.ICE_PETAL_DRYAD_BLOOM, 3), "frosted_item", 0, 1, 1},
            {sword("frosted_item", 0), of(ModItem.BLINDFROST_BEAST_SLIME, 1), "owner", 0, 1, 1},
            {sword("frosted_item", 0, "residual_magic", 2), of(ModItem.DESERT_BOOK, 1), "residual_magic", 3, 5, 1},
            {sword("frosted_item", 0, "residual_magic", 5), of(ModItem.OVER_FASCIATED_SPECIMEN, 1), "rooted_repair", 0, 10, 1},
            {sword("frosted_item", 0), of(ModItem.FROST_DUST_DETECTOR, 1), "detection_boost", 1, 5, 1},
            {sword("frosted_item", 0, "owner", me), of(ModItem.PATTERNED_INGOT, 1), "patterned_recoating", 1, 5, 1},
            {sword("frosted_item", 0, "residual_magic", 2), of(ModItem.SOUL_CRYSTAL, 1), "soul_crushing_bone", 1, 5, 1},
            {sword("frosted_item", 0, "frost_attachment", 2, "cloud_sore_rush", 1), of(ModItem.SORE_CLOUD_SUBSTANCE, 6), "cloud_sore_rush", 2, 1, 5},
            {sword("frosted_item", 0, "entangled_root", 1), of(ModItem.CLOUD_SUBSTANCE_BLOCK, 1), "erosion_leakage", 1, 1, 1},
        };
        for (Object[] c : cases) {
            String id = (String) c[2];
            ItemStack out = put(menu, (ItemStack) c[0], (ItemStack) c[1]);
            assertTrue(StrengthenedHelper.hasStrengthened(out, id), id);
            assertEquals((int) c[3], StrengthenedHelper.getLevel(out, id), id);
            assertEquals((int) c[4], menu.m_39028_(), id + " level cost");
            assertEquals((int) c[5], menu.f_39000_, id + " material cost");
        }
        // The owner recipe must record the UUID of the test host's player in the result's owner
        // data.
        assertEquals(me, StrengthenedHelper.getData(put(menu, sword("frosted_item", 0), of(ModItem.BLINDFROST_BEAST_SLIME, 1)), "owner").m_128342_("OwnerUUID"));
    }

    @Test
    void patternedRecoatingKeepsTheDamageOfAWornItem() {
        PatternedAnvilMenu menu = openAnvil(30);
        UUID me = TestHost.player().m_20148_();
        // Both swords carry an owner entry with this player's UUID; the second already has
        // patterned_recoating at 2, so the recipe raises it to 3.
        ItemStack worn = sword("frosted_item", 0, "owner", me), nearlyBroken = sword("frosted_item", 0, "owner", me, "patterned_recoating", 2);
        int max = worn.m_41776_();
        // With max as the maximum, the values set are max / 4 and max - 1, and each result must
        // report the same value it started with.
        worn.m_41721_(max / 4);
        nearlyBroken.m_41721_(max - 1);
        assertEquals(max / 4, put(menu, worn, of(ModItem.PATTERNED_INGOT, 1)).m_41773_());
        ItemStack out = put(menu, nearlyBroken, of(ModItem.PATTERNED_INGOT, 1));
        assertEquals(3, StrengthenedHelper.getLevel(out, "patterned_recoating"));
        assertEquals(max - 1, out.m_41773_(), "still one use from breaking, not past its maximum");
    }

    @Test
    void takingTheResultChargesLevelsAndMaterial() {
        PatternedAnvilMenu menu = openAnvil(7);
        ServerPlayer p = TestHost.player();
        // Seven substances go into the right slot against frost_attachment 1, so cloud_sore_rush
        // level 1 is expected at a cost of 1 level and 5 substances.
        put(menu, sword("frosted_item", 0, "frost_attachment", 1), of(ModItem.SORE_CLOUD_SUBSTANCE, 7));
        // Clicking slot 2 to pick up takes the result onto the cursor, and taking it is what
        // applies the charges asserted below.
        menu.clicked(2, 0, ClickType.PICKUP, p);
        assertEquals(1, StrengthenedHelper.getLevel(menu.getCarried(), "cloud_sore_rush"));
        // 7 - 1 = 6 levels remain, the left slot is emptied, and 7 - 5 = 2 substances are left in
        // the right slot.
        assertEquals(6, p.f_36078_);
        assertTrue(menu.getSlot(0).m_7993_().m_41619_());
        assertEquals(2, menu.getSlot(1).m_7993_().m_41613_());
        // The cursor is cleared so the picked-up sword does not carry over into the vanilla menu
        // check.
        menu.setCarried(ItemStack.f_41583_);

        // the vanilla anvil menu runs the same recipes and charges the same way
        AnvilMenu vanilla = new AnvilMenu(99, p.m_150109_());
        put(vanilla, sword("frosted_item", 0), of(ModItem.DESERT_BOOK, 3));
        vanilla.clicked(2, 0, ClickType.PICKUP, p);
        assertEquals(1, StrengthenedHelper.getLevel(vanilla.getCarried(), "residual_magic"));
        // Residual magic costs 5 levels, as in the cost table, so 6 - 5 = 1 remains, and one of
        // the three books is taken, leaving 2.
        assertEquals(1, p.f_36078_);
        assertEquals(2, vanilla.getSlot(1).m_7993_().m_41613_());
    }

    @Test
    void strengtheningsTheRecipesRefuseGiveNoResult() {
        PatternedAnvilMenu menu = openAnvil(30);
        UUID other = UUID.randomUUID();
        Object[][] refused = {
            {sword("frosted_item", 0), of(ModItem.ICE_PETAL_DRYAD_BLOOM, 1)},
            {sword("frosted_item", 0, "owner", other), of(ModItem.BLINDFROST_BEAST_SLIME, 1)},
            {sword("frosted_item", 0, "owner", other), of(ModItem.DESERT_BOOK, 1)},
            {sword("frosted_item", 0, "residual_magic", 4), of(ModItem.OVER_FASCIATED_SPECIMEN, 1)},
            {sword("frosted_item", 0, "residual_magic", 5, "rooted_repair", 0), of(ModItem.OVER_FASCIATED_SPECIMEN, 1)},
            {sword("frosted_item", 0, "owner", TestHost.player().m_20148_()), of(ModItem.FROST_DUST_DETECTOR, 1)},
            {sword(), of(ModItem.PATTERNED_INGOT, 1)},
            {sword("frosted_item", 0, "residual_magic", 2, "soul_crushing_bone", 2), of(ModItem.SOUL_CRYSTAL, 1)},
            {sword("frosted_item", 0, "frost_attachment", 1), of(ModItem.SORE_CLOUD_SUBSTANCE, 4)},
            {sword("frosted_item", 0, "frost_attachment", 1, "cloud_sore_rush", 1), of(ModItem.SORE_CLOUD_SUBSTANCE, 5)},
            {sword("frosted_item", 0), of(ModItem.CLOUD_SUBSTANCE_BLOCK, 1)},
        };
        // Each refused pair must give an empty result slot; the failure message names the material
        // and the input's tag.
        for (Object[] r : refused) assertTrue(put(menu, (ItemStack) r[0], (ItemStack) r[1]).m_41619_(), r[1] + " on " + ((ItemStack) r[0]).m_41783_());
        // With the level field at 0, the erosion_leakage recipe, accepted above at a cost of 1
        // level, must give nothing.
        TestHost.player().f_36078_ = 0;
        assertTrue(put(menu, sword("frosted_item", 0, "entangled_root", 1), of(ModItem.CLOUD_SUBSTANCE_BLOCK, 1)).m_41619_(), "needs a level");
    }
}
