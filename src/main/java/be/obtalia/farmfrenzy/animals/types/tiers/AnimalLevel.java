/*
 * Holds the configured stats, items, effects and weighted drop table of one level within an animal
 * tier. The constructor stores every value, then builds a cumulative range list from the drops,
 * adding each drop's weight into chanceSum as it goes. getRandomDrop draws an integer below that
 * total and returns the drop whose range holds it, so a drop's odds equal its weight over the sum
 * of all weights. chanceSum is written only during construction, and no other field changes after
 * it.
 */
package be.obtalia.farmfrenzy.animals.types.tiers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;

/**
 * A representation in code of a Level of an animal tier
 */
public class AnimalLevel {
    private final String displayName;
    private final double maxHealth;
    private final int level;
    private final int price;
    private final Material breedItem;
    private final Material feedItem;
    private final Material thirstItem;
    private final int breedAmount;
    private final double feedItemAmount;
    private final double thirstItemAmount;
    private final Particle breedParticle;
    private final Sound breedSound;
    private final Particle dropParticle;
    private final Sound dropSound;
    private final Particle feedParticle;
    private final Sound feedSound;
    private final Particle thirstParticle;
    private final Sound thirstSound;
    private final boolean dropsEnabled;
    private final List<Drop> dropList;
    /**
     * Parallel to dropList and in the same order; each entry covers the half-open range from the
     * running total before its drop up to the total after it.
     */
    private final List<Chance> chanceList;
    /**
     * Starts at zero and is not final because createChanceList adds each drop's weight to it while
     * the constructor runs.
     */
    private double chanceSum;


    public AnimalLevel(String displayName, double maxHealth, int level, int price, Material breedItem, Material feedItem,
                       Material thirstItem, int breedAmount, double feedItemAmount, double thirstItemAmount,
                       Particle breedParticle, Sound breedSound, Particle dropParticle, Sound dropSound,
                       Particle feedParticle, Sound feedSound, Particle thirstParticle, Sound thirstSound,
                       boolean dropsEnabled, List<Drop> dropList) {
        this.displayName = displayName;
        this.maxHealth = maxHealth;
        this.level = level;
        this.price = price;
        this.breedItem = breedItem;
        this.feedItem = feedItem;
        this.thirstItem = thirstItem;
        this.breedAmount = breedAmount;
        this.feedItemAmount = feedItemAmount;
        this.thirstItemAmount = thirstItemAmount;
        this.breedParticle = breedParticle;
        this.breedSound = breedSound;
        this.dropParticle = dropParticle;
        this.dropSound = dropSound;
        this.feedParticle = feedParticle;
        this.feedSound = feedSound;
        this.thirstParticle = thirstParticle;
        this.thirstSound = thirstSound;
        this.dropsEnabled = dropsEnabled;
        this.dropList = dropList;
        // Fills both chanceList and chanceSum; with an empty drop list they stay empty and zero.
        this.chanceList = createChanceList(dropList);
    }


    /**
     * @return An entity drop, chosen randomly based on the configured drop chances
     */
    public Drop getRandomDrop() {
        // Random.nextInt needs a positive bound, so a chanceSum below one makes it throw
        // IllegalArgumentException. Example: weights 5, 3 and 2 give a sum of 10 and a roll from 0
        // to 9, and a roll of 6 falls in the second range, 5 up to 8.
        final int roll = new Random().nextInt((int) this.chanceSum);
        // For non-negative weights the ranges run from 0 up to the sum without gaps or overlaps,
        // so exactly one non-empty range holds each roll.
        return this.chanceList.stream()
                .filter(chance -> chance.getLowerLimit() <= roll &&
                                  chance.getUpperLimit() > roll)
                .findFirst().orElse(null)
                .getDrop();
    }


    /**
     * Creates a helper list of the drops, detailing their chances of being dropped in a ranged format
     *
     * @return A list of Chance objects
     */
    private List<Chance> createChanceList(List<Drop> drops) {
        final ArrayList<Chance> chances = new ArrayList<>();
        drops.forEach(drop -> {
            // The upper limit is passed first, as Chance's constructor expects; a zero weight
            // gives an empty range that no roll can match.
            chances.add(new Chance((int) (this.chanceSum + drop.getChance()),
                    (int) this.chanceSum,
                    drop));
            // Adding the weight only after the entry is created makes this total the next drop's
            // lower limit.
            this.chanceSum += drop.getChance();

        });
        return chances;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public double getMaxHealth() {
        return this.maxHealth;
    }

    public int getLevel() {
        return this.level;
    }

    public int getPrice() {
        return this.price;
    }

    public Material getBreedItem() {
        return this.breedItem;
    }

    public Material getFeedItem() {
        return this.feedItem;
    }

    public Material getThirstItem() {
        return this.thirstItem;
    }

    public int getBreedAmount() {
        return this.breedAmount;
    }

    public double getFeedItemAmount() {
        return this.feedItemAmount;
    }

    public double getThirstItemAmount() {
        return this.thirstItemAmount;
    }

    public Particle getBreedParticle() {
        return this.breedParticle;
    }

    public Sound getBreedSound() {
        return this.breedSound;
    }

    public Particle getDropParticle() {
        return this.dropParticle;
    }

    public Sound getDropSound() {
        return this.dropSound;
    }

    public Particle getFeedParticle() {
        return this.feedParticle;
    }

    public Sound getFeedSound() {
        return this.feedSound;
    }

    public Particle getThirstParticle() {
        return this.thirstParticle;
    }

    public Sound getThirstSound() {
        return this.thirstSound;
    }

    public boolean isDropsEnabled() {
        return this.dropsEnabled;
    }

    public List<Drop> getDropList() {
        return dropList;
    }

    public double getChanceSum() {
        return this.chanceSum;
    }

}
