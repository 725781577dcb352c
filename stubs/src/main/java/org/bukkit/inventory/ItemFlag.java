/* Stand-in for the Bukkit API (no registry reachable here serves it): the item flag the plug-in
   sets. */
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
