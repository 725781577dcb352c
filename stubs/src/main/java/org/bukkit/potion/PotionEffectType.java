/* Stand-in for the Bukkit API (no registry reachable here serves it): the effects the plug-in
   puts on animals. */
package org.bukkit.potion;

/**
 * Bukkit's PotionEffectType is a class with many more effects.
 */
public enum PotionEffectType {
    LUCK, NIGHT_VISION
}
