/* Stand-in for the Bukkit API (no registry reachable here serves it): one potion effect. */
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;

    /**
     * Only the type is kept; Bukkit also keeps duration, amplifier and flags.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
        this.type = type;
    }

    public PotionEffectType getType() { return type; }
}
