/* Stand-in for the Bukkit API (no registry reachable here serves it): which button clicked an inventory
   slot. */
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, RIGHT
}
