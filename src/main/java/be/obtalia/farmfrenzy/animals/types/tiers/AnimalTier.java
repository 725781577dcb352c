/*
 * Holds the configuration of one animal tier: starting, maximum and decay values for food and
 * thirst, starting and maximum fertility and drop rate, death-tick switches with their amounts,
 * two further switches, a list of enhancer tier names and the levels of the tier. Every field is
 * set once in the constructor and read through a getter, with no checks on ranges or on how start
 * and max values relate. The two lists are stored and returned as the same references that were
 * passed in, so any change to them is visible to every holder of this tier.
 */
package be.obtalia.farmfrenzy.animals.types.tiers;

import java.util.List;

/**
 * A representation in code of a Custom Animal Tier
 */
public class AnimalTier {
    /**
     * Offered as the third word when completing the spawn command, and matched ignoring case
     * against the typed tier when completing its levels.
     */
    private final String tierName;
    private final double startFood;
    private final double maxFood;
    private final double decayFood;
    private final double startThirst;
    private final double maxThirst;
    private final double decayThirst;
    private final double startFertility;
    private final double maxFertility;
    private final double startDroprate;
    private final double maxDroprate;
    /**
     * Each death-tick amount sits beside its enabled flag; this class stores both without relating
     * them.
     */
    private final boolean foodDeathtickEnabled;
    private final int foodDeathtickAmount;
    private final boolean thirstDeathtickEnabled;
    private final int thirstDeathtickAmount;
    private final boolean infertileEnabled;
    private final boolean noDropsEnabled;
    /**
     * Kept as raw strings; nothing in this class resolves them to tier objects.
     */
    private final List<String> enhancerTiers;
    /**
     * Supplies the level numbers suggested for the spawn command; their order here does not matter
     * there because the suggestions are sorted.
     */
    private final List<AnimalLevel> animalLevelList;


    public AnimalTier(String tierName, double startFood, double maxFood, double decayFood, double startThirst,
                      double maxThirst, double decayThirst, double startFertility, double maxFertility,
                      double startDroprate, double maxDroprate, boolean foodDeathtickEnabled, int foodDeathtickAmount,
                      boolean thirstDeathtickEnabled, int thirstDeathtickAmount, boolean infertileEnabled,
                      boolean noDropsEnabled, List<String> enhancerTiers, List<AnimalLevel> animalLevelList) {
        this.tierName = tierName;
        this.startFood = startFood;
        this.maxFood = maxFood;
        this.decayFood = decayFood;
        this.startThirst = startThirst;
        this.maxThirst = maxThirst;
        this.decayThirst = decayThirst;
        this.startFertility = startFertility;
        this.maxFertility = maxFertility;
        this.startDroprate = startDroprate;
        this.maxDroprate = maxDroprate;
        this.foodDeathtickEnabled = foodDeathtickEnabled;
        this.foodDeathtickAmount = foodDeathtickAmount;
        this.thirstDeathtickEnabled = thirstDeathtickEnabled;
        this.thirstDeathtickAmount = thirstDeathtickAmount;
        this.infertileEnabled = infertileEnabled;
        this.noDropsEnabled = noDropsEnabled;
        this.enhancerTiers = enhancerTiers;
        this.animalLevelList = animalLevelList;
    }

    public String getTierName() {
        return this.tierName;
    }

    public double getStartFood() {
        return this.startFood;
    }

    public double getMaxFood() {
        return this.maxFood;
    }

    public double getDecayFood() {
        return this.decayFood;
    }

    public double getStartThirst() {
        return this.startThirst;
    }

    public double getMaxThirst() {
        return this.maxThirst;
    }

    public double getDecayThirst() {
        return this.decayThirst;
    }

    public double getStartFertility() {
        return this.startFertility;
    }

    public double getMaxFertility() {
        return this.maxFertility;
    }

    public double getStartDroprate() {
        return this.startDroprate;
    }

    public double getMaxDroprate() {
        return this.maxDroprate;
    }

    public boolean isFoodDeathtickEnabled() {
        return this.foodDeathtickEnabled;
    }

    public int getFoodDeathtickAmount() {
        return this.foodDeathtickAmount;
    }

    public boolean isThirstDeathtickEnabled() {
        return this.thirstDeathtickEnabled;
    }

    public int getThirstDeathtickAmount() {
        return this.thirstDeathtickAmount;
    }

    public boolean isInfertileEnabled() {
        return this.infertileEnabled;
    }

    public boolean isNoDropsEnabled() {
        return this.noDropsEnabled;
    }

    public List<String> getEnhancerTiers() {
        return this.enhancerTiers;
    }

    public List<AnimalLevel> getAnimalLevelList() {
        return animalLevelList;
    }

}
