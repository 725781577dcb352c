/*
 * Runs the plug-in on a fresh server with one world and the player Steve, who gets every
 * permission that plugin.yml declares. edit() writes files into plugins/FarmFrenzy and must come
 * before enable(), so the plug-in reads the edited file instead of its default. After enable(),
 * tests drive the plug-in through run, hold and place, which dispatch commands as Steve and
 * collect the messages each one adds. They read animal state from persistent data under the
 * plug-in's namespace; key(), value() and animals() need enable() first, because plugin is null
 * until then.
 */
package be.obtalia.farmfrenzy;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in as a server runs it: built classes loaded by their plugin.yml into the stand-in
 * server, with world "world" and player Steve, who holds every permission plugin.yml declares.
 */
final class Host {
    final Path directory;
    final Server server;
    final World world;
    final Player player;
    /**
     * Set anew by every enable(), so after a restart key() builds keys in the namespace of the new
     * instance.
     */
    JavaPlugin plugin;

    Host(Path directory) {
        this.directory = directory;
        this.server = new Server(directory.toFile());
        this.world = server.createWorld("world");
        this.player = server.addPlayer("Steve", new Location(world, 0.5, 64, 0.5));
    }

    /** Writes a file of the data folder, its default unless it exists, with each pair of texts replaced. */
    Host edit(String path, String... replacements) throws IOException {
        File file = dataFile(path);
        // An existing file is edited again, so successive edits add up. A new file starts from the
        // built default in target/classes.
        String text = file.exists() ? read(path) : Files.readString(Path.of("target/classes", path));
        // The arguments are read as (find, replace) pairs, so their count must be even.
        for (int i = 0; i < replacements.length; i += 2) {
            // Throws when the searched text is missing, so a change to a default file cannot make
            // an edit quietly do nothing.
            if (!text.contains(replacements[i])) throw new IllegalArgumentException(path + " has no " + replacements[i]);
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        // Creates plugins/FarmFrenzy and any subfolder such as animals/ before the plug-in has
        // written them itself.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
        return this;
    }

    /** Loads the plug-in from fresh classes and enables it, as a server start does. */
    Host enable() throws Exception {
        plugin = server.loadPlugin(new File("target/classes"));
        // Permissions are granted before enabling, so every command and listener passes its
        // permission checks from the start.
        plugin.getDescription().getPermissions().forEach(p -> player.setPermission(p, true));
        server.getPluginManager().enablePlugin(plugin);
        return this;
    }

    /** Stops the plug-in and starts it again from fresh classes, as a server restart does. */
    void restart() throws Exception {
        // The old instance is disabled first; enable() then loads a new one and replaces plugin.
        server.getPluginManager().disablePlugin(plugin);
        enable();
    }

    File dataFile(String path) {
        return directory.resolve("plugins/FarmFrenzy").resolve(path).toFile();
    }

    /** Runs a command as the player and returns the messages it brought, without colour codes. */
    List<String> run(String commandLine) {
        // Counting first lets run return only the new messages: 3 old and 2 new give subList(3,
        // 5).
        int before = player.getMessages().size();
        server.dispatchCommand(player, commandLine);
        return plain(player.getMessages().subList(before, player.getMessages().size()));
    }

    static List<String> plain(List<String> messages) {
        // Collects into an ArrayList, so callers get a list they can change.
        return messages.stream().map(Host::plain).collect(Collectors.toCollection(ArrayList::new));
    }

    static String plain(String text) {
        // Removes each section sign together with the code character after it. For example,
        // "§aCow" gives "Cow". A hex colour "§x§f§f…" is fully stripped, because each of its
        // digits is preceded by its own §. A null text stays null.
        return text == null ? null : text.replaceAll("\u00A7[0-9a-fk-orx]", "");
    }

    String lastMessage() {
        List<String> messages = player.getMessages();
        return messages.isEmpty() ? null : plain(messages.get(messages.size() - 1));
    }

    /** Puts the give command's item in the player's hand. */
    ItemStack hold(String giveCommand) {
        // Clearing first means the main hand holds the item just given, not an earlier one.
        player.getInventory().clear();
        run(giveCommand);
        return player.getInventory().getItemInMainHand();
    }

    /** Places the give command's item on a block. */
    BlockPlaceEvent place(String giveCommand, Block block) {
        hold(giveCommand);
        return player.placeBlock(block);
    }

    void holdPlain(Material material, int amount) {
        player.getInventory().setItemInMainHand(new ItemStack(material, amount));
    }

    NamespacedKey key(String name) {
        return new NamespacedKey(plugin, name);
    }

    double value(Entity entity, String key) {
        // The Double from get is unboxed, so a missing key throws NullPointerException instead of
        // giving 0.
        return entity.getPersistentDataContainer().get(key(key), PersistentDataType.DOUBLE);
    }

    int intValue(Entity entity, String key) {
        return entity.getPersistentDataContainer().get(key(key), PersistentDataType.INTEGER);
    }

    /** The tagged animals in the world. */
    List<LivingEntity> animals() {
        // An entity counts as one of the plug-in's animals only if it carries a double "food"
        // value. toList() returns an unmodifiable list.
        return world.getLivingEntities().stream()
                .filter(e -> e.getPersistentDataContainer().has(key("food"), PersistentDataType.DOUBLE)).toList();
    }

    LivingEntity spawnOne(String animal, int level) {
        List<LivingEntity> before = animals();
        run("ff spawn " + animal + " basic " + level + " 1");
        // Compares the animals before and after the command to find the spawned one. orElseThrow
        // fails the test if nothing appeared.
        return animals().stream().filter(a -> !before.contains(a)).findFirst().orElseThrow();
    }

    String read(String path) throws IOException {
        return Files.readString(dataFile(path).toPath());
    }
}
