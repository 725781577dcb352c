/* Stand-in for PlaceholderAPI (no registry reachable here serves it): the base of an expansion,
   registered with the PlaceholderAPI plug-in under its identifier. */
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public String onPlaceholderRequest(Player player, String params) { return null; }

    public boolean persist() { return false; }

    public boolean canRegister() { return true; }

    /** False when PlaceholderAPI is not on the server, the expansion can't register or its identifier is taken. */
    public boolean register() {
        if (!(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") instanceof PlaceholderAPIPlugin papi) || !canRegister()) return false;
        return papi.getExpansions().putIfAbsent(getIdentifier().toLowerCase(), this) == null;
    }
}
