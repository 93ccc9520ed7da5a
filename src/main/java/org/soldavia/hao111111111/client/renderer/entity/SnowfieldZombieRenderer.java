/*
 * Draws SnowfieldZombie entities as humanoid mobs with a SnowfieldZombieModel from the
 * ModModelLayers.SNOWFIELD_ZOMBIE layer and one fixed texture. It also adds an armour layer so
 * that worn armour is drawn over the body.
 */
package org.soldavia.hao111111111.client.renderer.entity;

import net.minecraft.client.model.HumanoidArmorModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

import org.soldavia.hao111111111.client.ModModelLayers;
import org.soldavia.hao111111111.client.models.SnowfieldZombieModel;
import org.soldavia.hao111111111.entity.custom.SnowfieldZombie;
import org.jetbrains.annotations.NotNull;

/**
 * 剧寒僵尸渲染器 - 负责渲染剧寒僵尸实体
 */
public class SnowfieldZombieRenderer extends HumanoidMobRenderer<SnowfieldZombie, SnowfieldZombieModel<SnowfieldZombie>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("soldavia", "textures/entity/snowfield_zombie.png");
    
    /**
     * 构造函数
     * @param context 渲染器上下文
     */
    public SnowfieldZombieRenderer(EntityRendererProvider.Context context) {
        // The shadow radius is 0.5. After the superclass is built, a HumanoidArmorLayer is added
        // with two HumanoidArmorModel instances baked from the vanilla layers
        // ModelLayers.f_171164_ and f_171165_, plus context.m_266367_(). The armour therefore uses
        // the game's own armour geometry rather than the zombie model.
        super(context, new SnowfieldZombieModel<>(context.m_174023_(ModModelLayers.SNOWFIELD_ZOMBIE)), 0.5f);
        // 添加盔甲层以支持盔甲渲染
        this.m_115326_(new HumanoidArmorLayer<>(this, 
                new HumanoidArmorModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidArmorModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
    }

    /**
     * 获取实体纹理
     * @param entity 剧寒僵尸实体
     * @return 纹理资源位置
     */
    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull SnowfieldZombie entity) {
        return TEXTURE;
    }
}
