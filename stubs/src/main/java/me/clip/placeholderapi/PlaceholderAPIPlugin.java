/* Stand-in for PlaceholderAPI (no registry reachable here serves it): the plug-in other plug-ins
   look up by the name PlaceholderAPI, holding the registered expansions by identifier. */
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {
    /**
     * A plain map replaces PlaceholderAPI's expansion manager.
     */
    private final Map<String, PlaceholderExpansion> expansions = new HashMap<>();

    public Map<String, PlaceholderExpansion> getExpansions() { return expansions; }
}
