/*
 * Builds the plugin-namespaced keys under which per-animal values are kept in an entity's
 * persistent data container, and records in keyMap the data type each key is read and written
 * with. The constructor needs the plugin instance because every key takes its namespace from it,
 * so keys of the same name from other plugins do not clash. Callers fetch single keys through the
 * getters or iterate keyMap to handle all ten entries together.
 */
package be.obtalia.farmfrenzy.animals;

import be.obtalia.farmfrenzy.FarmFrenzy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataType;

public class AnimalKeys {

    /**
     * A HashMap, so iterating it does not follow the order in which keys were added; the raw
     * PersistentDataType leaves callers to cast values to each entry's type.
     */
    private final Map<NamespacedKey, PersistentDataType> keyMap = new HashMap<>();
    private final NamespacedKey tierKey;
    private final NamespacedKey levelKey;
    private final NamespacedKey foodKey;
    private final NamespacedKey thirstKey;
    private final NamespacedKey fertilityKey;
    private final NamespacedKey droprateKey;
    private final NamespacedKey foodDeathTicksKey;
    private final NamespacedKey thirstDeathTicksKey;
    private final NamespacedKey isFertileKey;
    private final NamespacedKey canDropKey;

    public AnimalKeys(FarmFrenzy farmFrenzy){
        //Persistent data entries for animals
        tierKey = new NamespacedKey(farmFrenzy, "tier");
        // Tier is stored as a string; level and both death-tick counters as integers; food,
        // thirst, fertility and drop rate as doubles.
        keyMap.put(tierKey, PersistentDataType.STRING);
        levelKey = new NamespacedKey(farmFrenzy, "level");
        keyMap.put(levelKey, PersistentDataType.INTEGER);
        foodKey = new NamespacedKey(farmFrenzy, "food");
        keyMap.put(foodKey, PersistentDataType.DOUBLE);
        thirstKey = new NamespacedKey(farmFrenzy, "thirst");
        keyMap.put(thirstKey, PersistentDataType.DOUBLE);
        fertilityKey = new NamespacedKey(farmFrenzy, "fertility");
        keyMap.put(fertilityKey, PersistentDataType.DOUBLE);
        droprateKey = new NamespacedKey(farmFrenzy, "droprate");
        keyMap.put(droprateKey, PersistentDataType.DOUBLE);
        foodDeathTicksKey = new NamespacedKey(farmFrenzy, "fooddeathticks");
        keyMap.put(foodDeathTicksKey, PersistentDataType.INTEGER);
        thirstDeathTicksKey = new NamespacedKey(farmFrenzy, "thirstdeathticks");
        keyMap.put(thirstDeathTicksKey, PersistentDataType.INTEGER);
        isFertileKey = new NamespacedKey(farmFrenzy, "isfertile");
        // Both flag keys use INTEGER rather than a boolean type, so every reader and writer must
        // agree on the integer values used.
        keyMap.put(isFertileKey, PersistentDataType.INTEGER);
        canDropKey = new NamespacedKey(farmFrenzy, "candrop");
        keyMap.put(canDropKey, PersistentDataType.INTEGER);
    }

    public NamespacedKey getTierKey() {
        return tierKey;
    }

    public NamespacedKey getLevelKey() {
        return levelKey;
    }

    public NamespacedKey getFoodKey() {
        return foodKey;
    }

    public NamespacedKey getThirstKey() {
        return thirstKey;
    }

    public NamespacedKey getFertilityKey() {
        return fertilityKey;
    }

    public NamespacedKey getDroprateKey() {
        return droprateKey;
    }

    public NamespacedKey getFoodDeathTicksKey() {
        return foodDeathTicksKey;
    }

    public NamespacedKey getThirstDeathTicksKey() {
        return thirstDeathTicksKey;
    }

    public NamespacedKey getIsFertileKey() {
        return isFertileKey;
    }

    public NamespacedKey getCanDropKey() {
        return canDropKey;
    }

    /**
     * Returns the map itself, not a copy, so an entry added or removed by a caller changes it for
     * every user of this instance.
     */
    public Map<NamespacedKey, PersistentDataType> getKeyMap() {
        return keyMap;
    }
}
