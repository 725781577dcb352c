/* Stand-in for the Bukkit API (no registry reachable here serves it): completes a command's
   arguments. */
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
