/*
 * Checks tagged animals from the player's side. Each test builds its own Host on a temporary
 * directory, sometimes rewriting text in a bundled resource before enabling. It then spawns tagged
 * animals and uses the simulated player Steve to right-click entities, menu slots or blocks.
 * Results are read back from the animals' persistent data keys, the messages sent to Steve, the
 * item in his main hand and the entities left in the world. Host is a per-test field, so nothing
 * carries over between tests.
 */
package be.obtalia.farmfrenzy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityBreedEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AnimalTest {
    /**
     * JUnit gives each test a new temporary directory, and each Host is built on it, so no test
     * sees files another test wrote.
     */
    @TempDir
    Path dir;
    Host host;

    /**
     * The hand is emptied first because an item in hand turns the right-click into feeding,
     * watering, breeding or a token use instead of opening the menu; the result is null when no
     * menu opened.
     */
    private Inventory rightClickWithEmptyHand(Entity animal) {
        host.holdPlain(Material.AIR, 0);
        host.player.rightClickEntity(animal);
        return host.player.getOpenInventory();
    }

    /**
     * Both helpers strip formatting with Host.plain, so assertions compare the visible text; an
     * empty slot makes them throw NullPointerException.
     */
    private static List<String> lore(Inventory menu, int slot) {
        return Host.plain(menu.getItem(slot).getItemMeta().getLore());
    }

    private static String name(Inventory menu, int slot) {
        return Host.plain(menu.getItem(slot).getItemMeta().getDisplayName());
    }

    @Test
    void rightClickWithAnEmptyHandOpensTheMoodMenu() throws Exception {
        host = new Host(dir).enable();
        LivingEntity cow = host.spawnOne("cow", 1);
        // Thirst is set apart from the spawn value so slot 21 can be told apart: it shows
        // 9.0/20.0, while slot 11 shows the spawn food of 15.
        cow.getPersistentDataContainer().set(host.key("thirst"), PersistentDataType.DOUBLE, 9.0);
        cow.getPersistentDataContainer().set(host.key("candrop"), PersistentDataType.INTEGER, 0);

        Inventory menu = rightClickWithEmptyHand(cow);
        assertEquals("Cow (level 1)", Host.plain(menu.getTitle()));
        assertEquals(27, menu.getSize());
        assertEquals(List.of("This animal is calm"), lore(menu, 4));
        assertEquals(List.of("15.0/20.0"), lore(menu, 11));
        assertEquals(List.of("20.0/20.0"), lore(menu, 13));
        assertEquals(List.of("1.0/3.0"), lore(menu, 15));
        assertEquals(List.of("9.0/20.0"), lore(menu, 21));
        assertEquals(Material.EGG, menu.getItem(23).getType());
        assertEquals(Material.BARRIER, menu.getItem(3).getType());
        assertEquals(Material.GREEN_STAINED_GLASS_PANE, menu.getItem(5).getType());

        host.player.closeInventory();
        // Without farmfrenzy.gui the same click opens nothing, so the helper returns null.
        host.player.setPermission("farmfrenzy.gui", false);
        assertNull(rightClickWithEmptyHand(cow));
    }

    @Test
    void menuClicksOpenInfoAndPagedDropsAndAreCancelledWhileTracked() throws Exception {
        // Replaces the cow's two drops with 40 bone drops of amounts 1 to 40, each with chance 1,
        // so the paging and the percentages have known numbers.
        StringBuilder drops = new StringBuilder("          drops:\n");
        for (int i = 1; i <= 40; i++) drops.append("            ").append(i).append(":\n              item: BONE\n              amount: ")
                .append(i).append("\n              chance: 1\n");
        String leatherAndBeef = "            1:\n              item: LEATHER\n              amount: 1\n              chance: 50\n"
                + "            2:\n              item: BEEF\n              amount: 1\n              chance: 50\n";
        // The edit swaps the exact text of the default drops block, with its ten- and twelve-space
        // indentation, for the generated block.
        host = new Host(dir).edit("animals/cow.yml", "          drops:\n" + leatherAndBeef, drops.toString()).enable();
        rightClickWithEmptyHand(host.spawnOne("cow", 1));

        // Slot 26 of the mood menu opens the info menu, and the click is cancelled so the item
        // can't be taken.
        assertTrue(host.player.clickSlot(26, ClickType.LEFT).isCancelled());
        Inventory info = host.player.getOpenInventory();
        assertEquals("Cow (level 1) | Info", Host.plain(info.getTitle()));
        assertEquals("Breeding", name(info, 15));
        assertEquals(List.of("Breed it with golden_apple, for 1.0 babies"), lore(info, 15));
        assertEquals(List.of("Feed it apple, each gives 5.0 food"), lore(info, 11));

        // Slot 22 of the info menu opens the first drops page.
        assertTrue(host.player.clickSlot(22, ClickType.LEFT).isCancelled());
        Inventory page = host.player.getOpenInventory();
        assertTrue(Host.plain(page.getTitle()).endsWith("| Drops"), page.getTitle());
        assertEquals(54, page.getSize());
        assertEquals("1x bone", name(page, 9));
        // Each chance is shown against the total of all chances: 1 out of 40 × 1 = 2.5%.
        assertEquals(List.of("Chance: 2.5%"), lore(page, 9));
        assertEquals(Material.GREEN_DYE, page.getItem(50).getType());
        // The first page has a next button in slot 50 and no back button in slot 48.
        assertNull(page.getItem(48));

        host.player.clickSlot(50, ClickType.LEFT);
        page = host.player.getOpenInventory();
        // The second page starts with drop 37, so a page holds 36 drops (slots 9 to 44); only
        // drops 37 to 40 remain, and slot 13, the fifth item slot, stays empty.
        assertEquals("37x bone", name(page, 9));
        assertNull(page.getItem(13));
        assertEquals(Material.RED_DYE, page.getItem(48).getType());
        host.player.clickSlot(48, ClickType.LEFT);
        assertEquals("1x bone", name(host.player.getOpenInventory(), 9));
        // Clicks on other slots of these menus, right-clicks included, are cancelled too.
        assertTrue(host.player.clickSlot(0, ClickType.RIGHT).isCancelled());

        host.player.closeInventory();
        // An ordinary chest isn't tracked: the click goes through and the sunflower moves onto the
        // cursor.
        Inventory chest = Bukkit.createInventory(null, 9, "Chest");
        chest.setItem(0, new ItemStack(Material.SUNFLOWER));
        host.player.openInventory(chest);
        assertFalse(host.player.clickSlot(0, ClickType.LEFT).isCancelled());
        assertEquals(Material.SUNFLOWER, host.player.getItemOnCursor().getType());
    }

    @Test
    void feedWaterAndBreedItemsCareForTheAnimal() throws Exception {
        host = new Host(dir).enable();
        LivingEntity cow = host.spawnOne("cow", 1);
        cow.getPersistentDataContainer().set(host.key("food"), PersistentDataType.DOUBLE, 12.0);
        cow.getPersistentDataContainer().set(host.key("candrop"), PersistentDataType.INTEGER, 0);
        // A LUCK effect is added so the test can check that feeding clears it.
        cow.addPotionEffects(List.of(new org.bukkit.potion.PotionEffect(PotionEffectType.LUCK, 100, 1, false, false, false)));

        host.holdPlain(Material.APPLE, 5);
        assertTrue(host.player.rightClickEntity(cow).isCancelled());
        // Food 12 plus one apple's 5 gives 17; feeding also sets candrop back to 1.
        assertEquals(17, host.value(cow, "food"));
        assertEquals(1, host.intValue(cow, "candrop"));
        assertFalse(cow.hasPotionEffect(PotionEffectType.LUCK));
        assertEquals("Fed Cow (level 1) 5.0 food!", host.lastMessage());
        host.player.rightClickEntity(cow);
        // The second apple would give 22, but food is capped at 20.
        assertEquals(20, host.value(cow, "food"));
        host.player.rightClickEntity(cow);
        assertEquals("Cow (level 1) isn't hungry!", host.lastMessage());
        // Two of the five apples were used; the refused feed used none.
        assertEquals(3, host.player.getInventory().getItemInMainHand().getAmount());

        host.holdPlain(Material.WATER_BUCKET, 1);
        host.player.rightClickEntity(cow);
        // Thirst goes from its spawn value of 15 to 20 with one bucket, and the bucket leaves the
        // slot empty.
        assertEquals(20, host.value(cow, "thirst"));
        assertEquals("Gave Cow (level 1) 5.0 water!", host.lastMessage());
        assertNull(host.player.getInventory().getItem(0));

        host.holdPlain(Material.GOLDEN_APPLE, 2);
        host.player.rightClickEntity(cow);
        // The breed item puts the cow into love mode for 600 ticks.
        assertEquals(600, ((Animals) cow).getLoveModeTicks());
        assertEquals("Cow (level 1) wants to breed!", host.lastMessage());
        // With isfertile set to 0 the second golden apple is refused with the thirst message and
        // isn't used, so one of the two stays.
        cow.getPersistentDataContainer().set(host.key("isfertile"), PersistentDataType.INTEGER, 0);
        host.player.rightClickEntity(cow);
        assertEquals("This cow is too thirsty to breed!", host.lastMessage());
        assertEquals(1, host.player.getInventory().getItemInMainHand().getAmount());

        // Vanilla breeding items are off in the default config.
        host.holdPlain(Material.WHEAT, 1);
        assertTrue(host.player.rightClickEntity(cow).isCancelled());
        assertFalse(((Animals) cow).canBreed());
    }

    @Test
    void anAnimalLevelTokenReplacesTheAnimalByOneOfTheNewLevel() throws Exception {
        host = new Host(dir).enable();
        LivingEntity cow = host.spawnOne("cow", 1);
        // Holding two cow-upgrade tokens lets the test check that exactly one is used.
        host.hold("ff animalleveltoken give Steve cow-upgrade 2");

        assertTrue(host.player.rightClickEntity(cow).isCancelled());
        // The animal is replaced, not changed in place: the old entity is gone and a single level
        // 2 cow with 30 health takes its place.
        assertFalse(cow.isValid());
        LivingEntity raised = host.animals().get(0);
        assertEquals(1, host.animals().size());
        assertEquals(2, host.intValue(raised, "level"));
        assertEquals(30, raised.getHealth());
        assertEquals(1, host.player.getInventory().getItemInMainHand().getAmount());
        assertEquals("Your cow is now tier basic level 2!", host.lastMessage());
    }

    @Test
    void anAnimalLevelTokenThatDoesNotFitChangesNothing() throws Exception {
        // Adds two tokens to the file: cow-gold needs a gold cow, and cow-none leads to gold level
        // 2, which has no animal configuration.
        host = new Host(dir).edit("tokens/animalleveltoken.yml", "animalleveltokens:\n", "animalleveltokens:\n  2:\n    identifier: cow-gold\n    displayname: Gold\n"
                        + "    permission: farmfrenzy.use.animalleveltoken\n    item: DIAMOND\n    use-particle: TOTEM\n"
                        + "    use-sound: ENTITY_PLAYER_LEVELUP\n    animaltype: cow\n    tier-from: gold\n    level-from: 1\n"
                        + "    tier-to: gold\n    level-to: 2\n  3:\n    identifier: cow-none\n    displayname: None\n"
                        + "    permission: farmfrenzy.use.animalleveltoken\n    item: DIAMOND\n    use-particle: TOTEM\n"
                        + "    use-sound: ENTITY_PLAYER_LEVELUP\n    animaltype: cow\n    tier-from: basic\n    level-from: 1\n"
                        + "    tier-to: gold\n    level-to: 2\n").enable();
        // Each row is the clicked animal, the token to hold (null means keep the last one and
        // remove the permission) and the message expected.
        Object[][] cases = {
                {host.spawnOne("pig", 1), "cow-upgrade", "This token only works on a cow!"},
                {host.spawnOne("cow", 1), "cow-gold", "This token only works on a cow of tier gold!"},
                {host.spawnOne("cow", 2), "cow-upgrade", "This token only works on a cow of level 1!"},
                {host.spawnOne("cow", 1), "cow-none", "This animal couldn't be spawned, check its tier and level!"},
                {host.spawnOne("cow", 1), null, "You have no permission to use this animal level token!"},
        };
        for (Object[] c : cases) {
            if (c[1] != null) host.hold("ff animalleveltoken give Steve " + c[1] + " 1");
            else host.player.setPermission("farmfrenzy.use.animalleveltoken", false);
            assertTrue(host.player.rightClickEntity((Entity) c[0]).isCancelled());
            assertEquals(c[2], host.lastMessage());
            // A refused token keeps the animal and isn't used, so one token stays in hand.
            assertTrue(((Entity) c[0]).isValid());
            assertEquals(1, host.player.getInventory().getItemInMainHand().getAmount());
        }
        // Five tagged animals and five non-player entities in the world, so the failed cow-none
        // spawn left no untagged animal behind.
        assertEquals(5, host.animals().size());
        assertEquals(5, host.world.getLivingEntities().stream().filter(e -> e.getType() != EntityType.PLAYER).count());
    }

    @Test
    void aSpawnTokenSpawnsItsAnimalOnTheClickedBlock() throws Exception {
        host = new Host(dir).enable();
        host.hold("ff spawntoken give Steve cow 2");
        Block block = host.world.getBlockAt(3, 63, 3);

        // The spawn token works on the clicked block; the cow appears above it at the same x.
        assertTrue(host.player.rightClickBlock(block).isCancelled());
        LivingEntity cow = host.animals().get(0);
        assertEquals(EntityType.COW, cow.getType());
        assertEquals(1, host.intValue(cow, "level"));
        assertEquals(3, cow.getLocation().getBlockX());
        assertTrue(cow.getLocation().getY() > 63);
        assertEquals(1, host.player.getInventory().getItemInMainHand().getAmount());
    }

    @Test
    void aSpawnTokenIsRefusedWithoutPermissionInAWorldNotAllowedAndInAFullChunk() throws Exception {
        // The chunk limit is lowered to 1, so a single pig fills the chunk.
        host = new Host(dir).edit("config.yml", "max-animals-chunk: 10", "max-animals-chunk: 1").enable();
        host.hold("ff spawntoken give Steve cow 1");
        Object[][] cases = {
                {host.server.createWorld("nether").getBlockAt(3, 63, 3), "Animals can't be spawned in this world!"},
                {host.world.getBlockAt(3, 63, 3), "You have no permission to use this spawn token!"},
                {host.world.getBlockAt(3, 63, 3), "This chunk holds too many animals already!"},
        };
        for (Object[] c : cases) {
            // The permission is granted only for the chunk case, so the nether row shows that the
            // world check comes before the permission check.
            host.player.setPermission("farmfrenzy.use.spawntoken", c[1].toString().startsWith("This chunk"));
            if (c[1].toString().startsWith("This chunk")) host.spawnOne("pig", 1);
            assertTrue(host.player.rightClickBlock((Block) c[0]).isCancelled());
            assertEquals(c[1], host.lastMessage());
            assertEquals(1, host.player.getInventory().getItemInMainHand().getAmount());
        }
        // Only the pig from the chunk case remains; no token spawned an animal.
        assertEquals(1, host.animals().size());
    }

    @Test
    void breedingTwoTaggedAnimalsOfOneLevelSpawnsTaggedOffspring() throws Exception {
        host = new Host(dir).enable();
        Animals mother = (Animals) host.spawnOne("cow", 1);
        Animals father = (Animals) host.spawnOne("cow", 1);

        // The vanilla child is removed and replaced by tagged offspring.
        LivingEntity child = host.world.breed(mother, father, new ItemStack(Material.GOLDEN_APPLE));
        assertFalse(child.isValid());
        // Breed amount 1 plus the parents' lower fertility, 1.
        assertEquals(4, host.animals().size());
        assertTrue(host.animals().stream().allMatch(a -> host.intValue(a, "level") == 1));

        Animals plain = (Animals) host.world.spawnEntity(new Location(host.world, 2, 64, 2), EntityType.COW);
        // An untagged partner or an item that isn't the breed item gives no offspring.
        assertFalse(host.world.breed(mother, plain, new ItemStack(Material.GOLDEN_APPLE)).isValid());
        assertFalse(host.world.breed(mother, father, new ItemStack(Material.WHEAT)).isValid());
        assertEquals(4, host.animals().size());

        // Love mode set by the breed item leaves no bred-with item.
        assertFalse(host.world.breed(mother, father, null).isValid());
        // A null bred-with item still breeds, adding two more for six.
        assertEquals(6, host.animals().size());

        // A breed that another plug-in cancels gets no offspring.
        host.server.getPluginManager().registerEvents(new Listener() {
            @EventHandler(priority = EventPriority.LOWEST)
            public void cancel(EntityBreedEvent e) { e.setCancelled(true); }
        }, host.plugin);
        host.world.breed(mother, father, new ItemStack(Material.GOLDEN_APPLE));
        assertEquals(6, host.animals().size());
        // No "Could not pass event" line on the console shows that the plugin's listener handled
        // the cancelled breed without throwing.
        assertTrue(host.server.getConsoleSender().getMessages().stream().noneMatch(m -> m.startsWith("Could not pass event")));
    }

    @Test
    void naturalSpawnsAndLoadedChunksGetTaggedAnimals() throws Exception {
        // The first "enabled: false" followed by a tier line is turned on, and its chance raised
        // from 50 to 100 so replacement always happens.
        host = new Host(dir).edit("config.yml", "enabled: false\n    tier", "enabled: true\n    tier", "chance: 50", "chance: 100").enable();

        // A natural sheep spawn is removed and replaced by a tagged sheep.
        Entity natural = host.world.spawnNatural(new Location(host.world, 4, 64, 4), EntityType.SHEEP);
        assertFalse(natural.isValid());
        assertEquals(EntityType.SHEEP, host.animals().get(0).getType());

        // Block x 20 lies in chunk 1 (20 / 16 = 1), so loading chunk (1, 0) replaces the untagged
        // pig there but leaves the zombie.
        Entity plainPig = host.world.spawnEntity(new Location(host.world, 20, 64, 4), EntityType.PIG);
        Entity zombie = host.world.spawnEntity(new Location(host.world, 21, 64, 4), EntityType.ZOMBIE);
        assertTrue(plainPig.isValid());
        host.world.loadChunk(1, 0);
        assertFalse(plainPig.isValid());
        assertTrue(zombie.isValid());
        LivingEntity pig = host.animals().stream().filter(a -> a.getType() == EntityType.PIG).findFirst().orElse(null);
        assertNotNull(pig);
        assertEquals(1, host.intValue(pig, "level"));
    }

    @Test
    void aReplaceTierThatIsNotConfiguredLeavesTheVanillaAnimals() throws Exception {
        // Same switch as above but with tier gold, which the animal files don't configure.
        host = new Host(dir).edit("config.yml", "enabled: false\n    tier: basic", "enabled: true\n    tier: gold", "chance: 50", "chance: 100").enable();

        Entity natural = host.world.spawnNatural(new Location(host.world, 4, 64, 4), EntityType.SHEEP);
        Entity plainPig = host.world.spawnEntity(new Location(host.world, 20, 64, 4), EntityType.PIG);
        host.world.loadChunk(1, 0);
        assertTrue(natural.isValid());
        assertTrue(plainPig.isValid());
        // Exactly two non-player entities remain, so the originals were neither removed nor
        // doubled.
        assertEquals(2, host.world.getLivingEntities().stream().filter(e -> e.getType() != EntityType.PLAYER).count());
    }
}
