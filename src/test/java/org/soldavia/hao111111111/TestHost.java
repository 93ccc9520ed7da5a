package org.soldavia.hao111111111;

import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.loading.HeadlessHost;

/** The one headless host all tests share, and fresh chunks for each test to work in. */
public final class TestHost {
    private static int nextChunk;

    public static HeadlessHost host() { return HeadlessHost.start(); }
    public static ServerLevel level() { return host().level; }
    public static ServerPlayer player() { return host().player; }

    /** A stone floor at y 63 over a chunk no other test uses; returns the block above its centre. */
    public static synchronized BlockPos area() {
        int cx = 8 + 3 * nextChunk++;
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++)
            level().m_7731_(new BlockPos(cx * 16 + x, 63, z), Blocks.STONE.m_49966_(), 3);
        return new BlockPos(cx * 16 + 8, 64, 8);
    }

    /** Puts the player at pos, as a teleport would. */
    public static ServerPlayer playerAt(BlockPos pos) {
        ServerPlayer p = player();
        p.teleportTo(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        return p;
    }

    /** A fresh area under a stone roof: in sunlight vanilla zombies catch fire and the Snowfield Zombie heals. */
    public static BlockPos shadedArea() {
        BlockPos pos = area();
        BlockPos.m_121990_(pos.m_7918_(-8, 6, -8), pos.m_7918_(7, 6, 7)).forEach(b -> level().m_7731_(b, Blocks.STONE.m_49966_(), 3));
        return pos;
    }

    /** The shared player at pos: survival, full health, no effects and no mod data left by other tests. */
    public static ServerPlayer freshPlayer(BlockPos pos) {
        ServerPlayer p = playerAt(pos);
        p.getActiveEffectsMap().clear();
        p.getPersistentData().m_128473_("soldavia"); // InternalRooting left by other tests brings Over Rooting back
        p.m_150110_().f_35937_ = false;
        p.m_21153_(p.m_21233_());
        return p;
    }

    /** A new entity of the type, centred on pos and added to the level. */
    public static <T extends Entity> T spawn(EntityType<T> type, BlockPos pos) {
        T e = type.m_20615_(level());
        e.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level().m_7967_(e);
        return e;
    }

    /** Ticks the host until done holds; false if it still doesn't after max ticks. */
    public static boolean tickUntil(int max, BooleanSupplier done) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) host().tick();
        return done.getAsBoolean();
    }
}
