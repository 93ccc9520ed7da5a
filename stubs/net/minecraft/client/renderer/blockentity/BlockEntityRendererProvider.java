// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> m_173570_(Context context); // create

    class Context {
        /**
         * Bakes from the game's model set; Minecraft's context holds its own.
         */
        public ModelPart m_173582_(ModelLayerLocation layer) { return Minecraft.m_91087_().m_167973_().m_171103_(layer); } // bakeLayer
    }
}
