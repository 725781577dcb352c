/* Stand-in for the Bukkit API (no registry reachable here serves it): the attribute the plug-in
   raises. */
package org.bukkit.attribute;

public enum Attribute {
    /**
     * Only max health here; Bukkit has many attributes.
     */
    GENERIC_MAX_HEALTH
}
