/* Stand-in for the Bukkit API (no registry reachable here serves it): a plug-in of the server. */
package org.bukkit.plugin;

/**
 * Bukkit's interface declares far more, such as getDataFolder and getConfig.
 */
public interface Plugin {
    String getName();

    PluginDescriptionFile getDescription();

    boolean isEnabled();
}
