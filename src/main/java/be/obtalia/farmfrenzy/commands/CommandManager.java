/*
 * Routes the farmfrenzy command: it registers itself as executor and tab completer, keeps an
 * ordered list of subcommand handlers, and hands each call to the handler whose name or alias
 * matches the first argument, after console and permission checks, passing the remaining arguments
 * on. Tab completion is decided by how many words have been typed and by the first word, drawing
 * candidates from the animal, token and enhancer managers and from online players, then keeping
 * those that start with the current word, ignoring case, and sorting them. The managers and
 * printer are read from the plugin once, in the constructor, and reused for every completion.
 */
package be.obtalia.farmfrenzy.commands;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.animals.AnimalManager;
import be.obtalia.farmfrenzy.animals.types.AbstractAnimal;
import be.obtalia.farmfrenzy.commands.subcommands.AnimalLevelTokenCommand;
import be.obtalia.farmfrenzy.commands.subcommands.DiscordCommand;
import be.obtalia.farmfrenzy.commands.subcommands.EnhancerCommand;
import be.obtalia.farmfrenzy.commands.subcommands.EnhancerLevelTokenCommand;
import be.obtalia.farmfrenzy.commands.subcommands.HelpCommand;
import be.obtalia.farmfrenzy.commands.subcommands.PatreonCommand;
import be.obtalia.farmfrenzy.commands.subcommands.ReloadCommand;
import be.obtalia.farmfrenzy.commands.subcommands.SpawnCommand;
import be.obtalia.farmfrenzy.commands.subcommands.SpawnTokenCommand;
import be.obtalia.farmfrenzy.commands.subcommands.SubCommand;
import be.obtalia.farmfrenzy.enhancers.EnhancerManager;
import be.obtalia.farmfrenzy.enhancers.types.EnhancerType;
import be.obtalia.farmfrenzy.language.Printer;
import be.obtalia.farmfrenzy.tokens.TokenManager;
import be.obtalia.farmfrenzy.tokens.types.AbstractToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * FarmFrenzy command class created for finding the correct subcommand :)
 */

public class CommandManager implements CommandExecutor, TabCompleter {
    /**
     * Used both to look up the plugin command in setup and to filter calls in onCommand; Bukkit's
     * getCommand returns null for a name the plugin does not declare, which would make setup
     * throw.
     */
    private final String parentCommandName = "farmfrenzy";
    /**
     * Order matters: findSubCommand returns the first handler that matches, and completion lists
     * names in this order before sorting them.
     */
    private final ArrayList<SubCommand> subCommandsList;
    private final FarmFrenzy plugin;
    /**
     * Used only to format enhancer type names during completion.
     */
    private final Printer printer;
    /**
     * Manager references are captured once; completion queries them anew on each call rather than
     * caching candidate lists.
     */
    private final EnhancerManager enhancerManager;
    private final AnimalManager animalManager;
    private final TokenManager tokenManager;


    public CommandManager(FarmFrenzy plugin) {
        this.enhancerManager = plugin.getEnhancerManager();
        this.animalManager = plugin.getAnimalManager();
        this.tokenManager = plugin.getTokenManager();
        this.subCommandsList = new ArrayList<>();
        this.plugin = plugin;
        this.printer = plugin.getPrinter();
        // Runs once here; each further call to setup appends a full new set of handlers, and
        // findSubCommand would still resolve to the earliest copies.
        setup();
    }


    /**
     * Sets up the parent command and all subcommands
     */
    public void setup() {
        this.plugin.getCommand(parentCommandName).setExecutor(this);
        this.plugin.getCommand(parentCommandName).setTabCompleter(this);
        subCommandsList.add(new SpawnCommand(this.plugin));
        subCommandsList.add(new EnhancerCommand(this.plugin));
        subCommandsList.add(new SpawnTokenCommand(this.plugin));
        subCommandsList.add(new AnimalLevelTokenCommand(this.plugin));
        subCommandsList.add(new EnhancerLevelTokenCommand(this.plugin));
        subCommandsList.add(new ReloadCommand(this.plugin));
        subCommandsList.add(new DiscordCommand(this.plugin));
        subCommandsList.add(new HelpCommand(this.plugin));
        subCommandsList.add(new PatreonCommand(this.plugin));
    }


