/* Stand-in for the Bukkit API (no registry reachable here serves it): a living entity with its
   health, its maximum-health attribute and its potion effects. */
package org.bukkit.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
    private final AttributeInstance maxHealth;
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private double health;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
        this.maxHealth = new AttributeInstance(type.getBaseMaxHealth());
        this.health = type.getBaseMaxHealth();
    }

    /**
     * Ignores its argument and always gives the max-health instance; Bukkit gives the named
     * attribute, or null when the entity lacks it.
     */
    public AttributeInstance getAttribute(Attribute attribute) { return maxHealth; }

    public double getHealth() { return health; }

    public void setHealth(double health) {
        if (health < 0 || health > maxHealth.getValue()) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth.getValue() + ", was " + health);
        }
        this.health = health;
    }

    public boolean addPotionEffects(Collection<PotionEffect> effects) {
        effects.forEach(effect -> this.effects.put(effect.getType(), effect));
        return true;
    }

    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }

    public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
}
