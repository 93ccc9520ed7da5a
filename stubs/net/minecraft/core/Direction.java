// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(1, -1, Axis.Y, 0, -1, 0), UP(0, -1, Axis.Y, 0, 1, 0),
    NORTH(3, 2, Axis.Z, 0, 0, -1), SOUTH(2, 0, Axis.Z, 0, 0, 1),
    WEST(5, 1, Axis.X, -1, 0, 0), EAST(4, 3, Axis.X, 1, 0, 0);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
    private final int opposite, data2d;
    private final Axis axis;
    private final Vec3i normal;

    Direction(int opposite, int data2d, Axis axis, int x, int y, int z) {
        this.opposite = opposite; this.data2d = data2d; this.axis = axis;
        this.normal = new Vec3i(x, y, z);
    }

    public Direction m_122424_() { return values()[opposite]; } // getOpposite
    public Axis m_122434_() { return axis; } // getAxis
    public int m_122429_() { return normal.x; } // getStepX
    public int getStepY() { return normal.y; }
    public int m_122431_() { return normal.z; } // getStepZ
    /**
     * UP and DOWN return themselves here in both rotations; Minecraft throws IllegalStateException
     * for them.
     */
    public Direction getClockWise() { return axis == Axis.Y ? this : BY_2D[(data2d + 1) & 3]; }
    public Direction getCounterClockWise() { return axis == Axis.Y ? this : BY_2D[(data2d + 3) & 3]; }
    public float m_122435_() { return (data2d & 3) * 90; } // toYRot
    public String m_7912_() { return name().toLowerCase(Locale.ROOT); } // getSerializedName

    public static Direction m_122364_(double yRot) { return BY_2D[(int) Math.floor(yRot / 90.0 + 0.5) & 3]; } // fromYRot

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
        public boolean m_122479_() { return this != Y; } // isHorizontal
        public String m_7912_() { return name().toLowerCase(Locale.ROOT); } // getSerializedName
        public boolean test(Direction d) { return d != null && d.axis == this; }
    }

    public enum Plane implements Iterable<Direction>, java.util.function.Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);
        private final List<Direction> faces;
        Plane(Direction... faces) { this.faces = List.of(faces); }
        public Direction m_235690_(RandomSource r) { return faces.get(r.m_188503_(faces.size())); } // getRandomDirection
        public boolean test(Direction d) { return faces.contains(d); }
        public Iterator<Direction> iterator() { return faces.iterator(); }
    }
}
