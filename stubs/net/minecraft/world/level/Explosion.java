// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

/**
 * Fire is not placed. The game's explosion: rays from the centre lose power on block resistance and mark the blocks they break;
 * entities within twice the radius take damage and knockback; ExplosionEvent.Detonate lets listeners edit
 * both lists; finalizeExplosion then runs onBlockExploded (and drops) for every marked block.
 */
public class Explosion {
    public enum BlockInteraction { KEEP, DESTROY, DESTROY_WITH_DECAY }

    private final Level level;
    private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final BlockInteraction interaction;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) {
        this.level = level; this.source = source; this.x = x; this.y = y; this.z = z;
        this.radius = radius; this.interaction = interaction;
    }

    public void explode() {
        level.m_220400_(source, GameEvent.EXPLODE, new Vec3(x, y, z));
        Set<BlockPos> hit = new LinkedHashSet<>();
        for (int i = 0; i < 16; i++) for (int j = 0; j < 16; j++) for (int k = 0; k < 16; k++) {
            if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) continue;
            double dx = i / 15.0 * 2 - 1, dy = j / 15.0 * 2 - 1, dz = k / 15.0 * 2 - 1;
            double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
            dx /= len; dy /= len; dz /= len;
            float power = radius * (0.7F + level.f_46441_.m_188501_() * 0.6F);
            double px = x, py = y, pz = z;
            for (; power > 0; power -= 0.225F) {
                BlockPos p = BlockPos.m_274561_(px, py, pz);
                if (level.isOutsideBuildHeight(p)) break;
                BlockState s = level.m_8055_(p);
                float resist = s.m_60795_() ? -1 : s.m_60734_().getExplosionResistance(s, level, p, this);
                if (!level.m_6425_(p).m_76178_()) resist = Math.max(resist, 100.0F);
                if (resist >= 0) power -= (resist + 0.3F) * 0.3F;
                if (power > 0 && !s.m_60795_()) hit.add(p);
                px += dx * 0.3; py += dy * 0.3; pz += dz * 0.3;
            }
        }
        toBlow.addAll(hit);
        float reach = radius * 2;
        List<Entity> entities = level.m_45933_(source, new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1));
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this, entities));
        Vec3 centre = new Vec3(x, y, z);
        for (Entity e : entities) {
            double dist = Math.sqrt(e.m_20238_(centre)) / reach;
            if (dist > 1) continue;
            double ex = e.m_20185_() - x, ey = e.m_20188_() - y, ez = e.m_20189_() - z, d = Math.sqrt(ex * ex + ey * ey + ez * ez);
            // The game multiplies this by the share of rays from the centre that reach the entity,
            // so blocks shield it, and Blast Protection damps the knockback; here nothing shields
            // or damps.
            double impact = 1 - dist;
            e.m_6469_(level.m_269111_().explosion(this), (float) (int) ((impact * impact + impact) / 2 * 7 * reach + 1));
            if (d != 0) e.m_20256_(e.m_20184_().m_82520_(ex / d * impact, ey / d * impact, ez / d * impact));
        }
    }

    /** Breaks the marked blocks through Block.onBlockExploded, dropping their loot first. */
    public void finalizeExplosion(boolean particles) {
        level.record("explosion at " + x + "," + y + "," + z + " radius " + radius);
        if (interaction == BlockInteraction.KEEP || level.f_46443_) return;
        for (BlockPos p : toBlow) {
            BlockState s = level.m_8055_(p);
            if (s.m_60795_()) continue;
            // The game hands the radius to the loot tables, whose explosion-decay rules thin each
            // drop; here one random roll at or below 1/radius drops the block's whole loot, and a
            // higher roll drops nothing.
            if (interaction == BlockInteraction.DESTROY || level.f_46441_.m_188501_() <= 1.0F / radius)
                Block.dropResources(s, level, p, level.m_7702_(p), source, ItemStack.f_41583_);
            s.m_60734_().onBlockExploded(s, level, p, this);
        }
    }

    public List<BlockPos> getToBlow() { return toBlow; }
    public Vec3 getPosition() { return new Vec3(x, y, z); }
}
