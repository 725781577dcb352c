/* Stand-in for the Bukkit API (no registry reachable here serves it): the particles that the
   plug-in and its default files name. The stand-in server renders nothing. */
package org.bukkit;

public enum Particle {
    /**
     * Holds only these few, unlike Bukkit's full set.
     */
    EXPLOSION_NORMAL, HEART, VILLAGER_HAPPY, WATER_SPLASH, TOTEM
}
