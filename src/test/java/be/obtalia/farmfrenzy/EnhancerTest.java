/*
 * Places, breaks and upgrades enhancer blocks as Steve. Each test checks the block type, the
 * marker armor stand that shows the name above the block, the items dropped, the message and the
 * held stack. A test may rewrite a token file before enabling. The last test checks that a placed
 * enhancer is still known after Host.restart, read back from enhancers.json.
 */
package be.obtalia.farmfrenzy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnhancerTest {
    @TempDir
    Path dir;
    Host host;

    /**
     * Gives the enhancer with the command, places it at (x, 64, 5) and asserts the placement went
     * through, so callers start from a registered enhancer.
     */
    private Block place(String giveCommand, int x) {
        Block block = host.world.getBlockAt(x, 64, 5);
        assertFalse(host.place(giveCommand, block).isCancelled());
        return block;
    }

    /** The name on the marker armor stand above the block, or null when there is none. */
    private String hologram(Block block) {
        // The stand must be exactly at the block's corner plus (0.5, 1, 0.5), centred one block
        // up; a stand anywhere else doesn't count.
        return host.world.getEntities().stream()
                .filter(e -> e instanceof ArmorStand stand && stand.isMarker())
                .filter(e -> e.getLocation().equals(block.getLocation().add(0.5, 1, 0.5)))
                .map(e -> Host.plain(e.getCustomName())).findFirst().orElse(null);
    }

    private List<ItemStack> drops() {
        // Every item entity in the world, which here means what breaking dropped.
        return host.world.getEntities().stream().filter(e -> e instanceof Item).map(e -> ((Item) e).getItemStack()).toList();
    }

    @Test
    void placingRegistersTheEnhancerWithItsHologram() throws Exception {
        host = new Host(dir).enable();
        // Two bowls are given so the test can see that placing used exactly one.
        Block block = place("ff enhancer give Steve feedingbowl basic 1 2", 5);

        assertEquals(Material.COMPOSTER, block.getType());
        assertEquals("Feeding bowl (level 1)", hologram(block));
        assertEquals("Placed Feeding bowl (level 1)!", host.lastMessage());
        assertEquals(1, host.player.getInventory().getItemInMainHand().getAmount());
    }

    @Test
    void placingInAWorldNotAllowedIsRefused() throws Exception {
        host = new Host(dir).enable();
        host.hold("ff enhancer give Steve feedingbowl basic 1 1");
        Block block = host.server.createWorld("nether").getBlockAt(5, 64, 5);

        assertTrue(host.player.placeBlock(block).isCancelled());
        // The block stays air and the item stays in hand when the world is refused.
        assertEquals(Material.AIR, block.getType());
        assertEquals("Enhancers can't be placed in this world!", host.lastMessage());
        assertEquals(1, host.player.getInventory().getItemInMainHand().getAmount());
    }

    @Test
    void breakingDropsTheEnhancerAndAnOrdinaryBlockBreaksAsUsual() throws Exception {
        host = new Host(dir).enable();
        // Cloned before placing, because placing lowers the held stack's amount, and the test
        // compares the drop with the item as given.
        ItemStack given = host.hold("ff enhancer give Steve drinkingtrough basic 2 1").clone();
        Block block = place("ff enhancer give Steve drinkingtrough basic 2 1", 5);

        assertTrue(host.player.breakBlock(block).isCancelled());
        assertEquals(Material.AIR, block.getType());
        // Breaking cancels the vanilla break, clears the block, removes the hologram and drops the
        // same item that was given, with its name and data.
        assertEquals(List.of(given), drops());
        assertNull(hologram(block));
        assertEquals("Broke Drinking trough (level 2)!", host.lastMessage());

        Block stone = host.world.getBlockAt(9, 64, 5);
        stone.setType(Material.STONE);
        // A block that isn't a registered enhancer breaks normally.
        assertFalse(host.player.breakBlock(stone).isCancelled());
        assertEquals(Material.AIR, stone.getType());
    }

    @Test
    void anEnhancerLevelTokenRaisesTheEnhancer() throws Exception {
        host = new Host(dir).enable();
        Block block = place("ff enhancer give Steve feedingbowl basic 1 1", 5);
        host.hold("ff enhancerleveltoken give Steve feedingbowl-upgrade 2");

        host.player.rightClickBlock(block);
        // Level 2 of the bowl is a barrel, so the upgrade changes the block type as well as the
        // hologram.
        assertEquals(Material.BARREL, block.getType());
        assertEquals("Feeding bowl (level 2)", hologram(block));
        assertEquals(1, host.player.getInventory().getItemInMainHand().getAmount());
        assertEquals("Your feedingbowl is now tier basic level 2!", host.lastMessage());

        // The registry now holds level 2, so breaking drops a level 2 bowl.
        host.player.breakBlock(block);
        assertEquals(Material.BARREL, drops().get(0).getType());
    }

    @Test
    void anEnhancerLevelTokenThatDoesNotFitChangesNothing() throws Exception {
        String head = "enhancerleveltokens:\n";
        // Reads the built token file, drops its header and copies the single entry as entry 2,
        // renamed feedingbowl-gold and requiring tier gold.
        String entry = Files.readString(Path.of("target/classes/tokens/enhancerleveltoken.yml")).substring(head.length());
        host = new Host(dir).edit("tokens/enhancerleveltoken.yml", head, head + entry.replace("  1:", "  2:")
                .replace("feedingbowl-upgrade", "feedingbowl-gold").replace("tier-from: basic", "tier-from: gold")).enable();
        Block trough = place("ff enhancer give Steve drinkingtrough basic 1 1", 1);
        Block levelTwo = place("ff enhancer give Steve feedingbowl basic 2 1", 3);
        Block bowl = place("ff enhancer give Steve feedingbowl basic 1 1", 5);
        // Rows are the clicked block, the give command for the token to hold (null means keep the
        // last token and remove the permission) and the message expected.
        Object[][] cases = {
                {trough, "ff enhancerleveltoken give Steve feedingbowl-upgrade 1", "This token only works on a feedingbowl!"},
                {levelTwo, "ff enhancerleveltoken give Steve feedingbowl-upgrade 1", "This token only works on a feedingbowl of level 1!"},
                {bowl, "ff enhancerleveltoken give Steve feedingbowl-gold 1", "This token only works on a feedingbowl of tier gold!"},
                {bowl, null, "You have no permission to use this enhancer level token!"},
        };
        for (Object[] c : cases) {
            Block block = (Block) c[0];
            Material before = block.getType();
            if (c[1] != null) host.hold((String) c[1]);
            else host.player.setPermission("farmfrenzy.use.enhancerleveltoken", false);
            Cancellable event = host.player.rightClickBlock(block);
            assertTrue(event.isCancelled());
            assertEquals(c[2], host.lastMessage());
            // A refused token leaves the block type as it was and isn't used.
            assertEquals(before, block.getType());
            assertEquals(1, host.player.getInventory().getItemInMainHand().getAmount());
        }
    }

    @Test
    void enhancersAreKeptAcrossARestart() throws Exception {
        host = new Host(dir).enable();
        Block block = place("ff enhancer give Steve fertilitybooster basic 1 1", 5);

        host.restart();
        // The registry is written to enhancers.json with the type name in capitals.
        assertTrue(host.read("enhancers.json").contains("\"enhancerType\": \"FERTILITYBOOSTER\""));
        host.player.breakBlock(block);
        // After the restart the block is still recognised: breaking names it and drops its moss
        // block item.
        assertEquals("Broke Fertility booster (level 1)!", host.lastMessage());
        assertEquals(Material.MOSS_BLOCK, drops().get(0).getType());
    }
}
