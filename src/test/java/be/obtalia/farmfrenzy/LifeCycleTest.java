/*
 * Tests each timed cycle by ticking the server to the start tick named in the class comment and
 * reading persistent data values. An enhancer is placed beside the player, where animals spawn.
 * farAway moves one animal 40 blocks off, so it serves as an unenhanced control next to an
 * enhanced one. Food and thirst start at 15, and the tests show a limit of 20. Falling below half
 * clears candrop or isfertile and adds LUCK or NIGHT_VISION. Rising back above half undoes both at
 * a later cycle.
 */
package be.obtalia.farmfrenzy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Cycles start at ticks 200 (food), 400 (thirst), 600 (drops) and 800 (breeding). */
class LifeCycleTest {
    @TempDir
    Path dir;
    Host host;

    /** Places an enhancer next to the player, where spawned animals stand. */
    private void placeEnhancer(String type) {
        // The block is (1, 64, 1), next to Steve at (0.5, 64, 0.5), where spawnOne's animals
        // appear.
        host.place("ff enhancer give Steve " + type + " basic 1 1", host.world.getBlockAt(1, 64, 1));
    }

    private LivingEntity farAway(LivingEntity animal) {
        // About 57 blocks from the enhancer, so it is treated as having no enhancer.
        animal.teleport(new Location(host.world, 40.5, 65, 40.5));
        return animal;
    }

    private void set(Entity animal, String key, double value) {
        animal.getPersistentDataContainer().set(host.key(key), PersistentDataType.DOUBLE, value);
    }

    private List<Material> dropsAt(Entity animal) {
        // A 0.1 search box counts only items lying exactly at the animal's spot. Animals are
        // therefore kept apart so each one's drops are counted separately.
        return host.world.getNearbyEntities(animal.getLocation(), 0.1, 0.1, 0.1).stream()
                .filter(e -> e instanceof Item).map(e -> ((Item) e).getItemStack().getType()).toList();
    }

    @Test
    void foodCycleDecaysFoodAndFeedingBowlsRefillTheirTiers() throws Exception {
        // The cow's tiers no longer include FB1, so the basic feeding bowl skips it and it only
        // decays.
        host = new Host(dir).edit("animals/cow.yml", "enhancer-tiers: [FB1, DT1, FE1, DR1]", "enhancer-tiers: [DT1]").enable();
        LivingEntity pig = host.spawnOne("pig", 1);
        LivingEntity fullPig = host.spawnOne("pig", 1);
        set(fullPig, "food", 19.5);
        LivingEntity cow = host.spawnOne("cow", 1);
        LivingEntity hungryPig = farAway(host.spawnOne("pig", 1));
        set(hungryPig, "food", 10);
        placeEnhancer("feedingbowl");

        // At tick 199 no food cycle has run, so the pig still has its starting 15.
        host.server.tick(199);
        assertEquals(15, host.value(pig, "food"));
        host.server.tick(1);
        // Near the bowl the pig gains a net 1 per cycle, from 15 to 16; fullPig's 19.5 + 1 is
        // capped at 20. The cow and the distant hungryPig just lose 1.
        assertEquals(16, host.value(pig, "food"));
        assertEquals(20, host.value(fullPig, "food"));
        assertEquals(14, host.value(cow, "food"));
        // 9 is below half of 20, so hungryPig loses candrop and gets LUCK.
        assertEquals(9, host.value(hungryPig, "food"));
        assertEquals(0, host.intValue(hungryPig, "candrop"));
        assertTrue(hungryPig.hasPotionEffect(PotionEffectType.LUCK));
        assertFalse(pig.hasPotionEffect(PotionEffectType.LUCK));

        // Back above half, as a feeding bowl brings it, the pig may drop again.
        set(hungryPig, "food", 15);
        // 1200 ticks cover at least one more food cycle, which reads 15 as above half.
        host.server.tick(1200);
        assertEquals(1, host.intValue(hungryPig, "candrop"));
        assertFalse(hungryPig.hasPotionEffect(PotionEffectType.LUCK));
    }

    @Test
    void thirstCycleDecaysThirstAndDrinkingTroughsRefill() throws Exception {
        host = new Host(dir).enable();
        LivingEntity cow = host.spawnOne("cow", 1);
        LivingEntity thirstyCow = farAway(host.spawnOne("cow", 1));
        set(thirstyCow, "thirst", 10);
        placeEnhancer("drinkingtrough");

        // The first thirst cycle: the cow near the trough goes from 15 to 16, and the distant one
        // drops from 10 to 9, below half.
        host.server.tick(400);
        assertEquals(16, host.value(cow, "thirst"));
        assertEquals(9, host.value(thirstyCow, "thirst"));
        assertEquals(0, host.intValue(thirstyCow, "isfertile"));
        assertTrue(thirstyCow.hasPotionEffect(PotionEffectType.NIGHT_VISION));
        assertEquals(1, host.intValue(cow, "isfertile"));

        // Back above half, as a drinking trough brings it, the cow is fertile again.
        set(thirstyCow, "thirst", 15);
        host.server.tick(1200);
        assertEquals(1, host.intValue(thirstyCow, "isfertile"));
        assertFalse(thirstyCow.hasPotionEffect(PotionEffectType.NIGHT_VISION));
    }

