/*
 * Spawns a chosen number of entities, with a given tier and level, at the sending player's
 * location. execute parses type, tier, level and amount in that order and stops with a specific
 * reply at the first missing or bad one. It then refuses if the player's current world is not on
 * the allowed list. Each unit of amount is one call to the animal manager.
 */
package be.obtalia.farmfrenzy.commands.subcommands;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.animals.AnimalManager;
import be.obtalia.farmfrenzy.language.Printer;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class SpawnCommand extends SubCommand {

    private final AnimalManager animalManager;
    private final List<String> allowedWorldsList;
    private final Printer printer;

    public SpawnCommand(FarmFrenzy frenzy) {
        super("spawn", "farmfrenzy.spawn", new ArrayList<>(), false);
        this.printer = frenzy.getPrinter();
        this.animalManager = frenzy.getAnimalManager();
        this.allowedWorldsList = frenzy.getAllowedWorldsList();
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // The unchecked cast means this method depends on being run by a player.
        final Player player = (Player) sender;
        if (args.length < 1) {
            sender.sendMessage(printer.getMissingAnimaltype());
            return;
        }
        final EntityType type;
        try {
            // Any EntityType constant name is accepted here, and lower case works because of the
            // upper-casing: "cow" becomes COW.
            type = EntityType.valueOf(args[0].toUpperCase());
        } catch (IllegalArgumentException e) {
            sender.sendMessage(printer.getInvalidAnimaltype());
            return;
        }
        if (args.length < 2) {
            sender.sendMessage(printer.getMissingAnimaltier());
            return;
        }
        final String tier = args[1];
        if (args.length < 3) {
            sender.sendMessage(printer.getMissingAnimallevel());
            return;
        }
        int level;
        try {
            level = Integer.parseInt(args[2]);
        } catch (NumberFormatException e) {
            sender.sendMessage(printer.getInvalidAnimallevel());
            return;
        }
        if (args.length < 4) {
            sender.sendMessage(printer.getMissingAmount());
            return;
        }
        int amount;
        try {
            amount = Integer.parseInt(args[3]);
        } catch (NumberFormatException e) {
            sender.sendMessage(printer.getInvalidAmount());
            return;
        }
        // The world check comes after parsing, so argument errors are still reported in a world
        // that is not allowed.
        if (!checkIfWorldAllowed(player.getLocation())) {
            player.sendMessage(printer.getSpawnErrorWorld());
            return;
        }
        // rangeClosed(1, amount) makes exactly amount calls: 3 gives three spawns. For 0 or less
        // the range is empty and nothing spawns, while the plural message is still sent.
        IntStream.rangeClosed(1, amount).forEach(i -> animalManager.spawn(type, tier, level, player.getLocation()));
        if (amount == 1) printer.sendMessage(player, printer.getSuccessfullySpawnedSingle(type));
        else printer.sendMessage(player, printer.getSuccessfullySpawnedMultiple(type, amount));
    }

    /**
     * Each allowed entry is compared with the world name using case-sensitive equals, so an empty
     * list allows no world.
     */
    private boolean checkIfWorldAllowed(Location location) {
        final String name = location.getWorld().getName();
        return allowedWorldsList.stream().anyMatch(allowedWorld -> allowedWorld.equals(name));
    }

}
