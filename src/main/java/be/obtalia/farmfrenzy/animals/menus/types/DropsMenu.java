/*
 * Builds a paged view of an animal level's drops. Each page lists up to 36 drops, sorted from
 * lowest to highest chance, in slots 9 to 44, and shows each chance as its share of the level's
 * total. Hay fills the top row and the bottom-row corners, and slot 49 shows the page. Previous
 * and next buttons appear at 48 and 50 only when such a page exists. MenuManager sets currentPage
 * before each call to setMenuContents.
 */
package be.obtalia.farmfrenzy.animals.menus.types;

import be.obtalia.farmfrenzy.animals.types.tiers.AnimalLevel;
import be.obtalia.farmfrenzy.animals.types.tiers.AnimalTier;
import be.obtalia.farmfrenzy.animals.types.tiers.Drop;
import be.obtalia.farmfrenzy.language.Printer;
import be.obtalia.farmfrenzy.settings.GuiSetting;
import be.obtalia.farmfrenzy.settings.SettingManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DropsMenu extends Menu {
    /**
     * Zero-based page index; callers set it and nothing here clamps it.
     */
    private int currentPage;
    private SettingManager settingManager;

    public DropsMenu(AnimalTier animalTier, AnimalLevel animalLevel, int size, SettingManager settingManager) {
        super(animalTier, animalLevel, size);
        this.settingManager = settingManager;
    }

    public void setMenuContents() {
        // Clearing first matters because the same menu is refilled on every page turn; without it,
        // a shorter last page would keep earlier drops.
        getInventory().clear();

        List<Drop> dropList;
        boolean isThereNextPage;
        List<Drop> dropsList = getAnimalLevel().getDropList().stream()
                .sorted(Comparator.comparing(Drop::getChance))
                .collect(Collectors.toList());
        // Decides whether this page is the last. With 40 drops, page 0 takes indices 0 to 35 and
        // shows a next button, and page 1 takes 36 to 39. Exactly 36 drops fit on one page with no
        // next button.
        if (getAnimalLevel().getDropList().size() <= (currentPage+1)*36) {
            dropList = dropsList.subList(currentPage*36, dropsList.size());
            isThereNextPage = false;
        } else {
            dropList = dropsList.subList(currentPage*36, (currentPage+1)*36);
            isThereNextPage = true;
        }

        // Drops start on the second row, after the top border.
        int itemSlot = 9;
        double sumOfChances = getAnimalLevel().getChanceSum();
        for (Drop drop : dropList) {
            ItemStack itemStack = new ItemStack(drop.getItem());
            itemStack.setAmount(drop.getAmount());
            ItemMeta itemMeta = itemStack.getItemMeta();
            itemMeta.setDisplayName(Printer.parseColor(settingManager.getString(GuiSetting.DROPS_NAME).replace("<amount>", String.valueOf(drop.getAmount())).replace("<item>", Printer.parseItem(drop.getItem()))));
            List<String> loreWithParsedColors = new ArrayList<>();
            // Each chance becomes a percent of the level's chance sum with one decimal, e.g. 5 of
            // 20 gives '25.0&e%'.
            settingManager.getStringList(GuiSetting.DROPS_LORE).forEach(lore -> loreWithParsedColors.add(Printer.parseColor(lore.replace("<chance>", String.format("%.1f", (drop.getChance() / sumOfChances) * 100) + "&e%").replace("\\n","\n"))));
            itemMeta.setLore(loreWithParsedColors);
            itemStack.setItemMeta(itemMeta);
            getInventory().setItem(itemSlot, itemStack);
            itemSlot++;
        }

        // The border is placed after the drops; drops never pass slot 44, so nothing is
        // overwritten.
        IntStream.range(0,9).boxed().forEach(line -> getInventory().setItem(line, new ItemStack(Material.HAY_BLOCK)));
        IntStream.range(45,48).boxed().forEach(line -> getInventory().setItem(line, new ItemStack(Material.HAY_BLOCK)));
        IntStream.range(51,54).boxed().forEach(line -> getInventory().setItem(line, new ItemStack(Material.HAY_BLOCK)));


        ItemStack item = new ItemStack(Material.PAPER);
        ItemMeta itemMeta = item.getItemMeta();
        // <page> is filled with the zero-based index, so the first page shows 0.
        itemMeta.setDisplayName(Printer.parseColor(settingManager.getString(GuiSetting.DROPS_CURRENT_PAGE).replace("<page>", String.valueOf(currentPage))));
        item.setItemMeta(itemMeta);
        getInventory().setItem(49, item);

        if (currentPage != 0) {
            item = new ItemStack(Material.RED_DYE);
            itemMeta = item.getItemMeta();
            itemMeta.setDisplayName(Printer.parseColor(settingManager.getString(GuiSetting.DROPS_PREVIOUS_PAGE)));
            item.setItemMeta(itemMeta);
            getInventory().setItem(48, item);
        }

        if (isThereNextPage) {
            item = new ItemStack(Material.GREEN_DYE);
            itemMeta = item.getItemMeta();
            itemMeta.setDisplayName(Printer.parseColor(settingManager.getString(GuiSetting.DROPS_NEXT_PAGE)));
            item.setItemMeta(itemMeta);
            getInventory().setItem(50, item);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
