/*
 * Menu item that writes a value and its maximum into lore placeholders; getters expose both
 * numbers.
 */
package be.obtalia.farmfrenzy.animals.menus.items;

import be.obtalia.farmfrenzy.language.Printer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StatItem extends MenuItem {

    private double value;
    private double maxValue;
    public StatItem(String name, Material material, List<String> lore, double value, double maxValue) {
        super(name, material, lore);
        this.value = value;
        this.maxValue = maxValue;
    }

    public double getValue() {
        return value;
    }

    public double getMaxValue() {
        return maxValue;
    }

    @Override
    public ItemStack getItem() {
        ItemStack itemStack = new ItemStack(getMaterial());
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(Printer.parseColor(getName()));
        List<String> loreWithParsedColors = new ArrayList<>();
        // <val> is replaced first, and it cannot match inside <maxval> because that tag has 'x'
        // before 'val>'. Both print as doubles, e.g. 12.5 of 20 gives '12.5' and '20.0'.
        getLoreList().forEach(lore -> loreWithParsedColors.add(Printer.parseColor(lore
                .replace("<val>", String.valueOf(value))
                .replace("<maxval>", String.valueOf(maxValue))
                .replace("\\n","\n"))));
        itemMeta.setLore(loreWithParsedColors);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
}
