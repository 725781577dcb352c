/*
 * Has the same from/to shape as AnimalLevelToken but is keyed to an EnhancerType instead of an
 * entity type. The constructor forwards the eight common settings to AbstractToken, then fixes the
 * enhancer type, the tier strings and the level ints. All fields are final, so a token's values
 * cannot change after construction.
 */
package be.obtalia.farmfrenzy.tokens.types;

import be.obtalia.farmfrenzy.enhancers.types.EnhancerType;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;

public class EnhancerLevelToken extends AbstractToken {

    private final EnhancerType allowedType;
    private final String enhancerTierFrom;
    /**
     * Levels are plain ints with no range check, so zero or negative values are kept as given.
     */
    private final int enhancerLevelFrom;
    private final String enhancerTierTo;
    private final int enhancerLevelTo;

    public EnhancerLevelToken(String identifier, String displayName, String permission, List<String> loreList, Material material, boolean enchanted, Particle particle, Sound sound, EnhancerType allowedType, String enhancerTierFrom, int enhancerLevelFrom, String enhancerTierTo, int enhancerLevelTo) {
        super(identifier, displayName, permission, loreList, material, enchanted, particle, sound);
        this.allowedType = allowedType;
        this.enhancerTierFrom = enhancerTierFrom;
        this.enhancerLevelFrom = enhancerLevelFrom;
        this.enhancerTierTo = enhancerTierTo;
        this.enhancerLevelTo = enhancerLevelTo;
    }

    public EnhancerType getAllowedType() {
        return allowedType;
    }

    public String getEnhancerTierFrom() {
        return enhancerTierFrom;
    }

    public int getEnhancerLevelFrom() {
        return enhancerLevelFrom;
    }

    public String getEnhancerTierTo() {
        return enhancerTierTo;
    }

    public int getEnhancerLevelTo() {
        return enhancerLevelTo;
    }
}
