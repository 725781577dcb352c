/*
 * Checks the plug-in's optional hooks into PlaceholderAPI and LangUtils, each test building its
 * own Host in a fresh temporary folder. A hook only takes effect when its plug-in is added to the
 * server before enable(). Placeholders of the form %ff_<animal>_<tier>_<level>_<field>% then
 * resolve through the plug-in's expansion, and malformed ones give error text. Menu item names
 * come from LangUtils when it is present, and otherwise from lowercased material names.
 */
package be.obtalia.farmfrenzy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import com.meowj.langutils.LangUtils;
import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HooksTest {
    @TempDir
    Path dir;

    @Test
    void placeholdersResolveThroughTheExpansionWhenPlaceholderApiIsPresent() throws Exception {
        Host host = new Host(dir);
        // Added before enable(): the next test shows that a PlaceholderAPIPlugin added afterwards
        // gets no expansion.
        host.server.addPlugin(new PlaceholderAPIPlugin(), "PlaceholderAPI");
        host.enable();

        String fields = "displayname breeditem breeditemamount feeditem feeditemamount thirstitem thirstitemamount maxhealth";
        StringBuilder text = new StringBuilder();
        // Builds one placeholder per field for a level-2 basic cow, each followed by " | ", so the
        // expected text ends with a trailing separator.
        for (String field : fields.split(" ")) text.append("%ff_cow_basic_2_").append(field).append("% | ");
        assertEquals("Cow (level 2) | Golden apple | 2 | Apple | 8.0 | Water bucket | 8.0 | 30.0 | ",
                Host.plain(PlaceholderAPI.setPlaceholders(host.player, text.toString())));
        // One message per bad placeholder, in order: too few parts, unknown animal zombie, unknown
        // tier gold, level 9, unknown field colour (reported as a format error), unknown animal
        // dragon, and the non-numeric level "two".
        assertEquals("wrong format! wrong entitytype! wrong tiername! wrong animallevel! wrong format! wrong entitytype! wrong animallevel!",
                Host.plain(PlaceholderAPI.setPlaceholders(host.player, "%ff_cow_basic% %ff_zombie_basic_1_maxhealth% "
                        + "%ff_cow_gold_1_maxhealth% %ff_cow_basic_9_maxhealth% %ff_cow_basic_1_colour% "
                        + "%ff_dragon_basic_1_maxhealth% %ff_cow_basic_two_maxhealth%")));
    }

    @Test
    void withoutPlaceholderApiNothingRegisters() throws Exception {
        Host host = new Host(dir).enable();
        host.server.addPlugin(new PlaceholderAPIPlugin(), "PlaceholderAPI");

        // Enabling came first, so no "ff" expansion was registered and the placeholder is left as
        // written.
        assertEquals("%ff_cow_basic_1_maxhealth%", PlaceholderAPI.setPlaceholders(host.player, "%ff_cow_basic_1_maxhealth%"));
    }

    /**
     * Opens a level-1 cow's menu with an empty hand, as PluginEnableTest does. Slot 26 leads to
     * the info menu and slot 22 there to the drops menu. Returns the first lore line of info slot
     * 11 and the display name of drops slot 9.
     */
    private List<String> infoAndDropNames(Host host) {
        host.holdPlain(Material.AIR, 0);
        host.player.rightClickEntity(host.spawnOne("cow", 1));
        host.player.clickSlot(26, ClickType.LEFT);
        Inventory info = host.player.getOpenInventory();
        host.player.clickSlot(22, ClickType.LEFT);
        Inventory drops = host.player.getOpenInventory();
        return List.of(Host.plain(info.getItem(11).getItemMeta().getLore().get(0)), Host.plain(drops.getItem(9).getItemMeta().getDisplayName()));
    }

    @Test
    void menuItemNamesComeFromLangUtilsWhenItIsPresent() throws Exception {
        Host host = new Host(dir);
        host.server.addPlugin(new LangUtils(), "LangUtils");
        host.enable();

        // With LangUtils the names are capitalised, as in "Apple" and "Leather"; the next test
        // gets "apple" and "leather" for the same slots.
        assertEquals(List.of("Feed it Apple, each gives 5.0 food", "1x Leather"), infoAndDropNames(host));
    }

    @Test
    void withoutLangUtilsMenuItemNamesAreLowercasedMaterials() throws Exception {
        assertEquals(List.of("Feed it apple, each gives 5.0 food", "1x leather"), infoAndDropNames(new Host(dir).enable()));
    }
}
