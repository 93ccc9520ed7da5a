/*
 * Exercises four mod plants on the shared host. It covers the ice petal bloom's spread and its
 * darkness conversion, the aquatic frigid grass's water-only placement and wading effect, the
 * plant a transformation sac chooses, and root torch placement and light. Each test builds a small
 * setup with Kit helpers and host ticks, then checks block identities, state properties, pollen or
 * light levels.
 */
package org.soldavia.hao111111111.blocks;

import static org.junit.jupiter.api.Assertions.*;
import static org.soldavia.hao111111111.blocks.Kit.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.item.ModItem;

class PlantsTest {
    @Test
    void icePetalBloomSpreadsAndAddsPollenInLightButTurnsToTaroInTheDark() {
        BlockPos pos = TestHost.area(), dark = pos.m_7918_(6, 0, 0);
        // Lays a 3x3 floor one layer below pos, which gives the bloom room to spread to its eight
        // neighbours.
        for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-1, -1, -1), pos.m_7918_(1, -1, 1))) level().m_7731_(p, Blocks.f_152499_.m_49966_(), 3);
        level().m_7731_(dark.m_7495_(), Blocks.f_152499_.m_49966_(), 3);
        // A stone block two above the dark bloom shades it. Dark sits 6 blocks east, so its floor
        // and roof stay apart from the lit bloom's area.
        level().m_7731_(dark.m_6630_(2), Blocks.STONE.m_49966_(), 3);
        put(pos, ModBlock.ICE_PETAL_DRYAD_BLOOM);
        put(dark, ModBlock.ICE_PETAL_DRYAD_BLOOM);
        // Waits for both outcomes together: the dark bloom has turned, and the lit 3x3 layer holds
        // more than one bloom, meaning at least one spread happened.
        assertTrue(randomTickUntil(300, () -> is(dark, ModBlock.SNOWFALL_TARO_BLOCK)
                && BlockPos.m_121990_(pos.m_7918_(-1, 0, -1), pos.m_7918_(1, 0, 1)).filter(p -> is(p, ModBlock.ICE_PETAL_DRYAD_BLOOM)).count() > 1));
        // More than one pollen at pos shows the lit bloom also added pollen.
        assertTrue(pollen(pos) > 1);
    }

    @Test
    void aquaticFrigidGrassGoesOnlyIntoWaterAndFrostPowdersWhatWadesIn() {
        BlockPos dry = TestHost.area(), wet = dry.m_7918_(3, 0, 0);
        level().m_7731_(wet, Blocks.f_49990_.m_49966_(), 3);
        // Using the grass item on the floor under dry must fail and place nothing, while the same
        // use under wet must succeed.
        assertEquals(InteractionResult.FAIL, use(dry.m_7495_(), new ItemStack(ModItem.AQUATIC_FRIGID_GRASS.get())));
        assertTrue(level().m_46859_(dry));
        assertTrue(use(wet.m_7495_(), new ItemStack(ModItem.AQUATIC_FRIGID_GRASS.get())).m_19077_());
        assertTrue(level().m_8055_(wet).m_61143_(AquaticFrigidGrass.WATERLOGGED));
        // The player is put at wet, standing in the grass for the wading check.
        ServerPlayer p = TestHost.playerAt(wet);
        // Setting this value to 0 first means the reading of 1 after the single host tick comes
        // from that tick alone.
        p.m_146917_(0);
        TestHost.host().tick();
        assertTrue(p.m_21023_(ModEffects.FROST_POWDER.get()));
        assertEquals(1, p.m_146888_());
        // Put straight onto dry ground, the grass must not stay: once a block is set next to it,
        // the spot is empty again.
        put(dry, ModBlock.AQUATIC_FRIGID_GRASS);
        level().m_7731_(dry.m_7494_(), Blocks.STONE.m_49966_(), 3);
        assertTrue(level().m_46859_(dry));
    }

    @Test
    void transformationSacsBecomeOnePlantOnPlantableGroundOrAquaticGrassWhenWaterlogged() {
        BlockPos pos = TestHost.area(), next = pos.m_7918_(2, 0, 0), wet = pos.m_7918_(0, 0, 5), wetNext = wet.m_7918_(0, 0, 2);
        put(pos.m_7495_(), ModBlock.FROSTED_DIRT);
        put(next.m_7495_(), ModBlock.FROSTED_DIRT);
        put(pos, ModBlock.TRANSFORMATION_SAC);
        put(next, ModBlock.TRANSFORMATION_SAC);
        level().m_7731_(wet, ModBlock.TRANSFORMATION_SAC.get().m_49966_().m_61124_(TransformationSacBlock.WATERLOGGED, true), 3);
        put(wetNext, ModBlock.TRANSFORMATION_SAC);
        // the plants are read the tick the dry sacs turn, at a slow random tick speed: a sapling they may have
        // become (5%) would otherwise sometimes grow into a tree on later random ticks (two 1-in-7 rolls in light)
        Block[] turned = new Block[2];
        level().randomTickSpeed = 64;
        try {
            assertTrue(tickUntil(3000, () -> {
                if (turned[0] == null && !is(pos, ModBlock.TRANSFORMATION_SAC)) { turned[0] = at(pos); turned[1] = at(next); }
                return turned[0] != null;
            }));
        } finally { level().randomTickSpeed = 3; }
        // The waterlogged sacs are then run at the fast speed for at most 100 ticks.
        assertTrue(randomTickUntil(100, () -> !is(wet, ModBlock.TRANSFORMATION_SAC)));
        List<Block> plants = List.of(ModBlock.FROST_GRASS.get(), ModBlock.ICE_PETAL_DRYAD_BLOOM.get(), ModBlock.SORE_GRASS.get(), ModBlock.BLIGHT_SORROW_SAPLING.get(), ModBlock.SNOWFALL_TARO_SAPLING.get());
        assertTrue(plants.contains(turned[0]), turned[0].toString());
        // Both dry sacs must have become the same plant, read at the same tick.
        assertSame(turned[0], turned[1]);
        // Both wet sacs must end as waterlogged aquatic grass, including wetNext, which was placed
        // without the waterlogged property.
        for (BlockPos p : List.of(wet, wetNext)) {
            assertTrue(is(p, ModBlock.AQUATIC_FRIGID_GRASS));
            assertTrue(level().m_8055_(p).m_61143_(AquaticFrigidGrass.WATERLOGGED));
        }
    }

    @Test
    void rootTorchStandsOnTheFloorOrHangsOnAWallAndGivesLightFourteen() {
        BlockPos pos = TestHost.area(), wall = pos.m_7918_(3, 0, 0);
        level().m_7731_(wall, Blocks.STONE.m_49966_(), 3);
        // Using the torch on the floor under pos places the standing torch at pos. Using it on the
        // stone's west face places the wall torch one block west of the stone.
        assertTrue(use(pos.m_7495_(), new ItemStack(ModItem.ROOT_TORCH.get())).m_19077_());
        assertTrue(use(wall, Direction.WEST, new ItemStack(ModItem.ROOT_TORCH.get())).m_19077_());
        assertTrue(is(pos, ModBlock.ROOT_TORCH));
        assertTrue(is(wall.m_7918_(-1, 0, 0), ModBlock.WALL_ROOT_TORCH));
        assertEquals(14, level().getBlockLight(pos));
        // Light drops by one per block, so 14 at the torch gives 11 three blocks above it.
        assertEquals(11, level().getBlockLight(pos.m_7918_(0, 3, 0)));
    }
}
