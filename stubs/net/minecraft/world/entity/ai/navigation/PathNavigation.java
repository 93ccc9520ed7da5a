// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Straight-line navigation: each tick the mob's MoveControl is aimed at the path's end; done when near it, or when stuck. */
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level f_26495_; // level
    protected Path path;
    protected double speedModifier;
    protected boolean canFloat;
    private int stuckTicks;
    private Vec3 stuckCheckPos = Vec3.f_82478_;

    public PathNavigation(Mob mob, Level level) { this.mob = mob; this.f_26495_ = level; }

    /** The end of a followed path: a block and how close counts as arrived. */
    public static class Path {
        private final BlockPos target;
        private final int reach;
        public Path(BlockPos target, int reach) { this.target = target; this.reach = reach; }
        public BlockPos getTarget() { return target; }
        public int getReach() { return reach; }
    }

    /**
     * Minecraft hands this flag to its node evaluator; tick here never reads it.
     */
    public void m_7008_(boolean b) { canFloat = b; } // setCanFloat
    /**
     * Minecraft requires a solid full block below; this stub accepts any non-air block, water
     * included.
     */
    public boolean m_6342_(BlockPos pos) { return !f_26495_.m_8055_(pos.m_7495_()).m_60795_(); } // isStableDestination
    /**
     * Minecraft can return null for unreachable or distant targets; this stub builds a path for
     * any non-null position.
     */
    public Path m_7864_(BlockPos pos, int reach) { return pos == null ? null : new Path(pos, reach); } // createPath
    public Path createPath(Entity e, int reach) { return m_7864_(e.m_20183_(), reach); }
    public boolean m_26519_(double x, double y, double z, double speed) { return m_26536_(m_7864_(BlockPos.m_274561_(x, y, z), 1), speed); } // moveTo
    public boolean moveTo(Entity e, double speed) { return m_26536_(createPath(e, 1), speed); }
    public boolean m_26536_(Path p, double speed) { // moveTo
        path = p;
        if (p == null) return false;
        speedModifier = speed; stuckTicks = 0; stuckCheckPos = mob.m_20182_();
        return true;
    }
    public boolean m_26571_() { return path == null; } // isDone
    public boolean m_26572_() { return !m_26571_(); } // isInProgress
    public void m_26573_() { path = null; } // stop

    protected Vec3 targetPoint() { return Vec3.m_82539_(path.getTarget()); }
    protected boolean arrived(Vec3 t) {
        double r = Math.max(path.getReach(), Math.max(0.5, mob.m_20205_() / 2.0));
        double dx = t.f_82479_ - mob.m_20185_(), dz = t.f_82481_ - mob.m_20189_();
        return dx * dx + dz * dz <= r * r && Math.abs(t.f_82480_ - mob.m_20186_()) < 1.0 + path.getReach();
    }
    public void tick() {
        if (m_26571_()) return;
        Vec3 t = targetPoint();
        if (arrived(t)) { m_26573_(); return; }
        if (++stuckTicks >= 60) {
            if (mob.m_20182_().distanceToSqr(stuckCheckPos) < 0.25) { m_26573_(); return; }
            stuckTicks = 0; stuckCheckPos = mob.m_20182_();
        }
        mob.m_21566_().m_6849_(t.f_82479_, t.f_82480_, t.f_82481_, speedModifier);
    }
}
