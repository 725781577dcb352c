/*
 * Opens animal menus for players and remembers, per player UUID, the last menu shown. The mood
 * menu starts a session from explicit animal stats. The info and drops menus are built only when
 * the player already has a stored menu, reusing its tier and level and deriving their title from
 * its title. Page navigation changes the stored DropsMenu in place and reopens it. Each open
 * method sets the title and contents before calling open, because Menu.open copies the contents
 * into a new titled inventory.
 */
package be.obtalia.farmfrenzy.animals.menus;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.animals.menus.types.DropsMenu;
import be.obtalia.farmfrenzy.animals.menus.types.InfoMenu;
import be.obtalia.farmfrenzy.animals.menus.types.Menu;
import be.obtalia.farmfrenzy.animals.menus.types.MoodMenu;
import be.obtalia.farmfrenzy.animals.types.tiers.AnimalLevel;
import be.obtalia.farmfrenzy.animals.types.tiers.AnimalTier;
import be.obtalia.farmfrenzy.language.Printer;
import be.obtalia.farmfrenzy.settings.GuiSetting;
import be.obtalia.farmfrenzy.settings.SettingManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class MenuManager {

    private final SettingManager settingManager;
    /**
     * Holds the last menu opened for each player; the open methods read it and callers reach it
     * through getPlayerMenuMap.
     */
    private final Map<UUID,Menu> playerMenuMap;

    public MenuManager(FarmFrenzy farmFrenzy) {
        this.settingManager = farmFrenzy.getSettingManager();
        this.playerMenuMap = new HashMap<>();
    }

    public void openMoodMenu(Player player, Entity animal, String menuTitle, AnimalTier animalTier, AnimalLevel animalLevel, double currentHealth, double currentFood, double currentThirst, double currentFertility, double currentDropRate, boolean drops, boolean fertility, MoodType moodType) {
        // The mood menu is 27 slots and replaces whatever menu the player had stored.
        MoodMenu menu = new MoodMenu(animalTier, animalLevel,27, settingManager);
        menu.setTitle(menuTitle);
        menu.setMenuContents(moodType, currentHealth, currentFood, currentThirst, currentFertility, currentDropRate, drops, fertility);
        playerMenuMap.put(player.getUniqueId(), menu);
        menu.open(player);
    }

    public void openInfoMenu(Player player){
        if (playerMenuMap.containsKey(player.getUniqueId())) {
            Menu menu = playerMenuMap.get(player.getUniqueId());
            AnimalTier animalTier = menu.getAnimalTier();
            AnimalLevel animalLevel = menu.getAnimalLevel();
            InfoMenu infoMenu = new InfoMenu(animalTier, animalLevel, 27, settingManager);
            // Keeps the text before the first '|' of the previous title and appends the configured
            // suffix, e.g. 'Cow | Mood' gives 'Cow ' plus the info title; a title with no '|' is
            // kept whole.
            infoMenu.setTitle(Printer.parseColor(menu.getTitle().split("\\|")[0] + settingManager.getString(GuiSetting.INFO_TITLE)));
            infoMenu.setMenuContents();
            infoMenu.open(player);
            playerMenuMap.put(player.getUniqueId(), infoMenu);
        }
    }

    public void openDropsMenu(Player player){
        if (playerMenuMap.containsKey(player.getUniqueId())) {
            Menu menu = playerMenuMap.get(player.getUniqueId());
            AnimalTier animalTier = menu.getAnimalTier();
            AnimalLevel animalLevel = menu.getAnimalLevel();
            // Uses 54 slots to fit 36 drop slots plus the border and navigation rows; paging
            // restarts at page 0 each time this menu is opened here.
            DropsMenu dropsMenu = new DropsMenu(animalTier, animalLevel, 54, settingManager);
            dropsMenu.setTitle(Printer.parseColor(menu.getTitle().split("\\|")[0] + settingManager.getString(GuiSetting.DROPS_TITLE)));
            dropsMenu.setCurrentPage(0);
            dropsMenu.setMenuContents();
            dropsMenu.open(player);
            playerMenuMap.put(player.getUniqueId(), dropsMenu);
        }
    }

    public void openNextDropsMenu(Player player){
        if (playerMenuMap.containsKey(player.getUniqueId())) {
            // Expects the stored menu to be a DropsMenu; any other Menu type makes this cast throw
            // ClassCastException.
            DropsMenu menu = (DropsMenu) playerMenuMap.get(player.getUniqueId());
            menu.setCurrentPage(menu.getCurrentPage()+1);
            menu.setMenuContents();
            menu.open(player);
            playerMenuMap.put(player.getUniqueId(), menu);
        }
    }

    public void openPreviousDropsMenu(Player player){
        if (playerMenuMap.containsKey(player.getUniqueId())) {
            DropsMenu menu = (DropsMenu) playerMenuMap.get(player.getUniqueId());
            // There is no lower bound here; DropsMenu places its previous-page button only when
            // the page is not 0.
            menu.setCurrentPage(menu.getCurrentPage() - 1);
            menu.setMenuContents();
            menu.open(player);
            playerMenuMap.put(player.getUniqueId(), menu);
        }
    }

    /**
     * Returns the live map, so removals by callers affect the manager directly.
     */
    public Map<UUID, Menu> getPlayerMenuMap() {
        return playerMenuMap;
    }
}
