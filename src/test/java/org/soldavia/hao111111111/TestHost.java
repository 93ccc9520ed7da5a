package org.soldavia.hao111111111;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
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
}
