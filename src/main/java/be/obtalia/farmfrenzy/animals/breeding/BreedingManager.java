/*
 * Records, for each supported animal type, which items vanilla uses to breed it. It also holds the
 * config switch that says whether those items may still be used on FarmFrenzy animals. The switch
 * is read once from the plugin config when the manager is built and defaults to false. The
 * listeners ask this object for the switch and for whether a given material is a vanilla breeding
 * item of a given type.
 */
package be.obtalia.farmfrenzy.animals.breeding;

import be.obtalia.farmfrenzy.FarmFrenzy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;

import static org.bukkit.Material.*;

public class BreedingManager {

    /**
     * Read only at construction, so a config reload does not change it for a manager that already
     * exists.
     */
    private final boolean enabledVanillaBreedingItems;
    /**
     * Keyed by entity type, with one list per type; only the types put in the constructor have an
     * entry.
     */
    Map<EntityType, List<Material>> naturalBreedingItemMap;

    public BreedingManager(FarmFrenzy plugin) {
        enabledVanillaBreedingItems = plugin.getConfig().getBoolean("general.enable-vanilla-breeding-items", false);
        naturalBreedingItemMap = new HashMap<>();
        naturalBreedingItemMap.put(EntityType.CHICKEN, Arrays.asList(BEETROOT_SEEDS, MELON_SEEDS, WHEAT_SEEDS, PUMPKIN_SEEDS));
        naturalBreedingItemMap.put(EntityType.COW, Arrays.asList(WHEAT));
        naturalBreedingItemMap.put(EntityType.SHEEP, Arrays.asList(WHEAT));
        naturalBreedingItemMap.put(EntityType.HORSE, Arrays.asList(GOLDEN_APPLE, GOLDEN_CARROT));
        naturalBreedingItemMap.put(EntityType.DONKEY, Arrays.asList(GOLDEN_APPLE, GOLDEN_CARROT));
        naturalBreedingItemMap.put(EntityType.LLAMA, Arrays.asList(HAY_BLOCK));
        naturalBreedingItemMap.put(EntityType.OCELOT, Arrays.asList(COD, SALMON, PUFFERFISH, TROPICAL_FISH));
        naturalBreedingItemMap.put(EntityType.CAT, Arrays.asList(COD, SALMON, PUFFERFISH, TROPICAL_FISH));
        naturalBreedingItemMap.put(EntityType.PIG, Arrays.asList(CARROT, POTATO, BEETROOT));
        naturalBreedingItemMap.put(EntityType.RABBIT, Arrays.asList(CARROT, GOLDEN_CARROT, DANDELION));
        naturalBreedingItemMap.put(EntityType.WOLF, Arrays.asList(MUTTON, COOKED_MUTTON, CHICKEN, COOKED_CHICKEN,
                COOKED_BEEF, BEEF, COOKED_PORKCHOP, PORKCHOP, COOKED_RABBIT, RABBIT, ROTTEN_FLESH));
        naturalBreedingItemMap.put(EntityType.FOX, Arrays.asList(SWEET_BERRIES));
        naturalBreedingItemMap.put(EntityType.PANDA, Arrays.asList(BAMBOO));
    }

    public boolean isEnabledVanillaBreedingItems() {
        return enabledVanillaBreedingItems;
    }

    /**
     * Looks up the type's list and tests membership. Callers must pass a type that has an entry in
     * the map, since only those types have a list.
     */
    public boolean isNaturalBreedingItem(EntityType type, Material material) {
        return naturalBreedingItemMap.get(type).contains(material);
    }
}
