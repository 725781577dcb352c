/*
 * Builds the contents of a 27-slot mood screen for one animal. Current stats are shown against
 * their maxima, and the mood sits in the middle of the top row. Barrier items flag an animal that
 * cannot drop items or cannot breed. Tier and level reach the Menu superclass through the
 * constructor, and every label and lore list comes from the SettingManager. setMenuContents builds
 * each shown item from its arguments, so calling it again overwrites the same slots with new
 * values.
 */
package be.obtalia.farmfrenzy.animals.menus.types;

import be.obtalia.farmfrenzy.animals.menus.MoodType;
import be.obtalia.farmfrenzy.animals.menus.items.MoodItem;
import be.obtalia.farmfrenzy.animals.menus.items.StatItem;
import be.obtalia.farmfrenzy.animals.menus.items.TextItem;
import be.obtalia.farmfrenzy.animals.menus.items.ValueItem;
import be.obtalia.farmfrenzy.animals.types.tiers.AnimalLevel;
import be.obtalia.farmfrenzy.animals.types.tiers.AnimalTier;
import be.obtalia.farmfrenzy.settings.GuiSetting;
import be.obtalia.farmfrenzy.settings.SettingManager;

import java.util.stream.IntStream;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class MoodMenu extends Menu {
    /**
     * Source of every display name and lore list in the menu, each read by its GuiSetting key.
     */
    private final SettingManager settingManager;

    public MoodMenu(final AnimalTier animalTier, final AnimalLevel animalLevel, final int size, final SettingManager settingManager) {
        super(animalTier, animalLevel, size);
        this.settingManager = settingManager;
    }

    /**
     * Each current value is paired with its ceiling. Food, thirst, fertility and drop rate use the
     * tier's maxima, while health uses the level's max health. The two booleans decide whether
     * barrier warnings appear beside the mood item: false shows the warning.
     */
    public void setMenuContents(final MoodType moodType, final double currentHealth, final double currentFood, final double currentThirst,
                                final double currentFertility, final double currentDropRate, final boolean drops, final boolean fertility) {
        final ItemStack mood = new MoodItem(
                settingManager.getString(GuiSetting.MAIN_MOOD),
                Material.LANTERN,
                settingManager.getStringList(GuiSetting.MAIN_MOOD_LORE),
                moodType).getItem();
        final ItemStack food = new StatItem(
                settingManager.getString(GuiSetting.MAIN_FOOD),
                Material.WHEAT,
                settingManager.getStringList(GuiSetting.MAIN_FOOD_LORE),
                currentFood, getAnimalTier().getMaxFood()).getItem();
        final ItemStack health = new StatItem(
                settingManager.getString(GuiSetting.MAIN_HEALTH),
                Material.HEART_OF_THE_SEA,
                settingManager.getStringList(GuiSetting.MAIN_HEALTH_LORE),
                currentHealth, getAnimalLevel().getMaxHealth()).getItem();
        final ItemStack thirst = new StatItem(
                settingManager.getString(GuiSetting.MAIN_THIRST),
                Material.WATER_BUCKET,
                settingManager.getStringList(GuiSetting.MAIN_THIRST_LORE),
                currentThirst, getAnimalTier().getMaxThirst()).getItem();
        final ItemStack animalFertility = new StatItem(
                settingManager.getString(GuiSetting.MAIN_FERTILITY),
                Material.EGG,
                settingManager.getStringList(GuiSetting.MAIN_FERTILITY_LORE),
                currentFertility, getAnimalTier().getMaxFertility()).getItem();
        final ItemStack drop = new StatItem(
                settingManager.getString(GuiSetting.MAIN_DROPRATE),
                Material.NETHER_STAR,
                settingManager.getStringList(GuiSetting.MAIN_DROPRATE_LORE),
                currentDropRate, getAnimalTier().getMaxDroprate()).getItem();
        // One pane instance is passed to every slot that gets the background.
        final ItemStack background = new ItemStack(Material.GREEN_STAINED_GLASS_PANE);
        final ItemStack info = new TextItem(
                settingManager.getString(GuiSetting.MAIN_INFO),
                Material.SUNFLOWER,
                settingManager.getStringList(GuiSetting.MAIN_INFO_LORE)).getItem();

        // Fills slots 0 to 26 first so that the placements below overwrite it. Any slot not set
        // later keeps the pane, for example slot 3 when drops is true.
        IntStream.range(0, 27).boxed().forEach(index -> getInventory().setItem(index, background));
        // When the animal cannot drop, a barrier sits left of the mood item in slot 3. Its value
        // argument is half the tier's max food, so a max food of 20 gives 10.
        if (!drops) {
            final ItemStack noDrops = new ValueItem(
                    settingManager.getString(GuiSetting.MAIN_NO_DROPS),
                    Material.BARRIER,
                    settingManager.getStringList(GuiSetting.MAIN_NO_DROPS_LORE),
                    getAnimalTier().getMaxFood() / 2).getItem();
            getInventory().setItem(3, noDrops);
        }
        getInventory().setItem(4, mood);
        // Likewise, slot 5, right of the mood item, shows the infertile barrier when fertility is
        // false, valued at half the tier's max thirst.
        if (!fertility) {
            final ItemStack infertile = new ValueItem(
                    settingManager.getString(GuiSetting.MAIN_INFERTILE),
                    Material.BARRIER,
                    settingManager.getStringList(GuiSetting.MAIN_INFERTILE_LORE),
                    getAnimalTier().getMaxThirst() / 2).getItem();
            getInventory().setItem(5, infertile);
        }
        // The stats form a pattern across the middle and bottom rows: food, health and drop rate
        // in slots 11, 13 and 15, then thirst and fertility in 21 and 23 between them. The info
        // item takes the last slot, 26.
        getInventory().setItem(11, food);
        getInventory().setItem(13, health);
        getInventory().setItem(15, drop);
        getInventory().setItem(21, thirst);
        getInventory().setItem(23, animalFertility);
        getInventory().setItem(26, info);
    }
}
