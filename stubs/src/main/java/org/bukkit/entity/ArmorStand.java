/* Stand-in for the Bukkit API (no registry reachable here serves it): an armor stand, used by the
   plug-in as a floating name. */
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends LivingEntity {
    private boolean visible = true;
    private boolean small;
    private boolean basePlate = true;
    private boolean marker;

    public ArmorStand(EntityType type, Location location) {
        super(type, location);
    }

    public void setVisible(boolean visible) { this.visible = visible; }

    public void setSmall(boolean small) { this.small = small; }

    public void setBasePlate(boolean basePlate) { this.basePlate = basePlate; }

    public boolean isMarker() { return marker; }

    public void setMarker(boolean marker) { this.marker = marker; }
}
