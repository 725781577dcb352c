/* Stand-in for the Bukkit API (no registry reachable here serves it): an armor stand, used by the
   plug-in as a floating name. Only the marker flag is kept; the looks are not rendered. */
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends LivingEntity {
    private boolean marker;

    public ArmorStand(EntityType type, Location location) {
        super(type, location);
    }

    /**
     * These three keep nothing, unlike Bukkit, where the getters report them.
     */
    public void setVisible(boolean visible) { }

    public void setSmall(boolean small) { }

    public void setBasePlate(boolean basePlate) { }

    public boolean isMarker() { return marker; }

    public void setMarker(boolean marker) { this.marker = marker; }
}
