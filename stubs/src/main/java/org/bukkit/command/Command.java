/* Stand-in for the Bukkit API (no registry reachable here serves it): a named command with its
   aliases. */
package org.bukkit.command;

import java.util.List;

/**
 * No usage or permission is kept, unlike Bukkit.
 */
public class Command {
    private final String name;
    private final List<String> aliases;

    public Command(String name, List<String> aliases) {
        this.name = name;
        this.aliases = aliases;
    }

    public String getName() { return name; }

    public List<String> getAliases() { return aliases; }
}
