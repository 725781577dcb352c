/* Stand-in for the Bukkit API (no registry reachable here serves it): a player's 36 slots, the
   first of which is the main hand. */
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Hand is slot 0; Bukkit uses the held slot.
 */
public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(36, "Inventory");
    }

    /** The live stack held, or a new air stack when the hand is empty. */
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(0);
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    public void setItemInMainHand(ItemStack item) { setItem(0, item); }
}
