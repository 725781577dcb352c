/* Stand-in for the Bukkit API (no registry reachable here serves it): a player clicks a slot of the open
   inventory. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends CancellableEvent {
    private final Player whoClicked;
    private final Inventory inventory;
    private final int slot;
    private final ClickType click;

    public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot, ClickType click) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.slot = slot;
        this.click = click;
    }

    public Player getWhoClicked() { return whoClicked; }

    /** The open inventory. */
    public Inventory getInventory() { return inventory; }

    /** The inventory holding the clicked slot, or null for a click outside it. */
    public Inventory getClickedInventory() {
        // Only the open inventory is returned; Bukkit gives the player's own inventory for
        // lower-part clicks.
        return inventory != null && slot >= 0 && slot < inventory.getSize() ? inventory : null;
    }

    public int getSlot() { return slot; }

    public ClickType getClick() { return click; }
}
