/*
 * Menu item whose lore names a required block or item and an amount, both filled into placeholder
 * text.
 */
package be.obtalia.farmfrenzy.animals.menus.items;

import be.obtalia.farmfrenzy.language.Printer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InfoItem extends MenuItem {

    private final Material blockType;
    private final double amount;
    public InfoItem(String name, Material material, List<String> lore, Material blockType, double amount) {
        super(name, material, lore);
        this.blockType = blockType;
        this.amount = amount;
    }

    @Override
    public ItemStack getItem() {
        ItemStack itemStack = new ItemStack(getMaterial());
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(Printer.parseColor(getName()));
        List<String> loreWithParsedColors = new ArrayList<>();
        // Placeholders are replaced before color parsing, so color codes inside the substituted
        // text also render. <amount> goes through String.valueOf on a double, so 2 shows as '2.0'.
        // A literal backslash-n pair becomes a line break.
        getLoreList().forEach(lore -> loreWithParsedColors.add(Printer.parseColor(lore
                .replace("<item>", Printer.parseItem(blockType))
                .replace("<amount>", String.valueOf(amount))
                .replace("\\n", "\n"))));
        itemMeta.setLore(loreWithParsedColors);
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }
}
