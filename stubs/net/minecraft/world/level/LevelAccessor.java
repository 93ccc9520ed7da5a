// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public interface LevelAccessor extends LevelReader {
    boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft);
    default boolean m_7731_(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); } // setBlock
    default boolean setBlock(BlockPos pos, BlockState state, int flags) { return m_7731_(pos, state, flags); }
    default boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); } // setBlockAndUpdate
    boolean m_7471_(BlockPos pos, boolean isMoving); // removeBlock
    boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker, int recursionLeft);
    default boolean m_46961_(BlockPos pos, boolean drop) { return destroyBlock(pos, drop, null, 512); } // destroyBlock
    boolean m_7967_(Entity entity); // addFreshEntity
    default boolean addFreshEntity(Entity entity) { return m_7967_(entity); }

    void m_186460_(BlockPos pos, Block block, int delay); // scheduleTick
    void m_186469_(BlockPos pos, Fluid fluid, int delay); // scheduleTick
    boolean hasScheduledTick(BlockPos pos, Block block);

    RandomSource m_213780_(); // getRandom
    default RandomSource getRandom() { return m_213780_(); }
    MinecraftServer m_7654_(); // getServer
    long dayTime();
    DifficultyInstance m_6436_(BlockPos pos); // getCurrentDifficultyAt
    default DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return m_6436_(pos); }

    void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch); // playSound
    default void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { m_5594_(except, pos, sound, source, volume, pitch); }
    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz); // addParticle
    void m_5898_(Player except, int type, BlockPos pos, int data); // levelEvent
    default void m_46796_(int type, BlockPos pos, int data) { m_5898_(null, type, pos, data); } // levelEvent
    void m_220407_(GameEvent event, BlockPos pos, GameEvent.Context context); // gameEvent
    /**
     * The position is cut down to the BlockPos that contains it before the event is sent, so its
     * fractional part is lost; in vanilla the main gameEvent method takes the Vec3 itself, and
     * this overload passes it on unchanged.
     */
    default void m_220400_(Entity source, GameEvent event, Vec3 pos) { m_220407_(event, BlockPos.m_274446_(pos), new GameEvent.Context(source, null)); } // gameEvent

    List<Entity> m_6249_(Entity except, AABB area, Predicate<? super Entity> filter); // getEntities
    default List<Entity> m_45933_(Entity except, AABB area) { return m_6249_(except, area, e -> !e.m_5833_()); } // getEntities
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter); // getEntitiesOfClass
    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) { return m_6443_(type, area, e -> !e.m_5833_()); } // getEntitiesOfClass
    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) { return m_45976_(type, area); }
    List<? extends Player> players();
}
