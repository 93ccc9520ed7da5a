// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.network.NetworkHooks;

/**
 * The single-player client of the headless host: it posts the client registration events to the mod
 * and draws frames against the recording stand-in (what would be drawn lands in Minecraft.drawn).
 */
public final class HeadlessClient {
    public static final Map<EntityType<?>, EntityRendererProvider<?>> ENTITY_RENDERERS = new HashMap<>();
    public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> BLOCK_ENTITY_RENDERERS = new HashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new HashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new HashMap<>();

    /** Called by the host after FMLClientSetupEvent; from then on a menu the server opens opens the screen bound to its type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void postClientEvents(IEventBus modBus) {
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        ParticleEngine particles = new ParticleEngine(); // the game posts the event from the engine's constructor, before Minecraft holds it
        modBus.post(new RegisterParticleProvidersEvent(particles));
        Minecraft.m_91087_().f_91061_ = particles;
        ServerLevel.clientParticles = (level, particle, x, y, z, count, dx, dy, dz, speed) -> {
            ClientLevel client = clientLevel(level);
            for (int i = 0; i < Math.max(1, count); i++)
                client.m_7106_(particle, x + client.f_46441_.m_188583_() * dx, y + client.f_46441_.m_188583_() * dy, z + client.f_46441_.m_188583_() * dz,
                        count == 0 ? dx * speed : client.f_46441_.m_188583_() * speed, count == 0 ? dy * speed : client.f_46441_.m_188583_() * speed, count == 0 ? dz * speed : client.f_46441_.m_188583_() * speed);
        };
        NetworkHooks.clientOpenHook = o -> MenuScreens.m_96201_((MenuType) o.type(), Minecraft.m_91087_(), o.clientMenu(), o.inventory(), o.title());
    }

    /** The client's copy of the given server level, made when the client first looks at it. */
    public static ClientLevel clientLevel(Level server) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91073_.m_46472_() != server.m_46472_()) mc.f_91073_ = new ClientLevel(server);
        return mc.f_91073_;
    }

    /** One client frame: entities within 64 blocks of the viewer, block entities with renderers, particles, the open screen. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static MultiBufferSource.BufferSource frame(Level server, Entity viewer, int mouseX, int mouseY) {
        Minecraft mc = Minecraft.m_91087_();
        clientLevel(server);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        for (Entity entity : mc.f_91073_.entitiesForRendering()) {
            if (entity.m_20280_(viewer) > 64 * 64 || entity == viewer && !ENTITY_RENDERERS.containsKey(entity.m_6095_())) continue;
            EntityRendererProvider provider = ENTITY_RENDERERS.get(entity.m_6095_());
            if (provider == null) continue;
            EntityRenderer renderer = entityRenderers.computeIfAbsent(entity.m_6095_(), t -> provider.m_174009_(new EntityRendererProvider.Context()));
            PoseStack pose = new PoseStack();
            pose.m_85837_(entity.m_20185_() - viewer.m_20185_(), entity.m_20186_() - viewer.m_20186_(), entity.m_20189_() - viewer.m_20189_());
            renderer.m_7392_(entity, entity.m_146908_(), 1.0F, pose, buffers, 0xF000F0);
        }
        for (BlockEntity be : server.blockEntities()) {
            BlockEntityRendererProvider provider = BLOCK_ENTITY_RENDERERS.get(be.getType());
            if (provider == null) continue;
            BlockEntityRenderer renderer = blockEntityRenderers.computeIfAbsent(be.getType(), t -> provider.m_173570_(new BlockEntityRendererProvider.Context()));
            BlockPos pos = be.m_58899_();
            PoseStack pose = new PoseStack();
            pose.m_85837_(pos.m_123341_() - viewer.m_20185_(), pos.m_123342_() - viewer.m_20186_(), pos.m_123343_() - viewer.m_20189_());
            renderer.m_6922_(be, 1.0F, pose, buffers, 0xF000F0, OverlayTexture.f_118083_);
        }
        ClientLevel client = mc.f_91073_;
        for (int i = 0; i < 667; i++) { // as the client does each frame: animateTick of random blocks within 16 of the viewer
            BlockPos p = viewer.m_20183_().m_7918_(client.f_46441_.m_188503_(33) - 16, client.f_46441_.m_188503_(33) - 16, client.f_46441_.m_188503_(33) - 16);
            BlockState state = client.m_8055_(p);
            state.m_60734_().m_214162_(state, client, p, client.f_46441_);
        }
        mc.f_91061_.tick();
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(new GuiGraphics(mc), mouseX, mouseY, 1.0F);
        return buffers;
    }
}