    /**
     * When a sub command is run, this method will go over to compare and execute the sub command given.
     * Problems are reported to the sender; the method always returns true.
     *
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every path returns true, so Bukkit never prints the command's usage message; problems
        // are reported through the messages below instead.
        if (!command.getName().equalsIgnoreCase(this.parentCommandName)) {
            return true;
        }
        // A bare /farmfrenzy stops here, before any lookup.
        if (args.length == 0) {
            sender.sendMessage(ChatColor.RED + "make sure to type a subcommand!");
            return true;
        }
        // Only the first word chooses the handler; the remaining words go to it unchanged and in
        // order.
        SubCommand subCommand = findSubCommand(args[0]);
        if (subCommand == null) {
            sender.sendMessage(ChatColor.RED + "you gave an invalid subcommand!");
            return true;
        }
        // The console check comes before the permission check, so a console sender sees the
        // players-only message whatever its permissions.
        if (!subCommand.isCanConsoleUse()) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(ChatColor.RED + "Only players can use this subcommand!");
                return true;
            }
        }
        // A permission of "none", in any letter case, skips the check entirely.
        if (!subCommand.getPermission().equalsIgnoreCase("none")) {
            if (!sender.hasPermission(subCommand.getPermission())) {
                sender.sendMessage(ChatColor.RED + "You have no permission for this!");
                return true;
            }
        }
        // Any exception thrown by a handler is caught here, so a failing subcommand produces a
        // generic message and a logged stack trace instead of reaching Bukkit.
        try {
            subCommand.execute(sender, remapArgs(args));
        } catch (Exception error) {
            sender.sendMessage(ChatColor.RED + "An error has occurred while performing the command!");
            error.printStackTrace();
            return true;
        }
        return true;
    }


    /**
     * Removes the subcommand used from the arguments list. This way, it isn't given to the proper commands.
     *
     * @param args Command arguments given when running the command
     * @return The remapped arguments list, with the subcommand removed from it
     */
    private String[] remapArgs(String[] args) {
        // Called only after onCommand has ensured at least one element. Example: ["spawn", "cow",
        // "gold", "2"] becomes ["cow", "gold", "2"]; a single word yields an empty array.
        return Arrays.copyOfRange(args, 1, args.length);
    }


    /**
     * Finds a registered subcommand through a given string
     *
     * @param name The input of the player
     * @return The found subcommand, if found, otherwise null
     */
    private SubCommand findSubCommand(String name) {
        // Names compare ignoring case, but aliases are checked with List.contains, which is
        // case-sensitive, so an alias must be typed exactly as registered. Returns null when
        // nothing matches.
        return this.subCommandsList.stream()
                .filter(command -> command.getName().equalsIgnoreCase(name) || command.getAliases().contains(name))
                .findFirst().orElse(null);
    }


