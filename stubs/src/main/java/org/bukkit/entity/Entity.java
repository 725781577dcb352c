/* Stand-in for the Bukkit API (no registry reachable here serves it): an entity in a stand-in
   world with its own persistent data. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;

public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final EntityType type;
    private final PersistentDataContainer persistentData = new PersistentDataContainer();
    private Location location;
    private String customName;
    private boolean valid = true;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    public EntityType getType() { return type; }

    public UUID getUniqueId() { return uniqueId; }

    /** A fresh copy on every call, since callers move it with add. */
    public Location getLocation() { return location.clone(); }

    public World getWorld() { return location.getWorld(); }

    /**
     * Always returns true here; Bukkit returns false, without moving, for an entity carrying
     * passengers.
     */
    public boolean teleport(Location to) {
        getWorld().remove(this);
        location = to.clone();
        getWorld().add(this);
        return true;
    }

    public PersistentDataContainer getPersistentDataContainer() { return persistentData; }

    public void remove() {
        valid = false;
        getWorld().remove(this);
    }

    public boolean isValid() { return valid; }

    public String getCustomName() { return customName; }

    public void setCustomName(String customName) { this.customName = customName; }

    /** The stand-in renders nothing and has no physics or damage, so these three are accepted and have no effect. */
    public void setCustomNameVisible(boolean customNameVisible) { }

    public void setInvulnerable(boolean invulnerable) { }

    public void setGravity(boolean gravity) { }
}
