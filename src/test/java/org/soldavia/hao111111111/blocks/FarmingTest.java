/*
 * Server tests of frosted farming: hoeing frosted dirt, falling onto farmland, the soil the three
 * crops accept and their growth, salt bean spreading under bone meal, taro in light and shade, and
 * sapling growth. Growth goes through Kit's randomTickUntil with generous limits, because each
 * result rests on random ticks.
 */
package org.soldavia.hao111111111.blocks;

import static org.junit.jupiter.api.Assertions.*;
import static org.soldavia.hao111111111.blocks.Kit.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.item.ModItem;

class FarmingTest {
    @Test
    void hoeTurnsFrostedDirtIntoFarmlandForOneDurabilityAndASolidBlockAboveRevertsIt() {
        BlockPos soil = TestHost.area().m_7495_();
        put(soil, ModBlock.FROSTED_DIRT);
        ItemStack hoe = new ItemStack(ModItem.FROSTED_STONE_HOE.get());
        // One hoe use succeeds, turns the dirt into farmland and costs one point of durability.
        assertTrue(use(soil, hoe).m_19077_());
        assertTrue(is(soil, ModBlock.SNOW_ORNAMENTED_FARMLAND));
        assertEquals(1, hoe.m_41773_());
        // Stone placed above turns the farmland back to frosted dirt at once; hoeing then fails
        // and the damage stays at 1.
        level().m_7731_(soil.m_7494_(), Blocks.STONE.m_49966_(), 3);
        assertTrue(is(soil, ModBlock.FROSTED_DIRT));
        assertFalse(use(soil, hoe).m_19077_());
        assertEquals(1, hoe.m_41773_());
    }

    @Test
    void playerDroppedSevenBlocksOntoSnowOrnamentedFarmlandLandsOnItHurtByTheFallAndLeavesItFarmland() {
        BlockPos soil = TestHost.area().m_7495_();
        put(soil, ModBlock.SNOW_ORNAMENTED_FARMLAND);
        // The feet start 8 above the soil block, so the fall ends about seven blocks lower, on the
        // farmland's top.
        ServerPlayer p = TestHost.freshPlayer(soil.m_6630_(8));
        TestHost.host().tick();
        assertTrue(tickUntil(60, p::m_20096_));
        // The farmland is 15/16 tall, so the feet rest at soil y + 15/16, and getOnPos reports the
        // farmland itself.
        assertEquals(soil.m_123342_() + 15 / 16.0, p.m_20186_(), 1.0E-6);
        assertEquals(soil, p.getOnPos());
        assertTrue(p.m_21223_() < p.m_21233_(), "not trampled, but the fall hurts as on any block");
        assertTrue(is(soil, ModBlock.SNOW_ORNAMENTED_FARMLAND));
    }

    @Test
    void theThreeCropsTakeOnlySnowOrnamentedFarmlandAndGrowToMaturity() {
        BlockPos pos = TestHost.area();
        List<RegistryObject<Item>> seeds = List.of(ModItem.SWEET_CURLING_GRASS_SEED, ModItem.WINTER_THORN_SEED, ModItem.SALT_CRYSTAL_BEAN);
        // A frosted dirt block behind the first soil, which every seed must refuse.
        put(pos.m_7495_().m_7918_(0, 0, -1), ModBlock.FROSTED_DIRT);
        for (int i = 0; i < 3; i++) {
            BlockPos soil = pos.m_7495_().m_7918_(3 * i, 0, 0);
            put(soil, ModBlock.SNOW_ORNAMENTED_FARMLAND);
            assertTrue(use(soil, new ItemStack(seeds.get(i).get())).m_19077_());
            // Each seed fails on the frosted dirt, and the check after the loop confirms nothing
            // was planted above it.
            assertEquals(InteractionResult.FAIL, use(pos.m_7495_().m_7918_(0, 0, -1), new ItemStack(seeds.get(i).get())));
        }
        assertTrue(level().m_46859_(pos.m_7918_(0, 0, -1)));
        // The crops sit at x offsets 0, 3 and 6, and all three must pass m_52307_ within the 3000
        // limit.
        assertTrue(randomTickUntil(3000, () -> {
            for (int i = 0; i < 3; i++) {
                BlockState s = level().m_8055_(pos.m_7918_(3 * i, 0, 0));
                if (!(s.m_60734_() instanceof CropBlock c) || !c.m_52307_(s)) return false;
            }
            return true;
        }));
    }

