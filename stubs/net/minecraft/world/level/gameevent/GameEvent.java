// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class GameEvent {
    public static final GameEvent f_157792_ = new GameEvent("block_change"); // BLOCK_CHANGE
    public static final GameEvent BLOCK_DESTROY = new GameEvent("block_destroy");
    public static final GameEvent EXPLODE = new GameEvent("explode");
    private final String name;

    /**
     * Holds only a name, without the notification radius the game's events carry.
     */
    public GameEvent(String name) { this.name = name; }
    @Override public String toString() { return "GameEvent{" + name + "}"; }

    public record Context(Entity sourceEntity, BlockState affectedState) {
        public static Context m_223722_(BlockState s) { return new Context(null, s); } // of(BlockState)
    }
}
