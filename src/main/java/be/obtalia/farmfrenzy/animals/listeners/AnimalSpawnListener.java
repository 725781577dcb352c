/*
 * Turns plain animals into FarmFrenzy animals at the tier and level set in config, only in allowed
 * worlds. Natural spawns are replaced by chance. In a newly loaded chunk, every plain living
 * entity of a type that has animal config is replaced. In both cases the tagged animal is spawned
 * first, and the original is removed only if that spawn succeeded.
 */
package be.obtalia.farmfrenzy.animals.listeners;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.animals.AnimalManager;
import be.obtalia.farmfrenzy.animals.types.AbstractAnimal;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.world.ChunkLoadEvent;

public class AnimalSpawnListener implements Listener {

    private final AnimalManager animalManager;
    private final List<String> allowedWorldsList;
    private final String replaceTierString, replaceLevelString;
    private Random random;
    private final int replaceChance;

    public AnimalSpawnListener(FarmFrenzy plugin) {
        this.animalManager = plugin.getAnimalManager();
        this.allowedWorldsList = plugin.getAllowedWorldsList();
        // Tier and level are read once. The level is kept as a string and parsed on every
        // replacement, so it must hold an integer or parseInt throws NumberFormatException.
        this.replaceTierString = plugin.getConfig().getString("general.replace-natural-spawned.tier");
        this.replaceLevelString = plugin.getConfig().getString("general.replace-natural-spawned.level");
        // Chance in percent; it is compared against a roll of 0 to 99 below.
        this.replaceChance = plugin.getConfig().getInt("general.replace-natural-spawned.chance");
        this.random = new Random();
    }

    @EventHandler
    public void replaceNaturalAnimalsWithFFAnimals(CreatureSpawnEvent e) {
        //Only natural spawns
        if (e.getSpawnReason() != CreatureSpawnEvent.SpawnReason.NATURAL) {
            return;
        }
        //Skip FF animals
        if (animalManager.checkIfFarmFrenzyAnimal(e.getEntity())) {
            return;
        }
        //Chance to spawn FF animal
        int randomNumber = random.nextInt(100);
        if (randomNumber >= replaceChance) {
            return;
        }
        //Check for allowed world
        Location location = e.getEntity().getLocation();
        if (!checkIfWorldAllowed(location)) {
            return;
        }

        //Check for set config paths
        AbstractAnimal abstractAnimal = animalManager.getAbstractAnimal(e.getEntityType());
        if (abstractAnimal == null) {
            return;
        }
        // On a failed spawn the natural animal stays; on success it is removed and its spawn
        // cancelled.
        if (!animalManager.spawn(e.getEntityType(), replaceTierString, Integer.parseInt(replaceLevelString), location)) return;
        e.getEntity().remove();
        e.setCancelled(true);
    }

    @EventHandler
    public void replaceOnChunkLoad(ChunkLoadEvent e) {
        if (!checkIfWorldAllowed(e.getWorld())) {
            return;
        }
        // Unlike natural spawns, there is no chance roll or spawn-reason filter here. The entity
        // array is taken once, so animals spawned during the loop are not visited.
        Arrays.stream(e.getChunk().getEntities()).forEach(entity -> {
            if (!(entity instanceof LivingEntity)) {
                return;
            }
            if (animalManager.checkIfFarmFrenzyAnimal(entity)) {
                return;
            }
            AbstractAnimal abstractAnimal = animalManager.getAbstractAnimal(entity.getType());
            if (abstractAnimal == null) {
                return;
            }
            //Replace with FF animal
            if (animalManager.spawn(entity.getType(), replaceTierString, Integer.parseInt(replaceLevelString), entity.getLocation())) entity.remove();
        });
    }

    private boolean checkIfWorldAllowed(Location location) {
        String worldString = location.getWorld().getName();
        return allowedWorldsList.stream().anyMatch(s -> s.equals(worldString));
    }

    private boolean checkIfWorldAllowed(World world) {
        return allowedWorldsList.stream().anyMatch(s -> s.equals(world.getName()));
    }

}
