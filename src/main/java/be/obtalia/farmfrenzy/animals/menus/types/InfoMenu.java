/*
 * Builds the 27-slot information menu for an animal level: thirst, food and breeding needs with
 * their item and amount, plus an entry about drops. Every slot is filled: hay blocks in the left
 * and right columns, the four entries in fixed slots, and yellow glass panes everywhere else.
 * Clearing first lets the same menu be refilled without leftovers.
 */
package be.obtalia.farmfrenzy.animals.menus.types;

import be.obtalia.farmfrenzy.animals.menus.items.InfoItem;
import be.obtalia.farmfrenzy.animals.menus.items.TextItem;
import be.obtalia.farmfrenzy.animals.types.tiers.AnimalLevel;
import be.obtalia.farmfrenzy.animals.types.tiers.AnimalTier;
import be.obtalia.farmfrenzy.settings.GuiSetting;
import be.obtalia.farmfrenzy.settings.SettingManager;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class InfoMenu  extends Menu {

    private final SettingManager settingManager;

    public InfoMenu(AnimalTier animalTier, AnimalLevel animalLevel, int size, SettingManager settingManager) {
        super(animalTier, animalLevel, size);
        this.settingManager = settingManager;
    }

    public void setMenuContents(){
        getInventory().clear();
        // Slots 0, 8, 9, 17, 18 and 26 are the first and last slot of each of the three nine-slot
        // rows.
        getInventory().setItem(0, new ItemStack(Material.HAY_BLOCK));
        getInventory().setItem(8, new ItemStack(Material.HAY_BLOCK));
        getInventory().setItem(9, new ItemStack(Material.HAY_BLOCK));
        getInventory().setItem(17, new ItemStack(Material.HAY_BLOCK));
        getInventory().setItem(18, new ItemStack(Material.HAY_BLOCK));
        getInventory().setItem(26, new ItemStack(Material.HAY_BLOCK));

        // Thirst goes at slot 4 (top middle), food at 11 and breeding at 15 (middle row), and the
        // drops text at 22 (bottom middle). Each entry takes its name and lore from GUI settings
        // and its item and amount from the animal level.
        InfoItem infoItem = new InfoItem(settingManager.getString(GuiSetting.INFO_THIRST), Material.WATER_BUCKET, settingManager.getStringList(GuiSetting.INFO_THIRST_LORE), getAnimalLevel().getThirstItem(), getAnimalLevel().getThirstItemAmount());
        getInventory().setItem(4, infoItem.getItem());
        infoItem = new InfoItem(settingManager.getString(GuiSetting.INFO_FOOD), Material.BEEF, settingManager.getStringList(GuiSetting.INFO_FOOD_LORE), getAnimalLevel().getFeedItem(), getAnimalLevel().getFeedItemAmount());
        getInventory().setItem(11, infoItem.getItem());
        infoItem = new InfoItem(settingManager.getString(GuiSetting.INFO_BREED), Material.EGG, settingManager.getStringList(GuiSetting.INFO_BREED_LORE), getAnimalLevel().getBreedItem(), getAnimalLevel().getBreedAmount());
        getInventory().setItem(15, infoItem.getItem());

        TextItem dropsItem = new TextItem(settingManager.getString(GuiSetting.INFO_DROPS), Material.MAGMA_CREAM, settingManager.getStringList(GuiSetting.INFO_DROPS_LORE));
        getInventory().setItem(22, dropsItem.getItem());

        // One stack instance is passed to all 17 remaining slots; with the 6 hay blocks and 4
        // entries, this covers all 27.
        ItemStack glass = new ItemStack(Material.YELLOW_STAINED_GLASS_PANE);
        getInventory().setItem(1, glass);
        getInventory().setItem(2, glass);
        getInventory().setItem(3, glass);
        getInventory().setItem(5, glass);
        getInventory().setItem(6, glass);
        getInventory().setItem(7, glass);
        getInventory().setItem(10, glass);
        getInventory().setItem(12, glass);
        getInventory().setItem(13, glass);
        getInventory().setItem(14, glass);
        getInventory().setItem(16, glass);
        getInventory().setItem(19, glass);
        getInventory().setItem(20, glass);
        getInventory().setItem(21, glass);
        getInventory().setItem(23, glass);
        getInventory().setItem(24, glass);
        getInventory().setItem(25, glass);
    }
}
