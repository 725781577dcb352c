/*
 * Holds an item, an amount and a drop weight; AnimalLevel sums the weights of a level's drops and
 * gives each drop its share of the roll range.
 */
package be.obtalia.farmfrenzy.animals.types.tiers;

import org.bukkit.Material;

/**
 * A representation in code of a Drop
 */
public class Drop {
    private final Material item;
    private final int amount;
    private final double chance;

    /**
     * The weight arrives as an int, so getChance always returns a whole number.
     */
    public Drop(Material item, int amount, int chanceValue) {
        this.item = item;
        this.amount = amount;
        this.chance = chanceValue;
    }

    public Material getItem() {
        return this.item;
    }

    public int getAmount() {
        return this.amount;
    }

    public double getChance() {
        return this.chance;
    }

}
