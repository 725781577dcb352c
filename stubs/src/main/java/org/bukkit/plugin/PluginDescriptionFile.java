/* Stand-in for the Bukkit API (no registry reachable here serves it): what a plug-in's plugin.yml
   declares: name, version, main class, authors, commands and permissions. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final List<String> authors = new ArrayList<>();
    /**
     * Bukkit maps each command to its whole settings map, not only its aliases.
     */
    private final Map<String, List<String>> commands = new LinkedHashMap<>();
    private final List<String> permissions = new ArrayList<>();

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
    }

    public PluginDescriptionFile(InputStream stream) {
        Map<?, ?> map = new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
        if (map == null || map.get("name") == null || map.get("main") == null) {
            // Bukkit throws InvalidDescriptionException here instead.
            throw new IllegalArgumentException("plugin.yml must name the plug-in and its main class");
        }
        this.name = map.get("name").toString();
        // A missing version becomes the text null here, where Bukkit refuses a plugin.yml without
        // one.
        this.version = String.valueOf(map.get("version"));
        this.main = map.get("main").toString();
        if (map.get("authors") instanceof List<?> list) list.forEach(a -> authors.add(a.toString()));
        if (map.get("commands") instanceof Map<?, ?> declared) {
            declared.forEach((command, settings) -> {
                List<String> aliases = new ArrayList<>();
                if (settings instanceof Map<?, ?> s && s.get("aliases") instanceof List<?> list) list.forEach(a -> aliases.add(a.toString()));
                else if (settings instanceof Map<?, ?> s && s.get("aliases") != null) aliases.add(s.get("aliases").toString());
                commands.put(command.toString(), aliases);
            });
        }
        if (map.get("permissions") instanceof Map<?, ?> declared) declared.keySet().forEach(p -> permissions.add(p.toString()));
    }

    public String getName() { return name; }

    public String getVersion() { return version; }

    public String getMain() { return main; }

    public List<String> getAuthors() { return authors; }

    /** Each declared command with its aliases. */
    public Map<String, List<String>> getCommands() { return commands; }

    /** The names of the declared permissions. */
    public List<String> getPermissions() { return permissions; }
}
