/*
 * Holds one placed enhancer's tier name, level, block position, world name and type, as the
 * enhancer listener reads them to check and swap upgrades or to drop the right item. The location
 * and type are kept in simple forms and rebuilt on each getter call.
 */
package be.obtalia.farmfrenzy.enhancers.types;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/** A class of an enhancer with almost all basic information of an enhancer and its enhancer type */
public class AbstractEnhancer {
    private final String tierName;
    private final int level;

    /**
     * Only block coordinates are kept, so an x of 10.7 becomes 10 and getLocation returns the
     * block corner, which compares equal to the block position.
     */
    private final int locX;
    private final int locY;
    private final int locZ;
    private final String world;

    private final String enhancerType;

    public AbstractEnhancer(String tierName, int level, Location location, EnhancerType enhancerType) {
        this.tierName = tierName;
        this.level = level;

        this.locX = location.getBlockX();
        this.locY = location.getBlockY();
        this.locZ = location.getBlockZ();
        this.world = location.getWorld().getName();

        this.enhancerType = enhancerType.toString();
    }

    public String getTierName() { return this.tierName; }

    public int getLevel() { return this.level; }

    /**
     * Bukkit.getWorld gives null when no loaded world has the stored name, so the returned
     * Location then has no world.
     */
    public Location getLocation() { return new Location(Bukkit.getWorld(world), locX, locY, locZ); }

    public EnhancerType getEnhancerType() { return EnhancerType.valueOf(this.enhancerType); }
}
