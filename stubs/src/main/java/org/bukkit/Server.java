/* Stand-in for the Bukkit API (no registry reachable here serves it): the game server the plug-in runs
   in: worlds, online players, the console, plug-ins with their commands, and the scheduler.
   It holds no game rules of its own beyond what the plug-in's calls need. */
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File pluginsFolder;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private boolean echo;

    /** A server whose plug-ins keep their data under directory/plugins; it becomes Bukkit's server. */
    public Server(File directory) {
        this.pluginsFolder = new File(directory, "plugins");
        Bukkit.setServer(this);
    }

    public World createWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public World getWorld(String name) { return worlds.get(name); }

    public Player addPlayer(String name, Location location) {
        Player player = new Player(name, location);
        players.add(player);
        location.getWorld().add(player);
        return player;
    }

    /** The online player of that name, or else the one whose name starts with it, ignoring case. */
    public Player getPlayer(String name) {
        // Among prefix matches the first to join wins, unlike CraftBukkit, which picks the name
        // closest in length to the prefix: with Alexander joined before Alan, "Al" gives Alexander
        // here and Alan there.
        return players.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst()
                .orElseGet(() -> players.stream().filter(p -> p.getName().toLowerCase().startsWith(name.toLowerCase())).findFirst().orElse(null));
    }

    public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(players); }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public ConsoleCommandSender getConsoleSender() { return console; }

    /** Whether messages to players and the console are also printed. */
    public boolean isEcho() { return echo; }

    public void setEcho(boolean echo) { this.echo = echo; }

    /** Loads a plug-in jar or class folder by its plugin.yml; its data folder is plugins/name. */
    public JavaPlugin loadPlugin(File file) throws Exception {
        PluginClassLoader loader = new PluginClassLoader(file.toURI().toURL(), getClass().getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) throw new IllegalArgumentException(file + " holds no plugin.yml");
        PluginDescriptionFile description;
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()), loader);
        pluginManager.addPlugin(plugin);
        return plugin;
    }

    /** Adds a plug-in that is already on the server's class path, such as the stand-in PlaceholderAPI. */
    public JavaPlugin addPlugin(JavaPlugin plugin, String name) {
        PluginDescriptionFile description = new PluginDescriptionFile(name, "stand-in", plugin.getClass().getName());
        plugin.init(this, description, new File(pluginsFolder, name), plugin.getClass().getClassLoader());
        pluginManager.addPlugin(plugin);
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) scheduler.tick();
    }

    /** Runs a command line such as "ff help" as the sender, reporting errors as the game does. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" ");
        PluginCommand command = findCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            // No command permission is tested first, unlike Bukkit.
            if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                // Bukkit instead sends the command's usage, by default "/" and the command's name,
                // so a typed alias is echoed here where Bukkit shows the name.
                sender.sendMessage("/" + words[0]);
            }
        } catch (Throwable t) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            t.printStackTrace();
        }
        return true;
    }

    /** The completions for the last word of a command line; without a completer, online player names. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = findCommand(words[0]);
        if (command == null) return List.of();
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        List<String> completions = command.getTabCompleter() == null ? null
                : command.getTabCompleter().onTabComplete(sender, command, words[0], args);
        if (completions != null) return completions;
        // With no arguments every player matches, where Bukkit's fallback returns an empty list.
        String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
        // Bukkit sorts these ignoring case and hides players the sender can't see.
        return players.stream().map(Player::getName).filter(n -> n.toLowerCase().startsWith(last)).toList();
    }

    private PluginCommand findCommand(String label) {
        for (Plugin plugin : pluginManager.getPlugins()) {
            if (!plugin.isEnabled() || !(plugin instanceof JavaPlugin javaPlugin)) continue;
            for (PluginCommand command : javaPlugin.getCommands().values()) {
                if (command.getName().equalsIgnoreCase(label) || command.getAliases().stream().anyMatch(label::equalsIgnoreCase)) return command;
            }
        }
        return null;
    }

    /** Disables every plug-in, as a server stop does. */
    public void shutdown() {
        Arrays.stream(pluginManager.getPlugins()).forEach(pluginManager::disablePlugin);
    }
}
