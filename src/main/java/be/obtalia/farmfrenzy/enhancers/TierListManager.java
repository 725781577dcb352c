/*
 * Holds one tier list per enhancer type in an enum map and finds a tier in it by name. The
 * constructor gives every type an empty list, and nothing in this class adds tiers, so lookups
 * return null while the lists stay empty.
 */
package be.obtalia.farmfrenzy.enhancers;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.enhancers.types.EnhancerType;
import be.obtalia.farmfrenzy.enhancers.types.tiers.EnhancerTier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

public class TierListManager {
    private final EnumMap<EnhancerType, List<EnhancerTier>> enhancerTierListMap = new EnumMap<>(EnhancerType.class);

    public TierListManager(FarmFrenzy plugin) {
        fillTierLists();
    }

    /**
     * Calling this again replaces every list with a new empty one.
     */
    public void fillTierLists() {
        Arrays.stream(EnhancerType.values())
                .forEach(enhancerType -> enhancerTierListMap.put(enhancerType, new ArrayList<>()));
    }

    /**
     * Matches names case-insensitively. get never returns null here, because every enum constant
     * is given a list.
     */
    public EnhancerTier getEnhancerTier(EnhancerType enhancerType, String tierName) {
        return enhancerTierListMap.get(enhancerType).stream().filter(tier -> tier.getTierName().equalsIgnoreCase(tierName)).findFirst().orElse(null);
    }

}
