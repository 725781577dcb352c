/* Stand-in for the Bukkit API (no registry reachable here serves it): runs a command. */
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
