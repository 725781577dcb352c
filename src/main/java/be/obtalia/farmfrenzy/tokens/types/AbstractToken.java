/*
 * Immutable base for configurable tokens: the constructor stores the shared display and effect
 * settings once, and the getters hand them back unchanged. Subclasses pass these eight values
 * through super() and add their own fields. No argument is checked, so a null passed in here is
 * kept and later returned as is.
 */
package be.obtalia.farmfrenzy.tokens.types;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;

public abstract class AbstractToken {

    private final String identifier;
    private final String displayName;
    private final String permission;
    /**
     * The list reference is kept, not copied, so later changes to the caller's list show through
     * getLoreList.
     */
    private final List<String> loreList;
    private final Material material;
    /**
     * This is only a stored flag; nothing in this class applies an enchantment.
     */
    private final boolean enchanted;
    private final Particle particle;
    private final Sound sound;

    public AbstractToken(String identifier, String displayName, String permission, List<String> loreList, Material material, boolean enchanted, Particle particle, Sound sound) {
        this.identifier = identifier;
        this.displayName = displayName;
        this.permission = permission;
        this.loreList = loreList;
        this.material = material;
        this.enchanted = enchanted;
        this.particle = particle;
        this.sound = sound;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPermission() {
        return permission;
    }

    public List<String> getLoreList() {
        return loreList;
    }

    public Material getMaterial() {
        return material;
    }

    public boolean isEnchanted() {
        return enchanted;
    }

    public Particle getParticle() {
        return particle;
    }

    public Sound getSound() {
        return sound;
    }
}
