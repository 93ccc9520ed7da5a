package org.soldavia.hao111111111.attributes;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * 本模组自定义的属性 (Attributes) 集合。
 */
public class ModAttributes {
    /**
     * Attribute IDs are registered under the "soldavia" namespace.
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "soldavia");

    /**
     * 最大伤害率属性。
     * <p>
     * 范围 0.0~1.0，默认为 1.0 (100%)。
     */
    public static final RegistryObject<Attribute> MAX_DAMAGE_RATE = ATTRIBUTES.register(
            "max_damage_rate",
            () -> (new RangedAttribute("attribute.soldavia.max_damage_rate", 1.0D, 0.0D, 1.0D).m_22084_(true)));
}