    /**
     * Tab complete method. Will filter suggestions based on user input
     *
     * @return A list of completions that can be seen by the player
     */
    @Nullable
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Unlike onCommand, completion also answers for a command named ff.
        if (command.getName().equalsIgnoreCase(this.parentCommandName) || command.getName().equalsIgnoreCase("ff")) {
            // Candidates collect every option for the current position; completions keep only
            // those the typed prefix allows.
            final List<String> completions = new ArrayList<>();
            final List<String> candidates = new ArrayList<>();
            // Bukkit counts the word being typed, even while it is still empty, so args.length is
            // the position being completed. Example: after "/ff enhancer give " the array holds
            // three words, the last one empty, and case 3 suggests every online player.
            switch (args.length) {
                case 1:
                    // Only primary names are suggested, never aliases.
                    this.subCommandsList.forEach(subCommand -> candidates.add(subCommand.getName()));
                    // Example: typing "SP" keeps every registered name that starts with sp in any
                    // case.
                    candidates.stream().filter(s -> s.toLowerCase().startsWith(args[0].toLowerCase())).forEach(completions::add);
                    Collections.sort(completions);
                    return completions;
                case 2:
                    // Upper-casing the first word lets any spelling of these subcommands reach the
                    // same branch; an alias typed here matches none of the labels and gets null.
                    switch (args[0].toUpperCase()) {
                        // The token subcommands and enhancer share give and remove as their second
                        // word.
                        case "SPAWNTOKEN":
                        case "ANIMALLEVELTOKEN":
                        case "ENHANCERLEVELTOKEN":
                        case "ENHANCER":
                            candidates.add("give");
                            candidates.add("remove");
                            candidates.stream().filter(s -> s.toLowerCase().startsWith(args[1].toLowerCase())).forEach(completions::add);
                            Collections.sort(completions);
                            return completions;
                        case "SPAWN":
                            // Suggests the lowercased entity type of each custom animal, for
                            // example cow for COW.
                            animalManager.getCustomAnimalClassList().forEach(animal -> candidates.add(animal.getEntityType().toString().toLowerCase()));
                            candidates.stream().filter(s -> s.toLowerCase().startsWith(args[1].toLowerCase())).forEach(completions::add);
                            Collections.sort(completions);
                            return completions;
                        default:
                            return null;
                    }
                case 3:
                    switch (args[0].toUpperCase()) {
                        case "SPAWNTOKEN":
                        case "ANIMALLEVELTOKEN":
                        case "ENHANCERLEVELTOKEN":
                        case "ENHANCER":
                            // For these four subcommands the third word is the name of an online
                            // player.
                            Bukkit.getOnlinePlayers().forEach(player -> candidates.add(player.getName()));
                            candidates.stream().filter(s -> s.toLowerCase().startsWith(args[2].toLowerCase())).forEach(completions::add);
                            Collections.sort(completions);
                            return completions;
                        case "SPAWN":
                            // A second word that names no entity type gets no suggestions.
                            AbstractAnimal abstractAnimal = this.animalManager.getAbstractAnimal(args[1]);
                            if (abstractAnimal == null) return null;
                            // The third spawn word is a tier of the animal named in the second
                            // word.
                            abstractAnimal.getAnimalTierList().forEach(tier -> candidates.add(tier.getTierName()));
                            candidates.stream().filter(s -> s.toLowerCase().startsWith(args[2].toLowerCase())).forEach(completions::add);
                            Collections.sort(completions);
                            return completions;
                        default:
                            return null;
                    }
                case 4:
                    switch (args[0].toUpperCase()) {
                        case "ENHANCER":
                            // Suggests each enhancer type as formatted by the printer; cases 5 and
                            // 6 then compare the typed type with the enum names in upper case,
                            // such as FEEDINGBOWL.
                            Arrays.stream(EnhancerType.values()).forEach(enhancerType -> candidates.add(this.printer.capitalize(enhancerType.toString())));
                            candidates.stream().filter(s -> s.toLowerCase().startsWith(args[3].toLowerCase())).forEach(completions::add);
                            Collections.sort(completions);
                            return completions;
                        case "SPAWN":
                            AbstractAnimal abstractAnimal = this.animalManager.getAbstractAnimal(args[1]);
                            if (abstractAnimal == null) return null;
                            // The tier name matches case-insensitively and an unknown tier gets no
                            // levels. Levels are not filtered by what has been typed and are sorted
                            // as strings, so level 10 comes before level 2.
                            abstractAnimal.getAnimalTierList().stream().filter(tier -> tier.getTierName().equalsIgnoreCase(args[2]))
                                    .findFirst()
                                    .ifPresent(tier -> tier.getAnimalLevelList().forEach(level -> completions.add(String.valueOf(level.getLevel()))));
                            Collections.sort(completions);
                            return completions;
                        case "SPAWNTOKEN":
                            // Suggests the identifier of every registered spawn token; the two
                            // branches below do the same for the other token lists.
                            this.tokenManager.getSpawnTokenList().stream()
                                    .map(AbstractToken::getIdentifier)
                                    .forEach(candidates::add);
                            candidates.stream().filter(s -> s.toLowerCase().startsWith(args[3].toLowerCase())).forEach(completions::add);
                            Collections.sort(completions);
                            return completions;
                        case "ANIMALLEVELTOKEN":
                            this.tokenManager.getAnimalLevelTokenList().stream()
                                    .map(AbstractToken::getIdentifier)
                                    .forEach(candidates::add);
                            candidates.stream().filter(s -> s.toLowerCase().startsWith(args[3].toLowerCase())).forEach(completions::add);
                            Collections.sort(completions);
                            return completions;
                        case "ENHANCERLEVELTOKEN":
                            this.tokenManager.getEnhancerLevelTokenList().stream()
                                    .map(AbstractToken::getIdentifier)
                                    .forEach(candidates::add);
                            candidates.stream().filter(s -> s.toLowerCase().startsWith(args[3].toLowerCase())).forEach(completions::add);
                            Collections.sort(completions);
                            return completions;
                        default:
                            return null;
                    }
                // Fifth word: a tier name for a known enhancer type, and an amount placeholder for
                // spawn, the token subcommands and unknown enhancer types.
                case 5:
                    switch (args[0].toUpperCase()) {
                        case "ENHANCER":
                            // The typed enhancer type is upper-cased before matching, so
                            // feedingbowl and FeedingBowl choose the same list.
                            switch (args[3].toUpperCase()) {
                                // Each of these four branches lists the tier names of its own
                                // enhancer type.
                                case "FEEDINGBOWL":
                                    this.enhancerManager.getFeedingBowlTierList().forEach(tier -> candidates.add(tier.getTierName()));
                                    candidates.stream().filter(s -> s.toLowerCase().startsWith(args[4].toLowerCase())).forEach(completions::add);
                                    Collections.sort(completions);
                                    return completions;
                                case "DRINKINGTROUGH":
                                    this.enhancerManager.getDrinkingTroughTierList().forEach(tier -> candidates.add(tier.getTierName()));
                                    candidates.stream().filter(s -> s.toLowerCase().startsWith(args[4].toLowerCase())).forEach(completions::add);
                                    Collections.sort(completions);
                                    return completions;
                                case "FERTILITYBOOSTER":
                                    this.enhancerManager.getFertilityBoosterTierList().forEach(tier -> candidates.add(tier.getTierName()));
                                    candidates.stream().filter(s -> s.toLowerCase().startsWith(args[4].toLowerCase())).forEach(completions::add);
                                    Collections.sort(completions);
                                    return completions;
                                case "DROPRATEBOOSTER":
                                    this.enhancerManager.getDropRateBoosterTierList().forEach(tier -> candidates.add(tier.getTierName()));
                                    candidates.stream().filter(s -> s.toLowerCase().startsWith(args[4].toLowerCase())).forEach(completions::add);
                                    Collections.sort(completions);
                                    return completions;
                            }
                            // unknown enhancer types fall through to the amount suggestion
                        case "SPAWN":
                            // This break leaves only the outer position switch's inner switch, so
                            // spawn reaches the shared placeholder after it.
                            break;
                        case "SPAWNTOKEN":
                        case "ANIMALLEVELTOKEN":
                        case "ENHANCERLEVELTOKEN":
                            // The placeholder is not filtered by what was typed, so it stays on
                            // offer even after a number has been entered.
                            completions.add("<amount>");
                            return completions;
                        default:
                            return null;
                    }
                    // Shared by spawn and by enhancer with an unrecognised type.
                    completions.add("<amount>");
                    return completions;
                // Sixth word: level numbers of the enhancer tier named in the fifth word,
                // prefix-filtered and sorted as text.
                case 6:
                    switch (args[0].toUpperCase()) {
                        case "ENHANCER":
                            switch (args[3].toUpperCase()) {
                                case "FEEDINGBOWL":
                                    // An unknown tier gets no levels.
                                    this.enhancerManager.getFeedingBowlTierList().stream().filter(tier -> tier.getTierName().equalsIgnoreCase(args[4])).findFirst()
                                            .ifPresent(tier -> tier.getEnhancerLevelList().forEach(level -> candidates.add(String.valueOf(level.getLevel()))));
                                    // Level numbers are turned into strings, so the prefix 1
                                    // matches levels 1, 10 and 12.
                                    candidates.stream().filter(s -> s.toLowerCase().startsWith(args[5].toLowerCase())).forEach(completions::add);
                                    Collections.sort(completions);
                                    return completions;
                                case "DRINKINGTROUGH":
                                    this.enhancerManager.getDrinkingTroughTierList().stream().filter(tier -> tier.getTierName().equalsIgnoreCase(args[4]))
                                            .findFirst()
                                            .ifPresent(tier -> tier.getEnhancerLevelList().forEach(level -> candidates.add(String.valueOf(level.getLevel()))));
                                    candidates.stream().filter(s -> s.toLowerCase().startsWith(args[5].toLowerCase())).forEach(completions::add);
                                    Collections.sort(completions);
                                    return completions;
                                case "FERTILITYBOOSTER":
                                    this.enhancerManager.getFertilityBoosterTierList().stream().filter(tier -> tier.getTierName().equalsIgnoreCase(args[4]))
                                            .findFirst()
                                            .ifPresent(tier -> tier.getEnhancerLevelList().forEach(level -> candidates.add(String.valueOf(level.getLevel()))));
                                    candidates.stream().filter(s -> s.toLowerCase().startsWith(args[5].toLowerCase())).forEach(completions::add);
                                    Collections.sort(completions);
                                    return completions;
                                case "DROPRATEBOOSTER":
                                    this.enhancerManager.getDropRateBoosterTierList().stream().filter(tier -> tier.getTierName().equalsIgnoreCase(args[4]))
                                            .findFirst()
                                            .ifPresent(tier -> tier.getEnhancerLevelList().forEach(level -> candidates.add(String.valueOf(level.getLevel()))));
                                    candidates.stream().filter(s -> s.toLowerCase().startsWith(args[5].toLowerCase())).forEach(completions::add);
                                    Collections.sort(completions);
                                    return completions;
                            }
                    }
                    // anything not handled above falls through to the seven-argument handling
                case 7:
                    // The seventh enhancer word is its amount; this branch is also reached from
                    // case 6 when the enhancer type is unknown, which then gets the placeholder as
                    // its sixth word. Other subcommands leave the switch and get null.
                    switch (args[0].toUpperCase()) {
                        case "ENHANCER":
                            completions.add("<amount>");
                            return completions;
                    }
            }
        }
        // Returning null rather than an empty list lets Bukkit fall back to its default completion
        // of online player names.
        return null;
    }

}
