/*
 * Creates the three plugin-namespaced keys that tag an item as an enhancer: tier, level and
 * enhancer type. Each key is paired with the data type its value is stored as, so callers can
 * check all of them in one pass.
 */
package be.obtalia.farmfrenzy.enhancers;

import be.obtalia.farmfrenzy.FarmFrenzy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataType;

public class EnhancerKeys {
    /**
     * Pairs each key with the data type its value must have: tier and enhancer type are strings,
     * level is an integer. The map is filled once in the constructor.
     */
    private final Map<NamespacedKey, PersistentDataType> keyMap = new HashMap<>();
    private final NamespacedKey tierKey;
    private final NamespacedKey levelKey;
    private final NamespacedKey enhancerTypeKey;

    public EnhancerKeys(FarmFrenzy main) {
        this.tierKey = new NamespacedKey(main, "tier");
        this.keyMap.put(tierKey, PersistentDataType.STRING);
        this.levelKey = new NamespacedKey(main, "level");
        this.keyMap.put(levelKey, PersistentDataType.INTEGER);
        this.enhancerTypeKey = new NamespacedKey(main, "enhancertype");
        this.keyMap.put(enhancerTypeKey, PersistentDataType.STRING);
    }

    public Map<NamespacedKey, PersistentDataType> getKeyMap() {
        return keyMap;
    }

    public NamespacedKey getTierKey() {
        return tierKey;
    }

    public NamespacedKey getLevelKey() {
        return levelKey;
    }

    public NamespacedKey getEnhancerTypeKey() {
        return enhancerTypeKey;
    }
}
