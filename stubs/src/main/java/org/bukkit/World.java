/* Stand-in for the Bukkit API (no registry reachable here serves it): a world of the stand-in
   server, holding its blocks and entities. Particles and sounds are accepted and not rendered.
   spawnNatural, breed and loadChunk are host actions: they fire the events the game fires. */
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Animals;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityBreedEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
    }

    public Chunk getChunkAt(int x, int z) { return new Chunk(this, x, z); }

    /** Every entity still in the world, as a new list. */
    public List<Entity> getEntities() {
        synchronized (entities) {
            return new ArrayList<>(entities);
        }
    }

    public List<LivingEntity> getLivingEntities() {
        List<LivingEntity> living = new ArrayList<>();
        getEntities().forEach(e -> { if (e instanceof LivingEntity l) living.add(l); });
        return living;
    }

    /** Entities whose position lies within x, y and z of the location on each axis. */
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Entity e : getEntities()) {
            Location l = e.getLocation();
            // Only each entity's position is tested, unlike Bukkit, which counts an entity whose
            // bounding box overlaps the box around the location.
            if (Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) near.add(e);
        }
        return near;
    }

    /** Spawns as a plug-in does: living entities fire a CUSTOM CreatureSpawnEvent. */
    public Entity spawnEntity(Location location, EntityType type) {
        return spawn(location, type, CreatureSpawnEvent.SpawnReason.CUSTOM);
    }

    /** Host action: the game spawns a mob of its own accord. */
    public Entity spawnNatural(Location location, EntityType type) {
        return spawn(location, type, CreatureSpawnEvent.SpawnReason.NATURAL);
    }

    private Entity spawn(Location location, EntityType type, CreatureSpawnEvent.SpawnReason reason) {
        Entity entity;
        if (type == EntityType.ARMOR_STAND) entity = new ArmorStand(type, location);
        else if (type.isAnimal()) entity = new Animals(type, location);
        else if (type.isAlive() && type != EntityType.PLAYER) entity = new LivingEntity(type, location);
        else throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
        // The entity joins the world before the event, so listeners already find it in
        // getEntities; in CraftBukkit a creature is added only after its spawn event passes.
        add(entity);
        if (entity instanceof LivingEntity living) {
            CreatureSpawnEvent event = new CreatureSpawnEvent(living, reason);
            Bukkit.getPluginManager().callEvent(event);
            if (event.isCancelled()) entity.remove();
        }
        return entity;
    }

    /** Host action: two animals breed; the child is dropped again if the event is cancelled. */
    public LivingEntity breed(Animals mother, Animals father, ItemStack bredWith) {
        Animals child = new Animals(mother.getType(), mother.getLocation());
        // The child is added before the event, whereas the game fires EntityBreedEvent before the
        // child enters the world.
        add(child);
        EntityBreedEvent event = new EntityBreedEvent(child, mother, father, bredWith);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) child.remove();
        return child;
    }

    /** Host action: the chunk at chunk coordinates x and z is loaded. */
    public Chunk loadChunk(int x, int z) {
        Chunk chunk = getChunkAt(x, z);
        Bukkit.getPluginManager().callEvent(new ChunkLoadEvent(chunk));
        return chunk;
    }

    public Item dropItem(Location location, ItemStack item) {
        // No ItemSpawnEvent is fired, unlike CraftBukkit's dropItem.
        Item drop = new Item(location, item.clone());
        add(drop);
        return drop;
    }

    public void add(Entity entity) {
        synchronized (entities) {
            entities.add(entity);
        }
    }

    public void remove(Entity entity) {
        synchronized (entities) {
            entities.remove(entity);
        }
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }
}
