/* Stand-in for the Bukkit API (no registry reachable here serves it): the base of a plug-in: its data
   folder, its resources, its config.yml over the defaults it ships, and its commands. The
   stand-in server calls init once it has created the plug-in. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Bukkit's JavaPlugin also offers onLoad, getLogger and saveConfig, which are absent here.
 */
public abstract class JavaPlugin implements Plugin {
    /**
     * Commands live only in this plug-in's map here, where Bukkit registers them in the server's
     * command map.
     */
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private ClassLoader classLoader;
    private FileConfiguration config;
    private boolean enabled;

    /**
     * Public here and called by the server after construction; Bukkit's JavaPlugin is set up
     * through its PluginClassLoader, and its constructor refuses a plug-in loaded any other way.
     */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader classLoader) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
        description.getCommands().forEach((name, aliases) -> commands.put(name, new PluginCommand(name, aliases, this)));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Called by the plug-in manager: switches the plug-in on or off, running onEnable or onDisable. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    @Override
    public final boolean isEnabled() { return enabled; }

    @Override
    public final String getName() { return description.getName(); }

    @Override
    public final PluginDescriptionFile getDescription() { return description; }

    public final Server getServer() { return server; }

    public final File getDataFolder() { return dataFolder; }

    /** The declared command of that name, or null when plugin.yml declares none. */
    public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }

    public Map<String, PluginCommand> getCommands() { return commands; }

    public InputStream getResource(String filename) {
        try {
            URL url = classLoader.getResource(filename);
            if (url == null) return null;
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies a resource of the plug-in into its data folder, keeping an existing file unless told to replace it. */
    public void saveResource(String resourcePath, boolean replace) {
        resourcePath = resourcePath.replace('\\', '/');
        File out = new File(dataFolder, resourcePath);
        try (InputStream in = getResource(resourcePath)) {
            if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            out.getParentFile().mkdirs();
            if (out.exists() && !replace) {
                server.getConsoleSender().sendMessage("Could not save " + out.getName() + " to " + out + " because " + out.getName() + " already exists.");
            } else {
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            server.getConsoleSender().sendMessage("Could not save " + out.getName() + " to " + out + ": " + e);
        }
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false);
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /** Reads config.yml from the data folder, with the shipped config.yml as its defaults. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        try (InputStream in = getResource("config.yml")) {
            if (in == null) return;
            YamlConfiguration defaults = new YamlConfiguration();
            defaults.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            config.setDefaults(defaults);
        } catch (Exception e) {
            server.getConsoleSender().sendMessage("Cannot load the default config.yml: " + e);
        }
    }
}
