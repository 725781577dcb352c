/* Stand-in for the Bukkit API (no registry reachable here serves it): a breedable animal with its
   love mode. */
package org.bukkit.entity;

import org.bukkit.Location;

public class Animals extends LivingEntity {
    private int loveModeTicks;
    private boolean breed = true;

    public Animals(EntityType type, Location location) {
        super(type, location);
    }

    public int getLoveModeTicks() { return loveModeTicks; }

    public void setLoveModeTicks(int ticks) { this.loveModeTicks = ticks; }

    public boolean canBreed() { return breed; }

    public void setBreed(boolean breed) { this.breed = breed; }
}
