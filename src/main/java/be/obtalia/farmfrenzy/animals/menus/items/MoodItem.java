/*
 * Menu item that shows an animal's mood by putting a colored mood word into its lore.
 */
package be.obtalia.farmfrenzy.animals.menus.items;

import be.obtalia.farmfrenzy.animals.menus.MoodType;
import be.obtalia.farmfrenzy.language.Printer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MoodItem extends MenuItem {

    private final MoodType moodType;
    public MoodItem(String name, Material material, List<String> lore, MoodType moodType) {
        super(name, material, lore);
        this.moodType = moodType;
    }

    @Override
    public ItemStack getItem() {
        ItemStack itemStack = new ItemStack(getMaterial());
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(Printer.parseColor(getName()));
        List<String> loreWithParsedColors = new ArrayList<>();
        getLoreList().forEach(lore -> loreWithParsedColors.add(Printer.parseColor(lore
                .replace("<mood>", moodType.getColor() + moodType.name().toLowerCase())
                .replace("\\n", "\n"))));
        itemMeta.setLore(loreWithParsedColors);
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }
}
