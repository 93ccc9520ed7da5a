// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0); // ZERO

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(Vec3i v) { this(v.x, v.y, v.z); }

    public static BlockPos m_274561_(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); } // containing
    public static BlockPos m_274446_(Position p) { return m_274561_(p.m_7096_(), p.m_7098_(), p.m_7094_()); } // containing
    public static BlockPos m_122022_(long packed) { return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38)); } // of
    public static long asLong(int x, int y, int z) { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL); }
    public long m_121878_() { return asLong(x, y, z); } // asLong

    public BlockPos m_7918_(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz); } // offset
    @Override public BlockPos offset(int dx, int dy, int dz) { return m_7918_(dx, dy, dz); }
    public BlockPos offset(Vec3i v) { return m_7918_(v.x, v.y, v.z); }
    public BlockPos subtract(Vec3i v) { return m_7918_(-v.x, -v.y, -v.z); }
    public BlockPos m_7494_() { return m_121945_(Direction.UP); } // above
    public BlockPos m_6630_(int n) { return relative(Direction.UP, n); } // above
    public BlockPos m_7495_() { return m_121945_(Direction.DOWN); } // below
    public BlockPos m_6625_(int n) { return relative(Direction.DOWN, n); } // below
    public BlockPos north() { return m_121945_(Direction.NORTH); }
    public BlockPos south() { return m_121945_(Direction.SOUTH); }
    public BlockPos west() { return m_121945_(Direction.WEST); }
    public BlockPos east() { return m_121945_(Direction.EAST); }
    public BlockPos above() { return m_7494_(); }
    public BlockPos below() { return m_7495_(); }
    public BlockPos m_121945_(Direction d) { return relative(d, 1); } // relative
    public BlockPos relative(Direction d, int n) { return m_7918_(d.m_122429_() * n, d.getStepY() * n, d.m_122431_() * n); }
    public BlockPos m_7949_() { return this; } // immutable
    public MutableBlockPos mutable() { return new MutableBlockPos(x, y, z); }
    public Vec3 getCenter() { return new Vec3(x + 0.5, y + 0.5, z + 0.5); }

    /** All positions of the box between a and b (inclusive), each its own immutable BlockPos. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) { // betweenClosed
        // Minecraft's version yields one MutableBlockPos reused for every position, so callers
        // there must copy it with immutable().
        return m_121976_(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z), Math.max(a.x, b.x), Math.max(a.y, b.y), Math.max(a.z, b.z));
    }
    public static Iterable<BlockPos> m_121976_(int x0, int y0, int z0, int x1, int y1, int z1) { // betweenClosed
        List<BlockPos> out = new ArrayList<>();
        // Order here is x fastest, then z, then y; Minecraft steps x, then y, then z.
        for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) for (int x = x0; x <= x1; x++) out.add(new BlockPos(x, y, z));
        return out;
    }
    public static Stream<BlockPos> m_121990_(BlockPos a, BlockPos b) { // betweenClosedStream
        List<BlockPos> l = new ArrayList<>();
        m_121940_(a, b).forEach(l::add);
        return l.stream();
    }
    /** Positions within the given manhattan box around c, nearest first. */
    public static Iterable<BlockPos> m_121925_(BlockPos c, int dx, int dy, int dz) { // withinManhattan
        // Minecraft's version hands out one reused mutable position; here each position is a new
        // object, and the stable sort keeps box order among equal distances.
        List<BlockPos> out = new ArrayList<>();
        m_121976_(c.x - dx, c.y - dy, c.z - dz, c.x + dx, c.y + dy, c.z + dz).forEach(out::add);
        out.sort(java.util.Comparator.comparingInt(p -> p.distManhattan(c)));
        return out;
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }
        public MutableBlockPos(double x, double y, double z) { this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

        public MutableBlockPos m_122178_(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; } // set
        public MutableBlockPos set(double x, double y, double z) { return m_122178_((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
        public MutableBlockPos set(Vec3i v) { return m_122178_(v.x, v.y, v.z); }
        public MutableBlockPos move(Direction d) { return move(d, 1); }
        public MutableBlockPos move(Direction d, int n) { return m_122178_(x + d.m_122429_() * n, y + d.getStepY() * n, z + d.m_122431_() * n); }
        public MutableBlockPos move(int dx, int dy, int dz) { return m_122178_(x + dx, y + dy, z + dz); }
        public MutableBlockPos m_142448_(int v) { y = v; return this; } // setY
        @Override public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); } // offset
        @Override public BlockPos m_7949_() { return new BlockPos(x, y, z); } // immutable
    }
}
