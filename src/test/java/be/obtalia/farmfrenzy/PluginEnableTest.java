/*
 * Enables the plug-in with its defaults only and checks four things. Every default file is
 * written, and nothing logged contains "Error". The farmfrenzy command has an executor, and "ff
 * help" lists its usage. The listeners work: right-clicking a spawned cow opens a menu titled with
 * its display name.
 */
package be.obtalia.farmfrenzy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginEnableTest {
    @TempDir
    Path dir;

    @Test
    void enablingWritesTheDefaultsRegistersCommandAndListenersAndAnswersHelp() throws Exception {
        Host host = new Host(dir).enable();

        assertTrue(host.plugin.isEnabled());
        for (String file : List.of("config.yml", "language.yml", "gui.yml", "enhancers/feedingbowl.yml",
                "enhancers/drinkingtrough.yml", "enhancers/fertilitybooster.yml", "enhancers/dropratebooster.yml",
                "animals/cow.yml", "animals/wolf.yml", "animals/mule.yml", "animals/mushroomcow.yml", "tokens/spawntoken.yml", "tokens/animalleveltoken.yml",
                "tokens/enhancerleveltoken.yml")) {
            // isFile, not just exists, so a folder of that name would fail.
            assertTrue(host.dataFile(file).isFile(), file);
        }
        // Every default file loads: no tier, level, drop or token entry is reported as wrong.
        assertTrue(host.server.getConsoleSender().getMessages().stream().noneMatch(m -> m.contains("Error")),
                host.server.getConsoleSender().getMessages().toString());
        assertNotNull(host.plugin.getCommand("farmfrenzy").getExecutor());

        List<String> help = host.run("ff help");
        // The whole help comes as one message: the first one holds both the header and the spawn
        // usage.
        assertTrue(help.get(0).contains("FarmFrenzy Help"), help.toString());
        assertTrue(help.get(0).contains("/ff spawn <animaltype> <tier> <level> <amount>"));

        // The listeners answer: the animal listener opens a spawned cow's menu.
        LivingEntity cow = host.spawnOne("cow", 1);
        // The hand is emptied before the right-click that opens the menu.
        host.holdPlain(Material.AIR, 0);
        host.player.rightClickEntity(cow);
        assertEquals("Cow (level 1)", Host.plain(host.player.getOpenInventory().getTitle()));
    }
}
