/*
 * Holds the fixed settings for one level of an enhancer tier: display name, level number,
 * multiplier, radius, block material, particle and sound. The enhancer listener uses the material
 * to set the block after an upgrade and to check a broken block before dropping the enhancer item.
 */
package be.obtalia.farmfrenzy.enhancers.types.tiers;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;

public class EnhancerLevel {
    private final String displayname;
    private final int level;

    private final double multiplier;
    private final int radius;

    /**
     * When a broken block's type differs from this material, the break listener leaves the event
     * alone and nothing is unregistered or dropped.
     */
    private final Material material;
    private final Particle particle;
    private final Sound sound;

    public EnhancerLevel(String displayname, int level, double multiplier, int radius, Material material, Particle particle, Sound sound) {
        this.displayname = displayname;
        this.level = level;

        this.multiplier = multiplier;
        this.radius = radius;

        this.material = material;
        this.particle = particle;
        this.sound = sound;
    }

    public String getDisplayname() { return this.displayname; }

    public int getLevel() { return this.level; }

    public double getMultiplier() { return this.multiplier; }

    public int getRadius() { return this.radius; }

    public Material getMaterial() { return this.material; }

    public Particle getParticle() { return this.particle; }

    public Sound getSound() { return this.sound; }
}
