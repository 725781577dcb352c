/*
 * Holds one drop with the half-open integer range from lowerLimit up to, but not including,
 * upperLimit; AnimalLevel builds these cumulatively and tests a random roll against them.
 */
package be.obtalia.farmfrenzy.animals.types.tiers;

/**
 * Used to create list of drop chances
 */
public class Chance {
    private final int upperLimit;
    private final int lowerLimit;
    private final Drop drop;


    /**
     * The upper limit comes before the lower limit in the arguments.
     */
    public Chance(int upperLimit, int lowerLimit, Drop drop) {
        this.upperLimit = upperLimit;
        this.lowerLimit = lowerLimit;
        this.drop = drop;
    }

    public int getUpperLimit() {
        return this.upperLimit;
    }

    public int getLowerLimit() {
        return this.lowerLimit;
    }

    public Drop getDrop() {
        return this.drop;
    }

}
