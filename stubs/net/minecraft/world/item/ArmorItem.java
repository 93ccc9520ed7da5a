// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.UUID;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item implements Equipable {
    private static final UUID[] MODIFIER_UUIDS = { UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B"), UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"), UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"), UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150") };
    protected final Type type;
    protected final ArmorMaterial material;
    private final int defense;
    private final float toughness, knockbackResistance;
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public ArmorItem(ArmorMaterial material, Type type, Properties p) {
        // Minecraft's constructor also registers a dispenser behaviour that equips the armour;
        // this stub registers none.
        super(p.defaultDurability(material.m_266425_(type)));
        this.material = material; this.type = type;
        this.defense = material.m_7366_(type); this.toughness = material.m_6651_(); this.knockbackResistance = material.m_6649_();
        UUID id = MODIFIER_UUIDS[type.ordinal()];
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        b.put(Attributes.f_22284_, new AttributeModifier(id, "Armor modifier", defense, AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22285_, new AttributeModifier(id, "Armor toughness", toughness, AttributeModifier.Operation.ADDITION));
        if (knockbackResistance > 0) b.put(Attributes.f_22278_, new AttributeModifier(id, "Armor knockback resistance", knockbackResistance, AttributeModifier.Operation.ADDITION));
        this.defaultModifiers = b.build();
    }

    public Type getType() { return type; }
    public ArmorMaterial getMaterial() { return material; }
    public float getToughness() { return toughness; }
    public EquipmentSlot getEquipmentSlot() { return type.getSlot(); }
    @Override public int m_6473_() { return material.m_6646_(); }
    @Override public boolean m_6832_(ItemStack toRepair, ItemStack repair) { return material.m_6230_().test(repair) || super.m_6832_(toRepair, repair); }
    @Override public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return slot == type.getSlot() ? defaultModifiers : super.m_7167_(slot); }
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use: equip
        ItemStack stack = player.m_21120_(hand);
        // This stub fails whenever the slot is occupied; Minecraft swaps the held armour with the
        // worn piece unless they match or the worn one has Curse of Binding, and records the use
        // as a statistic.
        if (!player.m_6844_(type.getSlot()).m_41619_()) return InteractionResultHolder.m_19100_(stack);
        player.m_8061_(type.getSlot(), stack.m_41777_());
        stack.m_41764_(0);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD, "helmet"), CHESTPLATE(EquipmentSlot.CHEST, "chestplate"), LEGGINGS(EquipmentSlot.LEGS, "leggings"), BOOTS(EquipmentSlot.FEET, "boots");
        private final EquipmentSlot slot;
        private final String name;
        Type(EquipmentSlot slot, String name) { this.slot = slot; this.name = name; }
        public EquipmentSlot getSlot() { return slot; }
        public String getName() { return name; }
    }
}
