/*
 * Groups one named tier's levels with its code, keeping the list as passed.
 */
package be.obtalia.farmfrenzy.enhancers.types.tiers;

import java.util.List;

public class EnhancerTier {
    private final String tierName;
    private final String enhancerCode;
    private final List<EnhancerLevel> enhancerLevelList;

    public EnhancerTier(String tierName, String enhancerCode, List<EnhancerLevel> enhancerLevelList) {
        this.tierName = tierName;
        this.enhancerCode = enhancerCode;
        this.enhancerLevelList = enhancerLevelList;
    }

    public String getTierName() { return this.tierName; }

    public String getEnhancerCode() { return this.enhancerCode; }

    /**
     * Returns the stored list itself, so edits to it change this tier.
     */
    public List<EnhancerLevel> getEnhancerLevelList() { return this.enhancerLevelList; }
}
