// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.event.entity;

import java.util.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

/** Mod bus: adds attributes to existing defaults; the host folds the additions into each type's supplier afterwards. */
public class EntityAttributeModificationEvent extends Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> current;
    private final Map<EntityType<? extends LivingEntity>, Map<Attribute, Double>> added = new LinkedHashMap<>();

    public EntityAttributeModificationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> current) { this.current = current; }

    public void add(EntityType<? extends LivingEntity> type, Attribute attribute, double value) {
        added.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(attribute, value);
    }
    public void add(EntityType<? extends LivingEntity> type, Attribute attribute) { add(type, attribute, attribute.m_22082_()); }
    public boolean has(EntityType<? extends LivingEntity> type, Attribute attribute) {
        AttributeSupplier s = current.get(type);
        return (s != null && s.m_22258_(attribute)) || added.getOrDefault(type, Map.of()).containsKey(attribute);
    }
    public List<EntityType<? extends LivingEntity>> getTypes() { return List.copyOf(current.keySet()); }
    public Map<EntityType<? extends LivingEntity>, Map<Attribute, Double>> getAdded() { return added; }
}
