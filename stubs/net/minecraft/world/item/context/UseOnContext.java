// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class UseOnContext {
    @Nullable private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hitResult;
    private final Level level;
    private final ItemStack itemStack;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) { this(player.m_9236_(), player, hand, player.m_21120_(hand), hit); }
    public UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.player = player; this.hand = hand; this.hitResult = hit; this.itemStack = stack; this.level = level;
    }

    protected final BlockHitResult getHitResult() { return hitResult; }
    public BlockPos m_8083_() { return hitResult.getBlockPos(); } // getClickedPos
    public Direction m_43719_() { return hitResult.getDirection(); } // getClickedFace
    public boolean isInside() { return hitResult.isInside(); }
    public ItemStack m_43722_() { return itemStack; } // getItemInHand
    @Nullable public Player m_43723_() { return player; } // getPlayer
    public InteractionHand getHand() { return hand; }
    public Level m_43725_() { return level; } // getLevel
    public Direction m_8125_() { return player == null ? Direction.NORTH : player.getDirection(); } // getHorizontalDirection
    public boolean isSecondaryUseActive() { return player != null && player.isSecondaryUseActive(); }
    public float getRotation() { return player == null ? 0.0F : player.m_146908_(); }
}
