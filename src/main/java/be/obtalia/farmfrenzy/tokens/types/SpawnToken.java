/*
 * Carries one entity type with a single tier and level instead of a from/to pair. These are set
 * once in the constructor after the common AbstractToken settings.
 */
package be.obtalia.farmfrenzy.tokens.types;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;

public class SpawnToken extends AbstractToken {

    private final EntityType spawnType;
    private final String animalTier;
    /**
     * Any int, including zero or a negative value, is stored and returned unchanged by
     * getAnimalLevel.
     */
    private final int animalLevel;

    public SpawnToken(String identifier, String displayName, String permission, List<String> loreList, Material material, boolean enchanted, Particle particle, Sound sound, EntityType spawnType, String animalTier, int animalLevel) {
        super(identifier, displayName, permission, loreList, material, enchanted, particle, sound);
        this.spawnType = spawnType;
        this.animalTier = animalTier;
        this.animalLevel = animalLevel;
    }

    public EntityType getSpawnType() {
        return spawnType;
    }

    public String getAnimalTier() {
        return animalTier;
    }

    public int getAnimalLevel() {
        return animalLevel;
    }
}
