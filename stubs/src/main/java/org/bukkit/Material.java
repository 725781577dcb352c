/* Stand-in for the Bukkit API (no registry reachable here serves it): the item and block types
   that the plug-in, its default files and the stand-in server name. */
package org.bukkit;

/**
 * Only the listed types exist here, unlike Bukkit, so any other name gives null from getMaterial.
 */
public enum Material {
    AIR, BARRIER, BEEF, EGG, GREEN_DYE, RED_DYE, GREEN_STAINED_GLASS_PANE, YELLOW_STAINED_GLASS_PANE,
    HAY_BLOCK, HEART_OF_THE_SEA, LANTERN, MAGMA_CREAM, NETHER_STAR, PAPER, SUNFLOWER, WATER_BUCKET,
    WHEAT, WHEAT_SEEDS, BEETROOT_SEEDS, MELON_SEEDS, PUMPKIN_SEEDS, GOLDEN_APPLE, GOLDEN_CARROT,
    APPLE, COD, SALMON, PUFFERFISH, TROPICAL_FISH, CARROT, POTATO, BEETROOT, DANDELION, MUTTON,
    COOKED_MUTTON, CHICKEN, COOKED_CHICKEN, COOKED_BEEF, PORKCHOP, COOKED_PORKCHOP, RABBIT,
    COOKED_RABBIT, ROTTEN_FLESH, SWEET_BERRIES, BAMBOO, LEATHER, WHITE_WOOL, FEATHER, STRING,
    RABBIT_HIDE, BONE, COMPOSTER, BARREL, CAULDRON, PRISMARINE, MOSS_BLOCK, FLOWERING_AZALEA,
    GOLD_BLOCK, DIAMOND_BLOCK, EMERALD, DIAMOND, GOLD_NUGGET, STONE;

    /** Null for a null or unknown name; names match the constants exactly. */
    public static Material getMaterial(String name) {
        if (name == null) return null;
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public int getMaxStackSize() {
        return this == WATER_BUCKET ? 1 : this == EGG ? 16 : 64;
    }
}
