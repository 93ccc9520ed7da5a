// Stand-in for Minecraft 1.20.1: only what the soldavia mod calls.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ClassPathResources;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.biome.Biome;

/**
 * Registry lookup for a server. {@link #server()} is the one the host uses: every BuiltInRegistries registry, with
 * damage types (vanilla ones plus data/<ns>/damage_type/*.json) and biomes (minecraft:plains plus
 * data/<ns>/worldgen/biome/*.json) loaded from the class path on first call.
 */
public interface RegistryAccess {
    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) { // registryOrThrow
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }
    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) { return m_175515_(key); }

    static RegistryAccess server() { return Server.INSTANCE; }

    final class Server implements RegistryAccess {
        static final Server INSTANCE = new Server();
        private static final String VANILLA_DAMAGE = "in_fire inFire,on_fire onFire,lava lava,hot_floor hotFloor,in_wall inWall,cramming cramming,"
                + "drown drown,starve starve,cactus cactus,fall fall,fly_into_wall flyIntoWall,out_of_world outOfWorld,generic generic,magic magic,"
                + "wither wither,dragon_breath dragonBreath,dry_out dryout,sweet_berry_bush sweetBerryBush,freeze freeze,stalagmite stalagmite,"
                + "falling_block fallingBlock,falling_anvil anvil,falling_stalactite fallingStalactite,sting sting,mob_attack mob,"
                + "mob_attack_no_aggro mob,player_attack player,arrow arrow,trident trident,mob_projectile mob,fireworks fireworks,"
                + "fireball fireball,unattributed_fireball onFire,wither_skull witherSkull,thrown thrown,indirect_magic indirectMagic,"
                + "thorns thorns,explosion explosion,player_explosion explosion.player,sonic_boom sonic_boom,bad_respawn_point badRespawnPoint,"
                + "outside_border outsideBorder,generic_kill genericKill,lightning_bolt lightningBolt";

        /**
         * Vanilla damage types here come from the fixed list above, with exhaustion picked by id,
         * and only fill ids not yet present; the game reads them from its built-in data pack like
         * any other damage type.
         */
        private Server() {
            Registry<DamageType> damage = BuiltInRegistries.registry(Registries.f_268580_);
            for (String e : VANILLA_DAMAGE.split(",")) {
                String[] p = e.split(" ");
                ResourceLocation id = new ResourceLocation(p[0]);
                float exhaustion = p[0].matches("starve|out_of_world|generic_kill|outside_border|freeze|in_wall|drown|wither|magic|indirect_magic") ? 0f : 0.1f;
                if (!damage.containsKey(id)) damage.registerEntry(id, new DamageType(p[1], exhaustion));
            }
            load("damage_type", (id, json) -> { if (!damage.containsKey(id))
                damage.registerEntry(id, new DamageType(json.get("message_id").getAsString(), json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0f)); });
            Registry<Biome> biomes = BuiltInRegistries.registry(Registries.f_256952_);
            load("worldgen/biome", (id, json) -> { if (!biomes.containsKey(id)) biomes.registerEntry(id, new Biome(json)); });
            ResourceLocation plains = new ResourceLocation("plains");
            if (!biomes.containsKey(plains)) biomes.registerEntry(plains, new Biome(new JsonObject()));
        }

        /**
         * Only the first JSON found for each id is used, whereas in the game the file from the
         * highest-priority data pack wins.
         */
        private static void load(String dir, java.util.function.BiConsumer<ResourceLocation, JsonObject> add) {
            for (Map.Entry<ResourceLocation, List<JsonElement>> e : ClassPathResources.json("data", dir).entrySet())
                add.accept(e.getKey(), e.getValue().get(0).getAsJsonObject());
        }

        @SuppressWarnings("unchecked")
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
            return Optional.ofNullable((Registry<E>) BuiltInRegistries.REGISTRY.get(key.m_135782_()));
        }
    }
}
