/* Stand-in for the Bukkit API (no registry reachable here serves it): a command declared in a
   plug-in's plugin.yml, handed to the executor and tab completer the plug-in sets. */
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin plugin;
    /**
     * Starts null, unlike Bukkit, where an unset or null executor falls back to the owning
     * plug-in.
     */
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public PluginCommand(String name, List<String> aliases, Plugin plugin) {
        super(name, aliases);
        this.plugin = plugin;
    }

    public Plugin getPlugin() { return plugin; }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    public CommandExecutor getExecutor() { return executor; }

    public void setTabCompleter(TabCompleter tabCompleter) { this.tabCompleter = tabCompleter; }

    public TabCompleter getTabCompleter() { return tabCompleter; }
}