    @Test
    void saltCrystalBeansSpreadOnlyWhenBoneMealBringsThemToFullAge() {
        BlockPos pos = TestHost.area();
        // Farmland fills the 3 by 3 under pos, so a spreading bean has room to land.
        BlockPos.m_121990_(pos.m_7918_(-1, -1, -1), pos.m_7918_(1, -1, 1)).forEach(b -> put(b, ModBlock.SNOW_ORNAMENTED_FARMLAND));
        CropBlock bean = (CropBlock) ModBlock.SALT_CRYSTAL_BEAN_CROP.get();
        boolean spread = false;
        // Each trial plants a fresh bean and bone-meals it until it passes m_52307_. At 5% a
        // trial, 400 trials leave about 0.95^400, roughly 1e-9, chance of no spread.
        for (int trial = 0; trial < 400 && !spread; trial++) { // 5% a time
            level().m_7731_(pos, bean.m_49966_(), 3);
            while (!spread && !bean.m_52307_(level().m_8055_(pos))) {
                use(pos, new ItemStack(ModItem.SALT_MASHED_BEAN.get()));
                // Spread means more than one bean crop in the 3 by 3 around pos; the assert fails
                // if that happens before the centre bean passes m_52307_.
                spread = BlockPos.m_121990_(pos.m_7918_(-1, 0, -1), pos.m_7918_(1, 0, 1)).filter(b -> is(b, ModBlock.SALT_CRYSTAL_BEAN_CROP)).count() > 1;
                assertTrue(!spread || bean.m_52307_(level().m_8055_(pos)), "spread before full age");
            }
        }
        assertTrue(spread);
    }

    @Test
    void snowfallTaroRipensAndSpreadsInLightButFallsBackInShade() {
        BlockPos pos = TestHost.area(), shaded = pos.m_7918_(8, 0, 0);
        SnowfallTaroBlock taro = (SnowfallTaroBlock) ModBlock.SNOWFALL_TARO_BLOCK.get();
        // The lit taro starts at stage 3; the shaded one starts at 4, under stone two blocks above
        // it.
        level().m_7731_(pos, taro.m_52289_(3), 3);
        level().m_7731_(shaded, taro.m_52289_(4), 3);
        level().m_7731_(shaded.m_6630_(2), Blocks.STONE.m_49966_(), 3);
        // in shade the taro falls back from 4 and then only swings between stages 2 and 3
        assertTrue(randomTickUntil(3000, () -> taro.m_52305_(level().m_8055_(pos)) == 7
                && BlockPos.m_121990_(pos.m_7918_(-1, 0, -1), pos.m_7918_(1, 0, 1)).filter(p -> is(p, ModBlock.SNOWFALL_TARO_BLOCK)).count() > 1
                && taro.m_52305_(level().m_8055_(shaded)) < 4));
    }

    @Test
    void saplingsGrowIntoABlightSorrowTrunkOrATaroTuberStalkUnderARootLuminanceCap() {
        // Both saplings stand on frosted dirt, four blocks apart.
        BlockPos blight = TestHost.area(), taro = blight.m_7918_(4, 0, 0);
        put(blight.m_7495_(), ModBlock.FROSTED_DIRT);
        put(taro.m_7495_(), ModBlock.FROSTED_DIRT);
        put(blight, ModBlock.BLIGHT_SORROW_SAPLING);
        put(taro, ModBlock.SNOWFALL_TARO_SAPLING);
        assertTrue(randomTickUntil(500, () -> !is(blight, ModBlock.BLIGHT_SORROW_SAPLING) && !is(taro, ModBlock.SNOWFALL_TARO_SAPLING)));
        // h counts logs upward from the sapling's place, and t counts tubers.
        int h = 0, t = 0;
        while (is(blight.m_6630_(h), ModBlock.BLIGHT_SORROW_LOG)) h++;
        while (is(taro.m_6630_(t), ModBlock.SNOWFALL_TARO_TUBER)) t++;
        // The trunk must be 4 to 6 logs with air above it; the stalk must be 3 to 5 tubers capped
        // by root luminance.
        assertTrue(h >= 4 && h <= 6 && level().m_46859_(blight.m_6630_(h)), "trunk " + h);
        assertTrue(t >= 3 && t <= 5 && is(taro.m_6630_(t), ModBlock.ROOT_LUMINANCE_BLOCK), "stalk " + t);
    }
}
