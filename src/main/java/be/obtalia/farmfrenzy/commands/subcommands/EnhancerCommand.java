/*
 * Gives or removes enhancer items in an online player's inventory. execute checks six arguments in
 * order: action, player, enhancer type, tier, level, amount. It replies with the matching message
 * and stops at the first one that is missing or unparsable. The enhancer manager builds the stack
 * from type, tier, level and amount inside the chosen case. Confirmations name the type and the
 * target but not the tier or level.
 */
package be.obtalia.farmfrenzy.commands.subcommands;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.enhancers.EnhancerManager;
import be.obtalia.farmfrenzy.enhancers.types.EnhancerType;
import be.obtalia.farmfrenzy.language.Printer;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class EnhancerCommand extends SubCommand {

    private final EnhancerManager enhancerManager;
    private final Printer printer;

    public EnhancerCommand(FarmFrenzy frenzy) {
        super("enhancer", "farmfrenzy.enhancer", new ArrayList<>(), true);
        this.printer = frenzy.getPrinter();
        this.enhancerManager = frenzy.getEnhancerManager();
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length < 1) {
            sender.sendMessage(printer.getSpecifyAction());
            return;
        }
        // Upper-cased so that any letter case matches GIVE or REMOVE. An unknown action is
        // reported only after every later argument has passed.
        final String action = args[0].toUpperCase();
        if (args.length < 2) {
            sender.sendMessage(printer.getMissingPlayername());
            return;
        }
        final Player player = Bukkit.getPlayer(args[1]);
        if (player == null) {
            sender.sendMessage(printer.getPlayerNotOnline());
            return;
        }
        if (args.length < 3) {
            sender.sendMessage(printer.getMissingEnhancertype());
            return;
        }
        final EnhancerType type;
        try {
            // The name is upper-cased before the enum lookup, so a lower-case name finds its
            // constant. An unknown name throws IllegalArgumentException, which becomes the
            // invalid-type reply.
            type = EnhancerType.valueOf(args[2].toUpperCase());
        } catch (IllegalArgumentException e) {
            sender.sendMessage(printer.getInvalidEnhancertype());
            return;
        }
        if (args.length < 4) {
            sender.sendMessage(printer.getMissingEnhancertier());
            return;
        }
        // The tier is taken as a plain string; nothing in this method checks it.
        final String tier = args[3];
        if (args.length < 5) {
            sender.sendMessage(printer.getMissingEnhancerlevel());
            return;
        }
        int level;
        try {
            // The level must parse as an int: "2" is accepted, while "II" gets the invalid-level
            // reply.
            level = Integer.parseInt(args[4]);
        } catch (NumberFormatException e) {
            sender.sendMessage(printer.getInvalidEnhancerlevel());
            return;
        }
        if (args.length < 6) {
            sender.sendMessage(printer.getMissingAmount());
            return;
        }
        int amount;
        try {
            amount = Integer.parseInt(args[5]);
        } catch (NumberFormatException e) {
            sender.sendMessage(printer.getInvalidAmount());
            return;
        }
        switch (action) {
            case "GIVE":
                // The stack is built inside each case rather than before the switch, so an invalid
                // action never asks the manager for an item.
                player.getInventory().addItem(enhancerManager.getEnhancerItemstack(type, tier, level, amount));
                if (sender instanceof Player senderPlayer) {
                    // Only player senders are told. Exactly 1 picks the singular text; anything
                    // else picks the plural text with the amount.
                    if (amount == 1)
                        printer.sendMessage(senderPlayer, printer.getEnhancersSingleGiven(type, player.getName()));
                    else
                        printer.sendMessage(senderPlayer, printer.getEnhancersMultipleGiven(type, player.getName(), amount));
                }
                break;
            case "REMOVE":
                player.getInventory().removeItem(enhancerManager.getEnhancerItemstack(type, tier, level, amount));
                if (sender instanceof Player senderPlayer) {
                    if (amount == 1)
                        printer.sendMessage(senderPlayer, printer.getEnhancersSingleTaken(type, player.getName()));
                    else
                        printer.sendMessage(senderPlayer, printer.getEnhancersMultipleTaken(type, player.getName(), amount));
                }
                break;
            default:
                sender.sendMessage(printer.getInvalidAction());
        }
    }
}
