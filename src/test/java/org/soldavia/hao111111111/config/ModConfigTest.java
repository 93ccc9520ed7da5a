/*
 * Reads the COMMON config file kept under run/config and edits its effectWhitelist on disk. It
 * then checks that the reloaded value changes which harmful effect an Over Rooted mob accepts, and
 * finally restores the file. Each rewrite sets an explicit modification time later than the last
 * one, then ticks the host 20 times so the change is picked up before the next assertion.
 */
package org.soldavia.hao111111111.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.fml.ModLoadingContext;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.effect.ModEffects;
import org.soldavia.hao111111111.recipes.OverRootingTransmutationTest;

/** The COMMON config file: written at load, re-read when it changes, the mod told by ModConfigEvent.Reloading. */
class ModConfigTest {
    /**
     * The edited and restored versions are given mtime + 1000 and mtime + 2000, so each write
     * carries a later time than the one before.
     */
    static void rewrite(Path file, String text, long mtime) throws Exception {
        Files.writeString(file, text, StandardCharsets.UTF_8);
        Files.setLastModifiedTime(file, FileTime.fromMillis(mtime));
        TestHost.host().tick(20);
    }

    @Test
    void whitelistEditedInTheFileChangesWhatAnOverRootedMobAccepts() throws Exception {
        TestHost.host();
        Path file = Path.of("run", "config", ModLoadingContext.get().getConfigs().get(0).getFileName()); // where the host keeps it
        String original = Files.readString(file, StandardCharsets.UTF_8);
        assertTrue(original.contains("Cryofloric Arts Mod Configuration") && original.contains("effectWhitelist"), original);
        long mtime = Files.getLastModifiedTime(file).toMillis();
        Mob mob = OverRootingTransmutationTest.zombieAt(TestHost.area(), 0);
        try {
            mob.m_7292_(new MobEffectInstance(ModEffects.OVER_ROOTING.get(), 100000));
            assertFalse(mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200)), "harmful vanilla effect refused by default");
            // Inserts "minecraft:slowness" as the first list entry. assertNotEquals confirms that
            // the pattern matched.
            String edited = original.replaceFirst("effectWhitelist = \\[", "effectWhitelist = [\"minecraft:slowness\", ");
            assertNotEquals(original, edited);
            rewrite(file, edited, mtime + 1000);
            assertTrue(ModConfig.EFFECT_WHITELIST.get().contains("minecraft:slowness"));
            assertTrue(mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200)), "accepted once the reload cleared the cache");
        } finally {
            mob.m_146870_();
            rewrite(file, original, mtime + 2000);
        }
        // After the restore and its 20 ticks, the whitelist no longer holds the added entry.
        assertFalse(ModConfig.EFFECT_WHITELIST.get().contains("minecraft:slowness"));
    }
}
