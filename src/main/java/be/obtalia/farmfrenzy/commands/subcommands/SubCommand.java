/*
 * Base type for one /farmfrenzy subcommand: it holds what the dispatcher checks before running it
 * (name, aliases, permission, console flag) and leaves the action to each subclass's execute.
 */
package be.obtalia.farmfrenzy.commands.subcommands;

import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * One subcommand of /farmfrenzy. CommandManager finds it by name or alias, checks the console
 * flag and the permission ("none" for no permission), then runs execute with the words after the
 * subcommand's name.
 */
public abstract class SubCommand {
    private final String name;
    private final String permission;
    private final List<String> aliases;
    private final boolean canConsoleUse;

    /**
     * The aliases list is stored as passed in, not copied, so a later change to the caller's list
     * also shows through getAliases.
     */
    public SubCommand(String name, String permission, List<String> aliases, boolean canConsoleUse) {
        this.name = name;
        this.permission = permission;
        this.aliases = aliases;
        this.canConsoleUse = canConsoleUse;
    }

    public String getName() {
        return name;
    }

    public String getPermission() {
        return permission;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public boolean isCanConsoleUse() {
        return canConsoleUse;
    }

    /**
     * Each subclass reports its own argument errors to sender; the tests expect one message per
     * missing or invalid word.
     */
    public abstract void execute(CommandSender sender, String[] args);
}
