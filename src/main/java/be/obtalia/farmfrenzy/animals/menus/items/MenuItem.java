/*
 * Shared base for menu items: holds the display name, material and raw lore lines, and leaves each
 * subclass to build its ItemStack and fill its own placeholders.
 */
package be.obtalia.farmfrenzy.animals.menus.items;

import be.obtalia.farmfrenzy.animals.menus.Creatable;

import java.util.List;

import org.bukkit.Material;

public abstract class MenuItem implements Creatable {

    private final String name;
    private final Material material;
    /**
     * Kept by reference and uncolored; each getItem implementation parses it again on every call.
     */
    private final List<String> loreList;

    public MenuItem(String name, Material material, List<String> loreList) {
        this.name = name;
        this.material = material;
        this.loreList = loreList;
    }

    public String getName() {
        return name;
    }

    public Material getMaterial() {
        return material;
    }

    public List<String> getLoreList() {
        return loreList;
    }
}
