// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Hit tests along a projectile's move for this tick: blocks by their collision boxes, entities by their boxes grown by 0.3. */
public final class ProjectileUtil {
    private ProjectileUtil() {}

    public static HitResult getHitResultOnMoveVector(Entity p, Predicate<Entity> canHit) {
        Vec3 from = p.m_20182_(), to = from.m_82549_(p.m_20184_());
        HitResult hit = clipBlocks(p.m_9236_(), from, to);
        if (hit.getType() != HitResult.Type.MISS) to = hit.getLocation();
        EntityHitResult e = getEntityHitResult(p.m_9236_(), p, from, to, p.m_20191_().expandTowards(p.m_20184_()).m_82400_(1.0), canHit);
        return e != null ? e : hit;
    }

    public static EntityHitResult getEntityHitResult(Level level, Entity p, Vec3 from, Vec3 to, AABB area, Predicate<Entity> canHit) {
        double best = Double.MAX_VALUE; EntityHitResult res = null;
        for (Entity e : level.m_6249_(p, area, canHit)) {
            double[] t = clip(e.m_20191_().m_82400_(0.3), from, to);
            if (t != null && t[0] < best) { best = t[0]; res = new EntityHitResult(e, lerp(from, to, t[0])); }
        }
        return res;
    }

    /** First block collision box met between from and to, else a miss at to. */
    public static BlockHitResult clipBlocks(Level level, Vec3 from, Vec3 to) {
        double bestT = Double.MAX_VALUE; int face = -1; BlockPos hit = null;
        int x0 = (int) Math.floor(Math.min(from.f_82479_, to.f_82479_)) - 1, x1 = (int) Math.floor(Math.max(from.f_82479_, to.f_82479_)) + 1;
        int y0 = (int) Math.floor(Math.min(from.f_82480_, to.f_82480_)) - 1, y1 = (int) Math.floor(Math.max(from.f_82480_, to.f_82480_)) + 1;
        int z0 = (int) Math.floor(Math.min(from.f_82481_, to.f_82481_)) - 1, z1 = (int) Math.floor(Math.max(from.f_82481_, to.f_82481_)) + 1;
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) {
            BlockPos q = new BlockPos(x, y, z);
            for (AABB b : level.m_8055_(q).m_60812_(level, q).toAabbs()) {
                double[] t = clip(b.m_82386_(x, y, z), from, to);
                if (t != null && t[0] < bestT) { bestT = t[0]; face = (int) t[1]; hit = q; }
            }
        }
        // A miss here always faces UP, unlike Minecraft, whose miss takes the face nearest the
        // reversed move vector.
        if (hit == null) return BlockHitResult.miss(to, Direction.UP, BlockPos.m_274446_(to));
        // When from already lies inside a box, clip gives fraction 0 and face UP (the face < 0
        // fallback), and this hit has inside false; Minecraft's shape clip instead reports the
        // face opposite the move and inside true.
        return new BlockHitResult(lerp(from, to, bestT), Direction.values()[face], hit, false);
    }

    /** True when a block collision box overlaps the area. */
    public static boolean blocksCollide(Level level, AABB area) {
        for (int x = (int) Math.floor(area.f_82288_); x <= (int) Math.floor(area.f_82291_); x++)
            for (int y = (int) Math.floor(area.f_82289_); y <= (int) Math.floor(area.f_82292_); y++)
                for (int z = (int) Math.floor(area.f_82290_); z <= (int) Math.floor(area.f_82293_); z++) {
                    BlockPos q = new BlockPos(x, y, z);
                    for (AABB b : level.m_8055_(q).m_60812_(level, q).toAabbs()) if (b.m_82386_(x, y, z).intersects(area)) return true;
                }
        return false;
    }

    private static Vec3 lerp(Vec3 a, Vec3 b, double t) { return a.m_82549_(b.m_82546_(a).m_82490_(t)); }

    /** Slab test: {entry fraction, Direction ordinal of the entered face}, or null when the segment misses the box. */
    static double[] clip(AABB b, Vec3 from, Vec3 to) {
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_}, dd = {to.f_82479_ - o[0], to.f_82480_ - o[1], to.f_82481_ - o[2]};
        double[] lo = {b.f_82288_, b.f_82289_, b.f_82290_}, hi = {b.f_82291_, b.f_82292_, b.f_82293_};
        int[][] faces = {{4, 5}, {0, 1}, {2, 3}}; // x: WEST/EAST, y: DOWN/UP, z: NORTH/SOUTH
        double tMin = 0, tMax = 1; int face = -1;
        for (int a = 0; a < 3; a++) {
            if (Math.abs(dd[a]) < 1.0E-9) { if (o[a] < lo[a] || o[a] > hi[a]) return null; continue; }
            double t1 = (lo[a] - o[a]) / dd[a], t2 = (hi[a] - o[a]) / dd[a];
            int f = dd[a] > 0 ? faces[a][0] : faces[a][1];
            if (t1 > t2) { double s = t1; t1 = t2; t2 = s; }
            if (t1 > tMin) { tMin = t1; face = f; }
            tMax = Math.min(tMax, t2);
            if (tMin > tMax) return null;
        }
        return new double[]{tMin, face < 0 ? 1 : face};
    }
}
