/*
 * Reloads the language configuration and refills the language entries from it, then confirms to
 * the sender. Arguments are ignored.
 */
package be.obtalia.farmfrenzy.commands.subcommands;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.language.LanguageManager;
import be.obtalia.farmfrenzy.language.Printer;

import java.util.ArrayList;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReloadCommand extends SubCommand {

    private final LanguageManager languageManager;
    private final Printer printer;
    private final FarmFrenzy plugin;

    public ReloadCommand(FarmFrenzy plugin) {
        super("reload", "farmfrenzy.reload", new ArrayList<>(), true);
        this.languageManager = plugin.getLanguageManager();
        this.printer = plugin.getPrinter();
        this.plugin = plugin;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // This must run before getLanguageConfig below, so that fillLanguageEntries reads the
        // freshly loaded file. The reload message is fetched afterwards, so it already comes from
        // the new entries.
        plugin.setupLanguageConfig();
        languageManager.fillLanguageEntries(plugin.getLanguageConfig());
        // Player senders get the message through the printer's player path; any other sender, such
        // as the console, goes through its console path.
        if (sender instanceof Player player) {
            printer.sendMessage(player, printer.getReloadMessage());
        } else {
            printer.sendConsoleMessage(printer.getReloadMessage());
        }
    }

}
