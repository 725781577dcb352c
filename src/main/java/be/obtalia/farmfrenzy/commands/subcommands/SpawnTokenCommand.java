/*
 * Gives or removes spawn tokens in an online player's inventory. The arguments are read in order:
 * action, player name, token name, amount. The first missing or unparsable one ends the command
 * with a matching reply. The token manager turns the name and amount into a SPAWN stack, which is
 * then added to or removed from the target's inventory.
 */
package be.obtalia.farmfrenzy.commands.subcommands;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.language.Printer;
import be.obtalia.farmfrenzy.tokens.TokenManager;
import be.obtalia.farmfrenzy.tokens.types.TokenType;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SpawnTokenCommand extends SubCommand {

    private final TokenManager tokenManager;
    private final Printer printer;

    public SpawnTokenCommand(FarmFrenzy frenzy) {
        super("spawntoken", "farmfrenzy.spawntoken", new ArrayList<>(), true);
        this.tokenManager = frenzy.getTokenManager();
        this.printer = frenzy.getPrinter();
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length < 1) {
            sender.sendMessage(printer.getSpecifyAction());
            return;
        }
        // Upper-casing makes the action case-insensitive. Its validity is only checked at the
        // switch, after the token lookup has succeeded.
        final String action = args[0].toUpperCase();
        if (args.length < 2) {
            sender.sendMessage(printer.getMissingPlayername());
            return;
        }
        // Only online players are found; otherwise the not-online reply is sent.
        final Player player = Bukkit.getPlayer(args[1]);
        if (player == null) {
            sender.sendMessage(printer.getPlayerNotOnline());
            return;
        }
        if (args.length < 3) {
            sender.sendMessage(printer.getMissingTokenname());
            return;
        }
        final String tokenName = args[2];
        if (args.length < 4) {
            sender.sendMessage(printer.getMissingAmount());
            return;
        }
        int amount;
        try {
            // parseInt accepts signs, so "-1" passes; "ten" gets the invalid-amount reply.
            amount = Integer.parseInt(args[3]);
        } catch (NumberFormatException e) {
            sender.sendMessage(printer.getInvalidAmount());
            return;
        }
        final ItemStack tokenItemstack = tokenManager.getTokenItemstack(TokenType.SPAWN, tokenName, amount);
        // A null stack means no spawn token has this name.
        if (tokenItemstack == null) {
            printer.sendMessage(sender, "&cThis token doesn't exist!");
            return;
        }
        switch (action) {
            case "GIVE":
                player.getInventory().addItem(tokenItemstack);
                // Console senders get no confirmation. An amount of 1 selects the singular text;
                // any other amount selects the plural text with the count.
                if (sender instanceof Player senderPlayer) {
                    if (amount == 1)
                        printer.sendMessage(senderPlayer, printer.getSuccessfullyGivenSingle(tokenName, player.getName()));
                    else
                        printer.sendMessage(senderPlayer, printer.getSuccessfullyGivenMultiple(tokenName, player.getName(), amount));
                }
                break;
            case "REMOVE":
                player.getInventory().removeItem(tokenItemstack);
                if (sender instanceof Player senderPlayer) {
                    if (amount == 1)
                        printer.sendMessage(senderPlayer, printer.getSuccessfullyTakenSingle(tokenName, player.getName()));
                    else
                        printer.sendMessage(senderPlayer, printer.getSuccessfullyTakenMultiple(tokenName, player.getName(), amount));
                }
                break;
            default:
                sender.sendMessage(printer.getInvalidAction());
        }
    }

}
