/*
 * Menu item that writes one numeric value into its lore through the <val> placeholder.
 */
package be.obtalia.farmfrenzy.animals.menus.items;

import be.obtalia.farmfrenzy.language.Printer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ValueItem extends MenuItem {

    private final double value;

    public ValueItem(String name, Material material, List<String> loreList, double value) {
        super(name, material, loreList);
        this.value = value;
    }

    @Override
    public ItemStack getItem() {
        ItemStack stack = new ItemStack(getMaterial());
        ItemMeta itemMeta = stack.getItemMeta();
        itemMeta.setDisplayName(Printer.parseColor(getName()));
        List<String> loreWithParsedColors = new ArrayList<>();
        // A value of 3 prints as '3.0' because String.valueOf receives a double. Substitution
        // happens before color parsing, and backslash-n pairs become line breaks.
        getLoreList().forEach(lore -> loreWithParsedColors.add(Printer.parseColor(lore
                .replace("<val>", String.valueOf(value))
                .replace("\\n", "\n"))));
        itemMeta.setLore(loreWithParsedColors);
        stack.setItemMeta(itemMeta);

        return stack;
    }
}
