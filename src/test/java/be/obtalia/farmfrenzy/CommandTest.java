/*
 * Runs /ff and /farmfrenzy commands as Steve and as the console, and checks the plain-text
 * replies. It also checks the items left in Steve's inventory, the tagged animals spawned and the
 * tab completions offered. A new Host is enabled before every test. Host.run returns Steve's
 * messages, and the console helper collects only what the console was sent during one dispatch.
 */
package be.obtalia.farmfrenzy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandTest {
    @TempDir
    Path dir;
    Host host;

    /**
     * Runs before each test, so inventories, spawned animals and edited files never carry over.
     */
    @BeforeEach
    void start() throws Exception {
        host = new Host(dir).enable();
    }

    /**
     * Adds up amounts over every slot, so the result doesn't depend on which slots a stack landed
     * in; empty slots are null and skipped.
     */
    private int count(Material material) {
        int amount = 0;
        for (ItemStack item : host.player.getInventory().getContents()) {
            if (item != null && item.getType() == material) amount += item.getAmount();
        }
        return amount;
    }

    /**
     * Takes the console's message count before dispatching and returns the list from that count
     * on, leaving out messages sent earlier, such as during enabling.
     */
    private List<String> console(String commandLine) {
        List<String> messages = host.server.getConsoleSender().getMessages();
        int before = messages.size();
        host.server.dispatchCommand(host.server.getConsoleSender(), commandLine);
        return Host.plain(messages.subList(before, messages.size()));
    }

    @Test
    void spawnPutsTaggedAnimalsAtThePlayer() {
        // Arguments are type, tier, level and amount; the reply uses the plural for two.
        assertEquals(List.of("Spawned 2 cows!"), host.run("ff spawn cow basic 1 2"));

        List<LivingEntity> cows = host.animals();
        assertEquals(2, cows.size());
        for (LivingEntity cow : cows) {
            assertEquals(EntityType.COW, cow.getType());
            assertEquals("Cow (level 1)", Host.plain(cow.getCustomName()));
            // Level 1 basic cows start at 20 health, food and thirst 15, fertility and droprate 1,
            // both death tick counters at 0 and both flags at 1.
            assertEquals(20, cow.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
            assertEquals(20, cow.getHealth());
            assertEquals("basic", cow.getPersistentDataContainer().get(host.key("tier"), PersistentDataType.STRING));
            assertEquals(1, host.intValue(cow, "level"));
            assertEquals(15, host.value(cow, "food"));
            assertEquals(15, host.value(cow, "thirst"));
            assertEquals(1, host.value(cow, "fertility"));
            assertEquals(1, host.value(cow, "droprate"));
            for (String key : List.of("fooddeathticks", "thirstdeathticks")) assertEquals(0, host.intValue(cow, key));
            for (String key : List.of("isfertile", "candrop")) assertEquals(1, host.intValue(cow, key));
            // Spawned at the player's block, 0 and 0.
            assertEquals(0, cow.getLocation().getBlockX());
            assertEquals(0, cow.getLocation().getBlockZ());
        }
    }

    @Test
    void spawnReportsEachMissingOrInvalidArgumentAndAWorldNotAllowed() {
        // Each command is one word short of the next or has one invalid word, and gets exactly the
        // matching single message.
        Map<String, String> expected = Map.of(
                "ff spawn", "Specify an animal type!",
                "ff spawn dragon", "That animal type doesn't exist!",
                "ff spawn cow", "Specify an animal tier!",
                "ff spawn cow basic", "Specify an animal level!",
                "ff spawn cow basic one", "The animal level must be a number!",
                "ff spawn cow basic 1", "Specify an amount!",
                "ff spawn cow basic 1 two", "The amount must be a number!");
        expected.forEach((command, message) -> assertEquals(List.of(message), host.run(command), command));

        // In the nether world the spawn is refused before any animal appears.
        host.player.teleport(new Location(host.server.createWorld("nether"), 0, 64, 0));
        assertEquals(List.of("Animals can't be spawned in this world!"), host.run("ff spawn cow basic 1 1"));
        assertTrue(host.animals().isEmpty());

        // A tier or level that isn't configured spawns nothing, not even an untagged animal.
        host.player.teleport(new Location(host.world, 0.5, 64, 0.5));
        host.run("ff spawn cow gold 1 1");
        host.run("ff spawn cow basic 9 1");
        assertTrue(host.world.getLivingEntities().stream().noneMatch(e -> e.getType() == EntityType.COW));
    }

    @Test
    void enhancerGiveAndRemoveChangeTheNamedPlayersInventory() {
        // Enhancer arguments are player, type, tier, level and amount; the item carries its type
        // and level in persistent data.
        assertEquals(List.of("Gave 3 feedingbowls to Steve!"), host.run("ff enhancer give Steve feedingbowl basic 1 3"));
        ItemStack bowl = host.player.getInventory().getItem(0);
        assertEquals(Material.COMPOSTER, bowl.getType());
        assertEquals(3, bowl.getAmount());
        assertEquals("Feeding bowl (level 1)", Host.plain(bowl.getItemMeta().getDisplayName()));
        assertEquals("feedingbowl", bowl.getItemMeta().getPersistentDataContainer().get(host.key("enhancertype"), PersistentDataType.STRING));
        assertEquals(1, bowl.getItemMeta().getPersistentDataContainer().get(host.key("level"), PersistentDataType.INTEGER));

        assertEquals(List.of("Took 2 feedingbowls from Steve!"), host.run("ff enhancer remove Steve feedingbowl basic 1 2"));
        assertEquals(1, count(Material.COMPOSTER));
        // Adds a level 2 bowl, which is a barrel, to show that remove takes only stacks of the
        // named level.
        host.run("ff enhancer give Steve feedingbowl basic 2 1");
        // Removing one bowl gives the singular "a feedingbowl" form.
        assertEquals(List.of("Took a feedingbowl from Steve!"), host.run("ff enhancer remove Steve feedingbowl basic 1 1"));
        assertEquals(0, count(Material.COMPOSTER));
        assertEquals(1, count(Material.BARREL));

        // The console may give too; only player senders are told.
        assertEquals(List.of(), console("ff enhancer give Steve drinkingtrough basic 1 1"));
        assertEquals(1, count(Material.CAULDRON));
    }

    @Test
    void enhancerReportsEachMissingOrInvalidArgument() {
        // Map.ofEntries is used because eleven pairs is more than Map.of accepts.
        Map<String, String> expected = Map.ofEntries(
                Map.entry("ff enhancer", "Specify an action: give or remove!"),
                Map.entry("ff enhancer give", "Specify a player!"),
                Map.entry("ff enhancer give Alex", "That player is not online!"),
                Map.entry("ff enhancer give Steve", "Specify an enhancer type!"),
                Map.entry("ff enhancer give Steve lamp", "That enhancer type doesn't exist!"),
                Map.entry("ff enhancer give Steve feedingbowl", "Specify an enhancer tier!"),
                Map.entry("ff enhancer give Steve feedingbowl basic", "Specify an enhancer level!"),
                Map.entry("ff enhancer give Steve feedingbowl basic one", "The enhancer level must be a number!"),
                Map.entry("ff enhancer give Steve feedingbowl basic 1", "Specify an amount!"),
                Map.entry("ff enhancer give Steve feedingbowl basic 1 two", "The amount must be a number!"),
                Map.entry("ff enhancer take Steve feedingbowl basic 1 1", "That action doesn't exist, use give or remove!"));
        expected.forEach((command, message) -> assertEquals(List.of(message), host.run(command), command));
        // No error path put anything in the inventory.
        assertNull(host.player.getInventory().getItem(0));
    }

    @Test
    void eachTokenKindIsGivenAndRemoved() {
        // Keys are the subcommand and a token name; values are the item each token uses.
        Map<String, Material> tokens = Map.of("spawntoken cow", Material.EMERALD,
                "animalleveltoken cow-upgrade", Material.DIAMOND, "enhancerleveltoken feedingbowl-upgrade", Material.GOLD_NUGGET);
        tokens.forEach((token, material) -> {
            String[] words = token.split(" ");
            assertEquals(List.of("Gave 2 " + words[1] + " tokens to Steve!"), host.run("ff " + words[0] + " give Steve " + words[1] + " 2"));
            ItemStack item = host.player.getInventory().getItem(0);
            assertEquals(material, item.getType());
            // The tokentype value is the subcommand with "token" removed, e.g. "spawntoken" gives
            // "spawn".
            assertEquals(words[0].replace("token", ""), item.getItemMeta().getPersistentDataContainer().get(host.key("tokentype"), PersistentDataType.STRING));
            assertEquals(List.of("Took a " + words[1] + " token from Steve!"), host.run("ff " + words[0] + " remove Steve " + words[1] + " 1"));
            assertEquals(1, count(material));
            // The inventory is cleared so slot 0 holds the next kind's token.
            host.player.getInventory().clear();
            assertEquals(List.of("This token doesn't exist!"), host.run("ff " + words[0] + " give Steve nothing 1"));
            assertNull(host.player.getInventory().getItem(0));
        });
        assertEquals(List.of("Specify a token!"), host.run("ff spawntoken give Steve"));
        assertEquals(List.of("Specify an amount!"), host.run("ff spawntoken give Steve cow"));
        assertEquals(List.of("The amount must be a number!"), host.run("ff spawntoken give Steve cow many"));
    }

    @Test
    void helpDiscordAndPatreonShowTheirTexts() {
        // Only a known part of each text is checked, so colour codes and the rest of the text can
        // change.
        assertTrue(host.run("ff help").get(0).contains("/ff enhancer give <player> <type> <tier> <level> <amount>"));
        assertTrue(host.run("ff discord").get(0).contains("join our official discord!"));
        assertTrue(host.run("ff patreon").get(0).contains("feel free to support us"));
    }

    @Test
    void reloadRereadsLanguageFileAndTellsWhoRanIt() throws Exception {
        // The file is changed on disk while the plugin runs; the old text stays in use until
        // reload.
        host.edit("language.yml", "Specify an action: give or remove!", "Give or remove?");
        assertEquals(List.of("Specify an action: give or remove!"), host.run("ff enhancer"));

        assertEquals(List.of("FF >> Successfully reloaded FarmFrenzy V1.0"), host.run("ff reload"));
        assertEquals(List.of("Give or remove?"), host.run("ff enhancer"));
        // The console gets the same reload reply.
        assertEquals(List.of("FF >> Successfully reloaded FarmFrenzy V1.0"), console("ff reload"));
    }

    @Test
    void commandManagerReportsItsErrorPaths() {
        assertEquals(List.of("make sure to type a subcommand!"), host.run("ff"));
        assertEquals(List.of("you gave an invalid subcommand!"), host.run("ff fly"));
        // The console check comes before argument parsing.
        assertEquals(List.of("Only players can use this subcommand!"), console("ff spawn cow basic 1 1"));
        host.player.setPermission("farmfrenzy.spawn", false);
        // The long command name reaches the same subcommands, and a missing permission is reported
        // before any argument is read.
        assertEquals(List.of("You have no permission for this!"), host.run("farmfrenzy spawn cow basic 1 1"));
        // An unknown tier gives no item, and adding none fails inside the subcommand.
        assertEquals(List.of("An error has occurred while performing the command!"), host.run("ff enhancer give Steve feedingbowl gold 1 1"));
        assertTrue(host.animals().isEmpty());
    }

    @Test
    void tabCompletionAtEachArgument() {
        // A trailing space asks for the next, empty word; without one, the last word filters the
        // suggestions by prefix.
        Map<String, List<String>> expected = Map.ofEntries(
                Map.entry("ff ", List.of("animalleveltoken", "discord", "enhancer", "enhancerleveltoken", "help", "patreon", "reload", "spawn", "spawntoken")),
                Map.entry("ff sp", List.of("spawn", "spawntoken")),
                Map.entry("ff enhancer ", List.of("give", "remove")),
                Map.entry("ff spawn c", List.of("cat", "chicken", "cow")),
                Map.entry("ff spawntoken give ", List.of("Steve")),
                Map.entry("ff spawn cow ", List.of("basic")),
                Map.entry("ff enhancer give Steve ", List.of("Drinkingtrough", "Dropratebooster", "Feedingbowl", "Fertilitybooster")),
                Map.entry("ff spawn cow basic ", List.of("1", "2")),
                Map.entry("ff spawntoken give Steve ", List.of("cow")),
                Map.entry("ff animalleveltoken give Steve ", List.of("cow-upgrade")),
                Map.entry("ff enhancerleveltoken give Steve f", List.of("feedingbowl-upgrade")),
                Map.entry("ff enhancer give Steve feedingbowl ", List.of("basic")),
                Map.entry("ff spawn cow basic 1 ", List.of("<amount>")),
                Map.entry("ff spawntoken give Steve cow ", List.of("<amount>")),
                Map.entry("ff enhancer give Steve dropratebooster basic ", List.of("1", "2")),
                Map.entry("ff enhancer give Steve feedingbowl basic 1 ", List.of("<amount>")),
                Map.entry("ff enhancer give Steve feedingbowl basic 2", List.of("2")),
                // Words that name no animal type or tier get no suggestions of their own.
                Map.entry("ff spawn dragon ", List.of("Steve")),
                Map.entry("ff spawn dragon basic ", List.of("Steve")),
                Map.entry("ff spawn cow gold ", List.of()),
                Map.entry("ff enhancer give Steve feedingbowl gold ", List.of()),
                Map.entry("ff enhancer give Steve drinkingtrough gold ", List.of()),
                Map.entry("ff enhancer give Steve fertilitybooster gold ", List.of()),
                Map.entry("ff enhancer give Steve dropratebooster gold ", List.of()));
        expected.forEach((line, completions) -> assertEquals(completions, host.server.tabComplete(host.player, line), line));
    }
}
