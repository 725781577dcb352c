/*
 * Menu item with fixed text: its name and lore are only color-parsed, with no placeholders.
 */
package be.obtalia.farmfrenzy.animals.menus.items;

import be.obtalia.farmfrenzy.language.Printer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TextItem extends MenuItem {

    public TextItem(String name, Material material, List<String> lore) {
        super(name, material, lore);
    }

    @Override
    public ItemStack getItem() {
        ItemStack itemStack = new ItemStack(getMaterial());
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(Printer.parseColor(getName()));
        List<String> loreWithParsedColors = new ArrayList<>();
        // The two-character sequence backslash-n, as written in config text, is turned into a real
        // line break before colors are parsed.
        getLoreList().forEach(lore -> loreWithParsedColors.add(Printer.parseColor(lore.replace("\\n", "\n"))));
        itemMeta.setLore(loreWithParsedColors);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
}
