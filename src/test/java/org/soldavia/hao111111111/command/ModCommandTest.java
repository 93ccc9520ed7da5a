/*
 * Exercises the mod's registrations and its /soldavia command through the host's chat. The chat
 * call returns the lines sent back to the player, and the tests search those for text. The
 * frostdust tests read PollenData for the chunk holding the player's position, which changes only
 * through the commands the tests send.
 */
package org.soldavia.hao111111111.command;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.soldavia.hao111111111.TestHost;
import org.soldavia.hao111111111.world.storage.PollenData;

class ModCommandTest {
    @Test
    void startFillsEveryRegistryHolder() {
        TestHost.host();
        // The counts are lower bounds (45 blocks, 109 items, 8 entity types in the soldavia
        // namespace), so adding registrations keeps this test passing.
        assertTrue(ForgeRegistries.BLOCKS.getValues().stream().filter(b -> "soldavia".equals(ForgeRegistries.BLOCKS.getKey(b).m_135827_())).count() >= 45);
        assertTrue(ForgeRegistries.ITEMS.getValues().stream().filter(i -> "soldavia".equals(ForgeRegistries.ITEMS.getKey(i).m_135827_())).count() >= 109);
        assertTrue(ForgeRegistries.ENTITY_TYPES.getValues().stream().filter(t -> "soldavia".equals(ForgeRegistries.ENTITY_TYPES.getKey(t).m_135827_())).count() >= 8);
    }

    @Test
    void frostdustAddGetRemoveFormatChangeTheChunkPollen() {
        BlockPos pos = TestHost.area();
        // The player is placed first, so the commands act on the chunk containing pos.
        TestHost.playerAt(pos);
        ChunkPos chunk = new ChunkPos(pos);
        PollenData data = PollenData.get(TestHost.level());
        TestHost.host().chat("/soldavia frostdust add 5");
        assertEquals(5, data.getPollenValue(chunk));
        List<String> got = TestHost.host().chat("/soldavia frostdust get");
        assertTrue(got.toString().contains("5"), got.toString());
        TestHost.host().chat("/soldavia frostdust remove 2");
        assertEquals(3, data.getPollenValue(chunk));
        // Removing 10 from 3 leaves 0, not a negative value.
        TestHost.host().chat("/soldavia frostdust remove 10");
        assertEquals(0, data.getPollenValue(chunk));
        TestHost.host().chat("/soldavia frostdust add 4");
        // Format resets the chunk to 0 even after pollen was just added.
        TestHost.host().chat("/soldavia frostdust format");
        assertEquals(0, data.getPollenValue(chunk));
    }

    @Test
    void brigadierRefusesZeroAndUnknownSubcommands() {
        TestHost.playerAt(TestHost.area());
        // An amount of 0 is rejected by the argument's minimum of 1 before the command runs.
        assertTrue(TestHost.host().chat("/soldavia frostdust add 0").get(0).contains("must not be less than 1"));
        // A misspelled subcommand gives Brigadier's incorrect-argument reply, while a misspelled
        // root (below) gives the unknown-command reply.
        assertTrue(TestHost.host().chat("/soldavia frostdst get").get(0).startsWith("Incorrect argument for command"));
        assertTrue(TestHost.host().chat("/soldavi frostdust get").get(0).startsWith("Unknown or incomplete command"));
    }

    @Test
    void getdataWithoutDataSaysSo() {
        TestHost.playerAt(TestHost.area());
        List<String> shown = TestHost.host().chat("/soldavia getdata");
        assertEquals(1, shown.size(), shown.toString());
        // The check accepts either the untranslated key or any translated text containing "no".
        assertTrue(shown.get(0).contains("soldavia.command.getdata.no_data") || shown.get(0).toLowerCase().contains("no"), shown.toString());
    }
}
