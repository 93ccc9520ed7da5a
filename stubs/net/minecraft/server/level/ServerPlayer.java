// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.NetworkHooks;

public class ServerPlayer extends Player {
    /** A line the player was shown: chat/system text, or the action bar when overlay is true. */
    public record Message(Component text, boolean overlay) {}
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl f_8906_; // connection
    /**
     * Text is only collected in this list, while Minecraft sends it to the player's client as a
     * packet.
     */
    public final List<Message> messages = new ArrayList<>();
    public int containerCounter;
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    private BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;
    private PlayerAdvancements advancements;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(new Connection(PacketFlow.SERVERBOUND), this);
    }
    public ServerLevel serverLevel() { return (ServerLevel) m_9236_(); }
    public PlayerAdvancements m_8960_() { if (advancements == null) advancements = new PlayerAdvancements(this); return advancements; } // getAdvancements
    /**
     * Never a spectator here, while Minecraft answers from the player's game mode.
     */
    @Override public boolean m_5833_() { return false; } // isSpectator
    /**
     * Every player has permission level 4 here, while Minecraft takes it from the server's
     * operator list.
     */
    @Override protected int getPermissionLevel() { return 4; }

    @Override public void m_213846_(Component c) { messages.add(new Message(c, false)); } // sendSystemMessage
    @Override public void m_5661_(Component c, boolean overlay) { messages.add(new Message(c, overlay)); } // displayClientMessage

    public BlockPos m_8961_() { return respawnPosition; } // getRespawnPosition
    public BlockPos getRespawnPosition() { return m_8961_(); }
    public ResourceKey<Level> m_8963_() { return respawnDimension; } // getRespawnDimension
    public ResourceKey<Level> getRespawnDimension() { return m_8963_(); }
    public float getRespawnAngle() { return respawnAngle; }
    public boolean isRespawnForced() { return respawnForced; }
    public void m_9158_(ResourceKey<Level> dim, BlockPos pos, float angle, boolean forced, boolean sendMessage) { // setRespawnPosition
        if (pos != null) {
            boolean same = pos.equals(respawnPosition) && dim.equals(respawnDimension);
            if (sendMessage && !same) m_213846_(Component.m_237115_("block.minecraft.set_spawn"));
            respawnPosition = pos; respawnDimension = dim; respawnAngle = angle; respawnForced = forced;
        } else { respawnPosition = null; respawnDimension = Level.OVERWORLD; respawnAngle = 0.0F; respawnForced = false; }
    }

    /** ServerPlayerGameMode.destroyBlock (the game mode folded into the player): BreakEvent first, a cancel keeps the block. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = serverLevel();
        BlockState state = level.m_8055_(pos);
        net.minecraftforge.event.level.BlockEvent.BreakEvent event = new net.minecraftforge.event.level.BlockEvent.BreakEvent(level, pos, state, this);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        net.minecraft.world.level.block.entity.BlockEntity be = level.m_7702_(pos);
        ItemStack tool = m_21205_(), copy = tool.m_41777_();
        boolean harvest = hasCorrectToolForDrops(state);
        tool.mineBlock(level, state, pos, this);
        if (!level.m_7471_(pos, false)) return false;
        if (harvest && !m_150110_().f_35937_) state.m_60734_().playerDestroy(level, this, pos, state, be, copy);
        if (!m_150110_().f_35937_ && event.getExpToDrop() > 0) level.m_7967_(new net.minecraft.world.entity.ExperienceOrb(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, event.getExpToDrop()));
        return true;
    }

    private BlockPos destroyPos;
    private float destroyProgress;
    /** ServerPlayerGameMode START_DESTROY_BLOCK: the player starts holding the attack on the block; in creative, or when one tick's destroy progress already reaches 1, it breaks at once. */
    public void startDestroyBlock(BlockPos pos) {
        destroyPos = null;
        if (m_150110_().f_35937_ || serverLevel().m_8055_(pos).m_60625_(this, serverLevel(), pos) >= 1.0F) destroyBlock(pos);
        else { destroyPos = pos; destroyProgress = 0.0F; }
    }
    /** ServerPlayerGameMode.tick: the held attack adds the state's destroy progress each tick and breaks the block at 1. */
    private void tickDestroyBlock() {
        if (destroyPos == null) return;
        BlockState state = serverLevel().m_8055_(destroyPos);
        if (state.m_60795_()) destroyPos = null;
        else if ((destroyProgress += state.m_60625_(this, serverLevel(), destroyPos)) >= 1.0F) { BlockPos pos = destroyPos; destroyPos = null; destroyBlock(pos); }
    }

    /** ServerPlayerGameMode.useItemOn (folded in likewise): the block's use unless sneaking with an item in hand, then the held item's useOn. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        BlockState state = m_9236_().m_8055_(hit.getBlockPos());
        ItemStack stack = m_21120_(hand);
        if (!(isSecondaryUseActive() && !stack.m_41619_())) {
            InteractionResult used = state.m_60734_().m_6227_(state, m_9236_(), hit.getBlockPos(), this, hand, hit);
            if (used.m_19077_()) return used;
        }
        return stack.m_41619_() ? InteractionResult.PASS : stack.useOn(new UseOnContext(this, hand, hit));
    }

    public void nextContainerCounter() { containerCounter = containerCounter % 100 + 1; }
    public void initMenu(AbstractContainerMenu menu) {}
    public void doCloseContainer() { if (containerMenu != null) containerMenu.removed(this); containerMenu = null; }
    @Override public OptionalInt m_5893_(MenuProvider provider) { // openMenu
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != null) closeContainer();
        nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, m_150109_(), this);
        if (menu == null) return OptionalInt.empty();
        initMenu(menu);
        containerMenu = menu;
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
        NetworkHooks.openOnClient(this, menu, provider.m_5446_(), null);
        return OptionalInt.of(containerCounter);
    }
    @Override public void closeContainer() { doCloseContainer(); }

    @Override public void m_8119_() { // tick
        tickDestroyBlock();
        if (syncInvulnerableTime() > 0) setInvulnerableTime(f_19802_ - 1);
        super.m_8119_();
        if (containerMenu != null) containerMenu.broadcastChanges();
    }
    /** Headless single player: a dead player respawns in place of the death screen 20 ticks after dying. */
    @Override protected void tickDeath() {
        if (++f_20919_ < 20 || m_9236_().f_46443_) return;
        respawn();
    }
    /**
     * Resets this same player object in place, while Minecraft respawns by building a new
     * ServerPlayer through the player list.
     */
    public void respawn() {
        f_20919_ = 0; dead = false;
        m_21153_(m_21233_());
        for (var e : new ArrayList<>(getActiveEffectsMap().keySet())) onEffectRemoved(removeEffectNoUpdate(e));
        m_20095_(); m_146917_(0); m_20301_(getMaxAirSupply());
        foodData = new net.minecraft.world.food.FoodData();
        BlockPos p = respawnPosition != null ? respawnPosition : serverLevel().getSharedSpawnPos();
        m_7678_(p.m_123341_() + 0.5D, p.m_123342_(), p.m_123343_() + 0.5D, respawnAngle, 0.0F);
        m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(this, false));
    }
    @Override public void m_6667_(DamageSource s) { // die
        super.m_6667_(s);
        if (dead) m_213846_(s.getLocalizedDeathMessage(this));
    }
}
