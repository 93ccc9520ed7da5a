// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.entity.ItemRenderer;

/** The headless client: nothing is drawn; what would be drawn is appended to {@link #drawn}. */
public class Minecraft {
    private static Minecraft instance;
    public final List<String> drawn = new ArrayList<>();
    public ParticleEngine f_91061_; // particleEngine: set by HeadlessClient once the providers are registered into it, as the game sets it after making it
    public ClientLevel f_91073_; // level
    public Screen f_91080_; // screen
    public final Font f_91062_ = new Font(); // font
    private final EntityModelSet models = new EntityModelSet();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    public static Minecraft m_91087_() { // getInstance
        if (instance == null) instance = new Minecraft();
        return instance;
    }
    public EntityModelSet m_167973_() { return models; } // getEntityModels
    public ItemRenderer m_91291_() { return itemRenderer; } // getItemRenderer
    public void m_91152_(Screen screen) { // setScreen
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, 427, 240);
    }
}
