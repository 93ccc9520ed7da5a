/*
 * Static helpers the block tests import to read and change the shared TestHost level. They place
 * and read blocks, read pollen and biome, force white barrens, tick until a condition holds, spawn
 * a still zombie, and make the host player click a block. Every call goes through TestHost.level()
 * or TestHost.player(), so whatever a helper changes carries over to later tests.
 */
package org.soldavia.hao111111111.blocks;

import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.world.biome.ModBiomes;
import org.soldavia.hao111111111.world.storage.PollenData;

/** Shorthands for driving the shared host in the block tests. */
final class Kit {
    static ServerLevel level() { return TestHost.level(); }
    static void put(BlockPos p, RegistryObject<Block> b) { level().m_7731_(p, b.get().m_49966_(), 3); }
    static Block at(BlockPos p) { return level().m_8055_(p).m_60734_(); }
    static boolean is(BlockPos p, RegistryObject<Block> b) { return at(p) == b.get(); }
    static long pollen(BlockPos p) { return PollenData.get(level()).getPollenValueAt(p); }
    static boolean whiteBarrens(BlockPos p) { return level().m_204166_(p).m_203565_(ModBiomes.WHITE_BARRENS); }
    static void makeWhiteBarrens(BlockPos p) { PollenData.get(level()).forceConvertToWhiteBarrens(level(), p); }

    static boolean tickUntil(int max, BooleanSupplier done) { return TestHost.tickUntil(max, done); }
    /** As tickUntil, with randomTickSpeed 4096: each block is random-ticked about once a tick. */
    static boolean randomTickUntil(int max, BooleanSupplier done) {
        level().randomTickSpeed = 4096;
        // The finally resets the speed to 3 even when the wait throws, so a failed test does not
        // leave later tests random-ticking at full speed.
        try { return tickUntil(max, done); } finally { level().randomTickSpeed = 3; }
    }
    /** An AI-less zombie standing at p under a stone roof (so the sun doesn't burn it). */
    static Zombie zombie(BlockPos p) {
        level().m_7731_(p.m_6630_(2), net.minecraft.world.level.block.Blocks.STONE.m_49966_(), 3);
        Zombie z = EntityType.ZOMBIE.m_20615_(level());
        // With AI off the zombie stays where it is put, so tests can check effects reaching it at
        // a known distance.
        z.setNoAi(true);
        // Centres it on the block by adding 0.5 to x and z.
        z.m_6034_(p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5);
        level().m_7967_(z);
        return z;
    }
    /** The player right-clicks the top of the block at p holding held. */
    static InteractionResult use(BlockPos p, ItemStack held) { return use(p, Direction.UP, held); }
    static InteractionResult use(BlockPos p, Direction face, ItemStack held) {
        // The given stack itself goes into the main hand, so the caller can check its count after
        // the click.
        TestHost.player().m_21008_(InteractionHand.MAIN_HAND, held);
        // The hit aims at the centre of p on the given face and is marked as not inside the block.
        return TestHost.player().useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(p), face, p, false));
    }
}