    @Test
    void animalsDieAfterTheSetNumberOfStarvingOrThirstyCycles() throws Exception {
        // Both cycles fall from 60 to 1, and the ticks used suggest one cycle every 20 ticks: food
        // from 200, thirst from 400.
        host = new Host(dir).edit("config.yml", "foodcycle: 60\n  thirstcycle: 60", "foodcycle: 1\n  thirstcycle: 1").enable();
        LivingEntity starving = host.spawnOne("cow", 1);
        set(starving, "food", 0);
        LivingEntity thirsty = farAway(host.spawnOne("cow", 1));
        set(thirsty, "thirst", 0);
        set(thirsty, "food", 20);

        host.server.tick(260);
        // Food cycles at 200, 220, 240 and 260 give 4 starving cycles; the fifth, at 280, kills
        // it.
        assertEquals(4, host.intValue(starving, "fooddeathticks"));
        assertTrue(starving.isValid());
        host.server.tick(20);
        assertFalse(starving.isValid());

        // Moves on to tick 460, where thirst cycles at 400, 420, 440 and 460 give 4; the one at
        // 480 kills it.
        host.server.tick(460 - 280);
        assertEquals(4, host.intValue(thirsty, "thirstdeathticks"));
        host.server.tick(20);
        assertFalse(thirsty.isValid());
    }

    @Test
    void dropCycleDropsTheDropRateInItemsAndBoostersRaiseIt() throws Exception {
        host = new Host(dir).enable();
        LivingEntity boosted = host.spawnOne("cow", 1);
        LivingEntity plain = farAway(host.spawnOne("cow", 1));
        LivingEntity barren = host.spawnOne("cow", 1);
        // Moved in the opposite direction, so neither its drops nor plain's share a spot or the
        // booster.
        barren.teleport(new Location(host.world, -40.5, 65, -40.5));
        // Below half of its food, the food cycle at tick 200 stops its drops.
        set(barren, "food", 8);
        placeEnhancer("dropratebooster");

        // At tick 599 the drop cycle has not run yet.
        host.server.tick(599);
        assertEquals(List.of(), dropsAt(boosted));
        host.server.tick(1);
        // The boosted cow's droprate is 2, so it drops two items, each leather or beef. The plain
        // cow at rate 1 drops one. The barren cow drops none, because the food cycle at 200
        // cleared its candrop.
        assertEquals(2, dropsAt(boosted).size());
        assertTrue(Set.of(Material.LEATHER, Material.BEEF).containsAll(dropsAt(boosted)));
        assertEquals(2, host.value(boosted, "droprate"));
        assertEquals(1, dropsAt(plain).size());
        assertEquals(List.of(), dropsAt(barren));
    }

    @Test
    void breedCycleGivesFertilityInBabiesAndBoostersRaiseIt() throws Exception {
        host = new Host(dir).enable();
        LivingEntity boosted = host.spawnOne("cow", 1);
        LivingEntity plain = farAway(host.spawnOne("cow", 1));
        placeEnhancer("fertilitybooster");

        // Fertility is the number of babies per cycle. The boosted cow has 2, which makes 3
        // animals below x 20. The plain cow has 1, which makes 2 near x 40. Babies are always
        // level 1.
        host.server.tick(800);
        assertEquals(2, host.value(boosted, "fertility"));
        assertEquals(3, host.animals().stream().filter(a -> a.getLocation().getX() < 20).count());
        assertEquals(2, host.animals().stream().filter(a -> a.getLocation().getX() > 20).count());
        assertTrue(host.animals().stream().allMatch(a -> host.intValue(a, "level") == 1));
        assertTrue(plain.isValid());
    }

    @Test
    void breedCycleNeverFillsAChunkPastItsLimit() throws Exception {
        // Two cows side by side would make two babies and 4 animals; the limit of 3 allows only
        // one.
        host = new Host(dir).edit("config.yml", "max-animals-chunk: 10", "max-animals-chunk: 3").enable();
        host.spawnOne("cow", 1);
        host.spawnOne("cow", 1);

        host.server.tick(800);
        assertEquals(3, host.animals().size());
    }

    @Test
    void noCycleRunsWhenAnAllowedWorldIsMissing() throws Exception {
        // Adds the world "farm", which the server doesn't have, to the allowed worlds.
        host = new Host(dir).edit("config.yml", "    - world\n", "    - world\n    - farm\n").enable();
        LivingEntity cow = host.spawnOne("cow", 1);

        host.server.tick(800);
        // Still the starting 15 after 800 ticks, so not even the food cycle at 200 ran.
        assertEquals(15, host.value(cow, "food"));
        assertTrue(Host.plain(host.server.getConsoleSender().getMessages())
                .contains("[FarmFrenzy Error] allowed worlds contains a world that doesn't exist!"));
    }
}
