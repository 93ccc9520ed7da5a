// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, 1, -1, Axis.Y, 0, -1, 0), UP(1, 0, -1, Axis.Y, 0, 1, 0),
    NORTH(2, 3, 2, Axis.Z, 0, 0, -1), SOUTH(3, 2, 0, Axis.Z, 0, 0, 1),
    WEST(4, 5, 1, Axis.X, -1, 0, 0), EAST(5, 4, 3, Axis.X, 1, 0, 0);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
    private final int data3d, opposite, data2d;
    private final Axis axis;
    private final Vec3i normal;

    Direction(int data3d, int opposite, int data2d, Axis axis, int x, int y, int z) {
        this.data3d = data3d; this.opposite = opposite; this.data2d = data2d; this.axis = axis;
        this.normal = new Vec3i(x, y, z);
    }

    public int get3DDataValue() { return data3d; }
    public int get2DDataValue() { return data2d; }
    public Direction m_122424_() { return values()[opposite]; } // getOpposite
    public Direction getOpposite() { return m_122424_(); }
    public Axis m_122434_() { return axis; } // getAxis
    public AxisDirection getAxisDirection() { return normal.x + normal.y + normal.z > 0 ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE; }
    public Vec3i getNormal() { return normal; }
    public int m_122429_() { return normal.x; } // getStepX
    public int getStepY() { return normal.y; }
    public int m_122431_() { return normal.z; } // getStepZ
    public Direction getClockWise() { return axis == Axis.Y ? this : BY_2D[(data2d + 1) & 3]; }
    public Direction getCounterClockWise() { return axis == Axis.Y ? this : BY_2D[(data2d + 3) & 3]; }
    public float m_122435_() { return (float) ((data2d & 3) * 90); } // toYRot
    public String getName() { return m_7912_(); }
    public String m_7912_() { return name().toLowerCase(Locale.ROOT); } // getSerializedName

    public static Direction from3DDataValue(int v) { return values()[Math.abs(v % 6)]; }
    public static Direction from2DDataValue(int v) { return BY_2D[Math.abs(v % 4)]; }
    public static Direction m_122364_(double yRot) { return from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5) & 3); } // fromYRot
    public static Direction getRandom(RandomSource r) { return values()[r.m_188503_(6)]; }
    public static Direction get(AxisDirection ad, Axis axis) {
        for (Direction d : values()) if (d.axis == axis && d.getAxisDirection() == ad) return d;
        throw new IllegalArgumentException();
    }
    public static Direction byName(String name) {
        for (Direction d : values()) if (d.m_7912_().equals(name)) return d;
        return null;
    }

    /** The six directions, nearest to where the entity looks first. */
    public static Direction[] orderedByNearest(net.minecraft.world.entity.Entity e) {
        double yaw = Math.toRadians(-e.m_146908_()), pitch = Math.toRadians(e.m_146909_());
        double lx = Math.sin(yaw) * Math.cos(pitch), ly = -Math.sin(pitch), lz = Math.cos(yaw) * Math.cos(pitch);
        Direction[] out = values().clone();
        java.util.Arrays.sort(out, java.util.Comparator.comparingDouble(d -> -(d.normal.x * lx + d.normal.y * ly + d.normal.z * lz)));
        return out;
    }

    public enum Axis implements StringRepresentable, java.util.function.Predicate<Direction> {
        X, Y, Z;
        public boolean isVertical() { return this == Y; }
        public boolean m_122479_() { return this != Y; } // isHorizontal
        public int choose(int x, int y, int z) { return this == X ? x : this == Y ? y : z; }
        public double choose(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }
        public String m_7912_() { return name().toLowerCase(Locale.ROOT); } // getSerializedName
        public boolean test(Direction d) { return d != null && d.axis == this; }
    }

    public enum AxisDirection {
        POSITIVE(1), NEGATIVE(-1);
        private final int step;
        AxisDirection(int step) { this.step = step; }
        public int getStep() { return step; }
    }

    public enum Plane implements Iterable<Direction>, java.util.function.Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);
        private final List<Direction> faces;
        Plane(Direction... faces) { this.faces = List.of(faces); }
        public Direction m_235690_(RandomSource r) { return faces.get(r.m_188503_(faces.size())); } // getRandomDirection
        public Stream<Direction> stream() { return faces.stream(); }
        public boolean test(Direction d) { return faces.contains(d); }
        public Iterator<Direction> iterator() { return faces.iterator(); }
    }
}
