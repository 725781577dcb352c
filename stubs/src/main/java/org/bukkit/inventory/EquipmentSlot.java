/* Stand-in for the Bukkit API (no registry reachable here serves it): the hand an interaction was
   made with. */
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
