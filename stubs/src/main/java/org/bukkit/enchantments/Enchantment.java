/* Stand-in for the Bukkit API (no registry reachable here serves it): the enchantment the plug-in
   gives tokens for their glint. */
package org.bukkit.enchantments;

public enum Enchantment {
    ARROW_DAMAGE
}
