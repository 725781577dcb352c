/* Stand-in for the Bukkit API (no registry reachable here serves it): what kind of click an interaction
   was. */
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_BLOCK
}
