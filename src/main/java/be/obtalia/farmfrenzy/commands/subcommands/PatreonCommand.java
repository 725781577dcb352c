/*
 * Replies to the sender with the configured Patreon message.
 */
package be.obtalia.farmfrenzy.commands.subcommands;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.language.Printer;

import java.util.ArrayList;

import org.bukkit.command.CommandSender;

public class PatreonCommand extends SubCommand {

    private final Printer printer;

    public PatreonCommand(FarmFrenzy frenzy) {
        super("patreon", "none", new ArrayList<>(), true);
        this.printer = frenzy.getPrinter();
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // Any arguments given are ignored, so the reply is always the same message.
        sender.sendMessage(printer.getPatreonmessage());
    }

}
