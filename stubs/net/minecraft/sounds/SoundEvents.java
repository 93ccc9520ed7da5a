// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mod names, registered under their vanilla ids in the sound_event registry. */
public class SoundEvents {
    /**
     * Only the sounds listed here are registered, whereas the game registers every vanilla sound
     * in this class.
     */
    public static final SoundEvent f_11669_ = register("block.anvil.land"); // ANVIL_LAND
    public static final SoundEvent f_11671_ = register("block.anvil.use"); // ANVIL_USE
    public static final SoundEvent f_11677_ = register("item.armor.equip_iron"); // ARMOR_EQUIP_IRON
    public static final SoundEvent f_11678_ = register("item.armor.equip_leather"); // ARMOR_EQUIP_LEATHER
    public static final SoundEvent f_11687_ = register("entity.arrow.shoot"); // ARROW_SHOOT
    public static final SoundEvent f_11692_ = register("entity.bee.sting"); // BEE_STING
    public static final SoundEvent f_11740_ = register("entity.bee.death"); // BEE_DEATH
    public static final SoundEvent f_11741_ = register("entity.bee.hurt"); // BEE_HURT
    public static final SoundEvent f_11778_ = register("item.bucket.empty"); // BUCKET_EMPTY
    public static final SoundEvent f_11907_ = register("block.furnace.fire_crackle"); // FURNACE_FIRE_CRACKLE
    public static final SoundEvent f_11913_ = register("entity.generic.explode"); // GENERIC_EXPLODE
    public static final SoundEvent f_11983_ = register("block.tripwire.attach"); // TRIPWIRE_ATTACH
    public static final SoundEvent f_12019_ = register("entity.item.pickup"); // ITEM_PICKUP
    public static final SoundEvent f_12326_ = register("block.respawn_anchor.set_spawn"); // RESPAWN_ANCHOR_SET_SPAWN
    public static final SoundEvent f_12388_ = register("entity.slime.squish"); // SLIME_SQUISH
    public static final SoundEvent f_12392_ = register("block.soul_sand.place"); // SOUL_SAND_PLACE
    public static final SoundEvent f_12404_ = register("particle.soul_escape"); // SOUL_ESCAPE
    public static final SoundEvent f_12473_ = register("entity.snowball.throw"); // SNOWBALL_THROW
    public static final SoundEvent f_12479_ = register("entity.snow_golem.shoot"); // SNOW_GOLEM_SHOOT
    public static final SoundEvent f_12483_ = register("block.snow.place"); // SNOW_PLACE
    public static final SoundEvent f_12486_ = register("entity.turtle.lay_egg"); // TURTLE_LAY_EGG
    public static final SoundEvent f_12514_ = register("item.trident.hit"); // TRIDENT_HIT
    public static final SoundEvent f_12515_ = register("item.trident.hit_ground"); // TRIDENT_HIT_GROUND
    public static final SoundEvent f_12516_ = register("item.trident.return"); // TRIDENT_RETURN
    public static final SoundEvent f_12517_ = register("item.trident.riptide_1"); // TRIDENT_RIPTIDE_1
    public static final SoundEvent f_12518_ = register("item.trident.riptide_2"); // TRIDENT_RIPTIDE_2
    public static final SoundEvent f_12519_ = register("item.trident.riptide_3"); // TRIDENT_RIPTIDE_3
    public static final SoundEvent f_12520_ = register("item.trident.throw"); // TRIDENT_THROW
    public static final SoundEvent f_12521_ = register("item.trident.thunder"); // TRIDENT_THUNDER
    public static final SoundEvent f_12534_ = register("entity.turtle.egg_crack"); // TURTLE_EGG_CRACK
    public static final SoundEvent f_12535_ = register("entity.turtle.egg_hatch"); // TURTLE_EGG_HATCH
    public static final SoundEvent f_144054_ = register("block.amethyst_block.chime"); // AMETHYST_BLOCK_CHIME
    public static final SoundEvent f_144074_ = register("item.bone_meal.use"); // BONE_MEAL_USE
    public static final SoundEvent f_144205_ = register("block.powder_snow.break"); // POWDER_SNOW_BREAK
    public static final SoundEvent ARROW_HIT = register("entity.arrow.hit");
    public static final SoundEvent GENERIC_BIG_FALL = register("entity.generic.big_fall");
    public static final SoundEvent GENERIC_SMALL_FALL = register("entity.generic.small_fall");
    public static final SoundEvent GENERIC_DEATH = register("entity.generic.death");
    public static final SoundEvent GENERIC_HURT = register("entity.generic.hurt");
    /**
     * This is the same object as f_11669_, not a second registration. The game has a single field
     * for this sound, while this stub exposes it under both names.
     */
    public static final SoundEvent ANVIL_LAND = f_11669_;
    public static final SoundEvent TRIPWIRE_ATTACH = f_11983_;

    private static SoundEvent register(String id) {
        return Registry.register(BuiltInRegistries.SOUND_EVENT, new ResourceLocation(id), SoundEvent.createVariableRangeEvent(new ResourceLocation(id)));
    }
}
