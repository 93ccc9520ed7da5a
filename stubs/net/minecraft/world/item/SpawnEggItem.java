// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<? extends Mob>, SpawnEggItem> BY_ID = new IdentityHashMap<>();
    private final int backgroundColor, highlightColor;
    @Nullable private final EntityType<?> defaultType;

    public SpawnEggItem(@Nullable EntityType<? extends Mob> type, int background, int highlight, Properties p) {
        super(p);
        defaultType = type; backgroundColor = background; highlightColor = highlight;
        if (type != null) BY_ID.put(type, this);
    }

    /**
     * Unlike Minecraft, using the egg on a mob spawner does not set the spawner's entity, no
     * placement game event is sent, and using it on liquid is not overridden.
     */
    @Override public InteractionResult m_6225_(UseOnContext ctx) { // useOn
        Level level = ctx.m_43725_();
        if (!(level instanceof ServerLevel sl)) return InteractionResult.SUCCESS;
        ItemStack stack = ctx.m_43722_();
        BlockPos pos = ctx.m_8083_();
        Direction face = ctx.m_43719_();
        BlockState state = level.m_8055_(pos);
        BlockPos at = state.getCollisionShape(level, pos).isEmpty() ? pos : pos.m_121945_(face);
        if (getType(stack.m_41783_()).spawn(sl, stack, ctx.m_43723_(), at, MobSpawnType.SPAWN_EGG, true, !pos.equals(at) && face == Direction.UP) != null) {
            stack.m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }

    public int getColor(int layer) { return layer == 0 ? backgroundColor : highlightColor; }
    @Nullable public static SpawnEggItem byId(@Nullable EntityType<?> type) { return BY_ID.get(type); }
    public EntityType<?> getType(@Nullable CompoundTag tag) {
        if (tag != null && tag.m_128425_("EntityTag", Tag.TAG_COMPOUND)) {
            CompoundTag e = tag.m_128469_("EntityTag");
            if (e.m_128425_("id", Tag.TAG_STRING)) { EntityType<?> t = EntityType.byString(e.m_128461_("id")).orElse(null); if (t != null) return t; }
        }
        return getDefaultType();
    }
    protected EntityType<?> getDefaultType() { return defaultType; }
}
