/*
 * Holds one entity type plus a starting and a target tier and level. These are set once in the
 * constructor, on top of the shared AbstractToken settings. Each tier is free text and each level
 * an int, and nothing here makes the "to" pair differ from or exceed the "from" pair.
 */
package be.obtalia.farmfrenzy.tokens.types;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;

public class AnimalLevelToken extends AbstractToken {

    private final EntityType allowedType;
    /**
     * Tier strings are kept exactly as passed, with no trimming, case change or null check.
     */
    private final String animalTierFrom;
    private final int animalLevelFrom;
    private final String animalTierTo;
    private final int animalLevelTo;

    public AnimalLevelToken(String identifier, String displayName, String permission, List<String> loreList, Material material, boolean enchanted, Particle particle, Sound sound, EntityType allowedType, String animalTierFrom, int animalLevelFrom, String animalTierTo, int animalLevelTo) {
        super(identifier, displayName, permission, loreList, material, enchanted, particle, sound);
        this.allowedType = allowedType;
        this.animalTierFrom = animalTierFrom;
        this.animalLevelFrom = animalLevelFrom;
        this.animalTierTo = animalTierTo;
        this.animalLevelTo = animalLevelTo;
    }

    public EntityType getAllowedType() {
        return allowedType;
    }

    public String getAnimalTierFrom() {
        return animalTierFrom;
    }

    public int getAnimalLevelFrom() {
        return animalLevelFrom;
    }

    public String getAnimalTierTo() {
        return animalTierTo;
    }

    public int getAnimalLevelTo() {
        return animalLevelTo;
    }
}
