/*
 * Contract for menu entries that can build their display ItemStack.
 */
package be.obtalia.farmfrenzy.animals.menus;

import org.bukkit.inventory.ItemStack;

public interface Creatable {
    ItemStack getItem();
}
