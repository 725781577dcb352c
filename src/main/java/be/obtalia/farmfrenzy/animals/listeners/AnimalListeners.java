/*
 * Drives player interaction with FarmFrenzy animals. It turns vanilla breeding of two tagged
 * animals into spawning of tagged offspring, and lets players feed, water, breed and upgrade
 * tagged animals by right-clicking them with configured items. It also spawns animals from spawn
 * tokens clicked on blocks, and locks and routes clicks in the mood menus. Per-animal data (tier,
 * level, food, thirst, fertility, drop flags) is read and written through AnimalManager, token
 * data through TokenManager, and player messages through Printer. The menu handlers share the menu
 * manager's player map: a player counts as in a menu while their UUID is a key there.
 */
package be.obtalia.farmfrenzy.animals.listeners;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.animals.AnimalManager;
import be.obtalia.farmfrenzy.animals.breeding.BreedingManager;
import be.obtalia.farmfrenzy.animals.types.AbstractAnimal;
import be.obtalia.farmfrenzy.animals.types.tiers.AnimalLevel;
import be.obtalia.farmfrenzy.animals.types.tiers.AnimalTier;
import be.obtalia.farmfrenzy.language.Printer;
import be.obtalia.farmfrenzy.tokens.TokenManager;
import be.obtalia.farmfrenzy.tokens.types.AnimalLevelToken;
import be.obtalia.farmfrenzy.tokens.types.SpawnToken;
import be.obtalia.farmfrenzy.tokens.types.TokenType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityBreedEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AnimalListeners implements Listener {

    private final AnimalManager animalManager;
    private final TokenManager tokenManager;
    private final Printer printer;
    private final List<String> allowedWorldsList;
    private final BreedingManager breedingManager;

    /**
     * Builds its own BreedingManager, so the vanilla-items switch is read from config when this
     * listener is constructed. The world list and managers are fetched from the plugin once and
     * kept.
     */
    public AnimalListeners(FarmFrenzy plugin) {
        this.printer = plugin.getPrinter();
        this.breedingManager = new BreedingManager(plugin);
        this.animalManager = plugin.getAnimalManager();
        this.tokenManager = plugin.getTokenManager();
        this.allowedWorldsList = plugin.getAllowedWorldsList();
    }

    @EventHandler
    public void onAnimalBreed(EntityBreedEvent e) {
        // An event that arrives cancelled also has its offspring entity removed, and none of the
        // FarmFrenzy spawning below runs.
        if (e.isCancelled()) {
            e.getEntity().remove();
            return;
        }
        //Only breed FF animals (+ same animal type + same tier and level)
        Entity mother = e.getMother();
        LivingEntity father = e.getFather();
        // A mixed pair, one tagged and one plain, loses its offspring but the event is not
        // cancelled. A pair of two plain animals matches neither this nor the block below, so
        // vanilla breeding proceeds as usual.
        if (animalManager.checkIfFarmFrenzyAnimal(mother) && !animalManager.checkIfFarmFrenzyAnimal(father)) {
            e.getEntity().remove();
        } else if (!animalManager.checkIfFarmFrenzyAnimal(mother) && animalManager.checkIfFarmFrenzyAnimal(father)) {
            e.getEntity().remove();
        }
        // Offspring are only multiplied when both parents are tagged and share both tier (compared
        // case-insensitively) and level.
        if (animalManager.checkIfFarmFrenzyAnimal(mother) && animalManager.checkIfFarmFrenzyAnimal(father)) {
            if (animalManager.getTierValue(mother).equalsIgnoreCase(animalManager.getTierValue(father))) {
                if (animalManager.getLevelValue(mother) == animalManager.getLevelValue(father)) {
                    // With vanilla items off, a FF pair bred with a vanilla item is cancelled
                    // before any FF offspring are spawned. Love mode set by the breed item leaves
                    // no bred-with item.
                    if (!breedingManager.isEnabledVanillaBreedingItems() && e.getBredWith() != null && breedingManager.isNaturalBreedingItem(mother.getType(), e.getBredWith().getType())) {
                        e.setCancelled(true);
                        return;
                    }
                    // The offspring's own type picks the animal config, while tier and level come
                    // from the mother; the equality checks above make them the father's values
                    // too.
                    Entity entity = e.getEntity();
                    AbstractAnimal abstractAnimal = animalManager.getAbstractAnimal(entity.getType());
                    String tier = animalManager.getTierValue(mother);
                    AnimalTier animalTier = animalManager.getAnimalTier(abstractAnimal, tier);
                    int level = animalManager.getLevelValue(mother);
                    AnimalLevel animalLevel = animalManager.getAnimalLevel(animalTier, level);
                    // Fertility values are doubles; the smaller of the two parents' values is
                    // truncated to an int. Example: fertilities 1.7 and 3.0 give a bonus of 1.
                    int fertilityBonus = (int) Math.min(animalManager.getFertilityValue(mother), animalManager.getFertilityValue(father));
                    // Spawns breedAmount plus the bonus tagged animals at the mother's location;
                    // breedAmount 2 with bonus 1 gives three spawns. The vanilla offspring is
                    // removed inside the loop, so with a total of zero the loop never runs and it
                    // stays.
                    for (int i = 1; i <= animalLevel.getBreedAmount() + fertilityBonus; i++) { //Add fertility to bonus
                        animalManager.spawn(entity.getType(), tier, level, e.getMother().getLocation());
                        e.getEntity().remove();
                    }
                }
            }
        }
    }

    @EventHandler
    public void onAnimalRightClick(PlayerInteractAtEntityEvent e) {
        // The interact event fires once per hand; handling only the main hand keeps one
        // right-click from feeding or consuming items twice.
        if (e.getHand() == EquipmentSlot.OFF_HAND) { return; }
        if (!(e.getRightClicked() instanceof LivingEntity)) { return; }
        LivingEntity animal = (LivingEntity) e.getRightClicked();
        Player player = e.getPlayer();
        if (!animalManager.checkIfFarmFrenzyAnimal(e.getRightClicked())) { return; }
        //Check config for item info
        EntityType type = animal.getType();
        AbstractAnimal abstractAnimal = animalManager.getAbstractAnimal(type);
        String tier = animalManager.getTierValue(animal);
        AnimalTier animalTier = animalManager.getAnimalTier(abstractAnimal, tier);
        int level = animalManager.getLevelValue(animal);
        AnimalLevel animalLevel = animalManager.getAnimalLevel(animalTier, level);
        //If holding nothing
        ItemStack itemInMainHand = player.getInventory().getItemInMainHand();
        // An empty hand opens the mood menu but does not return, so the checks below still run
        // against the empty hand.
        if (itemInMainHand.getType() == Material.AIR) {
            //Open menu if right clicked with nothing
            if (player.hasPermission("farmfrenzy.gui")) {
                animalManager.openMoodMenu(animal, player);
            }
        }
        //If holding FF token
        if (itemInMainHand.hasItemMeta() && tokenManager.checkIfToken(itemInMainHand.getItemMeta())) {
            ItemMeta meta = itemInMainHand.getItemMeta();
            // valueOf throws IllegalArgumentException if the stored type name, after upper-casing,
            // is not a TokenType constant.
            TokenType tokenType = TokenType.valueOf(tokenManager.getTokenTypeValue(meta).toUpperCase());
            String tokenName = tokenManager.getTokenNameValue(meta);
            // Only ANIMALLEVEL tokens are handled here; any other token type falls through to the
            // item checks below.
            if (tokenType == TokenType.ANIMALLEVEL) {
                // The token must match the animal on permission, type, tier (case-insensitive) and
                // level, checked in that order. The first mismatch sends its message, cancels the
                // interaction and leaves the token unused.
                AnimalLevelToken animalLevelToken = (AnimalLevelToken) tokenManager.getToken(tokenName, TokenType.ANIMALLEVEL);
                //Check for permission
                if(!player.hasPermission(animalLevelToken.getPermission())){
                    printer.sendMessage(player, printer.getNopermissionAnimalleveltoken());
                    e.setCancelled(true);
                    return;
                }
                //Same animal
                EntityType animalType = animalLevelToken.getAllowedType();
                if(animalType != animal.getType()){
                    printer.sendMessage(player, printer.getAnimalleveltokenWrongtype(animalType));
                    e.setCancelled(true);
                    return;
                }
                //Same tier
                String fromAnimalTier = animalLevelToken.getAnimalTierFrom();
                if(!animalManager.getTierValue(animal).equalsIgnoreCase(fromAnimalTier)){
                    printer.sendMessage(player, printer.getAnimalleveltokenWrongtier(animalType, fromAnimalTier));
                    e.setCancelled(true);
                    return;
                }
                //Same level
                int fromAnimalLevel = animalLevelToken.getAnimalLevelFrom();
                if(animalManager.getLevelValue(animal) != fromAnimalLevel){
                    printer.sendMessage(player, printer.getAnimalleveltokenWronglevel(animalType, fromAnimalLevel));
                    e.setCancelled(true);
                    return;
                }
                //Summon new animal
                String toAnimalTier = animalLevelToken.getAnimalTierTo();
                int toAnimalLevel = animalLevelToken.getAnimalLevelTo();
                // The upgraded animal is spawned before the old one is removed, so a failed spawn
                // leaves both the original animal and the token untouched.
                boolean summoned = animalManager.spawn(animalType, toAnimalTier, toAnimalLevel, animal.getLocation());
                if(!summoned){
                    printer.sendMessage(player, printer.getSpawnError());
                    e.setCancelled(true);
                    return;
                }
                animal.remove();
                // Consumes one token from the held stack; cancelling keeps the click from doing
                // anything else in vanilla.
                itemInMainHand.setAmount(itemInMainHand.getAmount()-1);
                printer.sendMessage(player, printer.getAnimalleveltokenSuccess(animalType, toAnimalTier, toAnimalLevel));
                e.setCancelled(true);
                return;
            }
        }
        //If holding right food item
        if (checkIfFoodItem(itemInMainHand.getType(), animalLevel.getFeedItem())) {
            double foodValue = animalManager.getFoodValue(animal);
            // Exact double comparison works here because stored values are capped with Math.min
            // below, which yields exactly the maximum once it is reached.
            if (foodValue == animalTier.getMaxFood()) {
                printer.sendMessage(player, printer.getAlreadyMaxfood(printer.getLevelDisplayname(animalLevel.getDisplayName(), animalLevel.getLevel())));
                e.setCancelled(true);
                return;
            }
            // Feeding resets the food death-tick counter, but only for tiers where food death
            // ticks are enabled.
            if (animalTier.isFoodDeathtickEnabled()) {
                animalManager.setFoodDeathticks(animal, 0);
            }
            double newValue = foodValue + animalLevel.getFeedItemAmount();
            // The sum is rounded half up to two decimals and then capped at the tier maximum.
            // Example: food 7.5 plus 3 with max 10 gives 10.5, stored as 10; 0.1 plus 0.2 is
            // stored as 0.30 rather than 0.30000000000000004.
            BigDecimal roundedNewValue = new BigDecimal(newValue).setScale(2, RoundingMode.HALF_UP);
            double minValue = Math.min(roundedNewValue.doubleValue(), animalTier.getMaxFood()); //Fix max value (+ decimals)
            animalManager.setFoodValue(animal, minValue);
            //Allow drops again (drops start at 50% food)
            double percentageFull = (animalManager.getFoodValue(animal) / animalTier.getMaxFood()) * 100;
            if (percentageFull >= 50) {
                animalManager.setCanDrop(animal, 1);
                animalManager.removeNoDropsPotionEffect(animal);
            }

            // One item is taken only after a successful feed; the max-food branch above returns
            // without consuming anything.
            itemInMainHand.setAmount(itemInMainHand.getAmount() - 1);
            showParticle(animal.getLocation(), animalLevel.getFeedParticle());
            playSound(animal.getLocation(), animalLevel.getFeedSound());
            printer.sendMessage(player, printer.getReplenishedFood(animalLevel.getFeedItemAmount(), printer.getLevelDisplayname(animalLevel.getDisplayName(), animalLevel.getLevel())));
            e.setCancelled(true);
            return;
        }
        //If holding right thirst item
        if (checkIfThirstItem(itemInMainHand.getType(), animalLevel.getThirstItem())) {
            // Same steps as feeding, applied to thirst: reset thirst death ticks if enabled, add
            // the amount, round to two decimals, cap at the tier maximum.
            double thirstValue = animalManager.getThirstValue(animal);
            if (thirstValue == animalTier.getMaxThirst()) {
                printer.sendMessage(player, printer.getAlreadyMaxthirst(printer.getLevelDisplayname(animalLevel.getDisplayName(), animalLevel.getLevel())));
                e.setCancelled(true);
                return;
            }
            if (animalTier.isThirstDeathtickEnabled()) {
                animalManager.setThirstDeathticks(animal, 0);
            }
            double newValue = thirstValue + animalLevel.getThirstItemAmount();
            BigDecimal roundedNewValue = new BigDecimal(newValue).setScale(2, RoundingMode.HALF_UP);
            double minValue = Math.min(roundedNewValue.doubleValue(), animalTier.getMaxThirst());
            animalManager.setThirstValue(animal, minValue);
            //Mark as fertile (fertile starts at 50% thirst)
            double percentageFull = (animalManager.getThirstValue(animal) / animalTier.getMaxThirst()) * 100;
            if (percentageFull >= 50) {
                animalManager.setIsFertile(animal, 1);
                animalManager.removeInfertilePotionEffect(animal);
            }

            itemInMainHand.setAmount(itemInMainHand.getAmount() - 1);
            showParticle(animal.getLocation(), animalLevel.getThirstParticle());
            playSound(animal.getLocation(), animalLevel.getThirstSound());
            printer.sendMessage(player, printer.getReplenishedThirst(animalLevel.getThirstItemAmount(), printer.getLevelDisplayname(animalLevel.getDisplayName(), animalLevel.getLevel())));
            e.setCancelled(true);
            return;
        }
        //If holding right breed item
        if (checkIfBreedItem(itemInMainHand.getType(), animalLevel.getBreedItem())) {
            // Checks the fertile flag that the thirst branch sets; an animal whose flag is 0
            // cannot be put into love mode with the breed item.
            if (animalManager.getIsFertile(animal) == 0) {
                printer.sendMessage(player, printer.getCannotBreed(animal.getType()));
                e.setCancelled(true);
                return;
            }
            // Love mode is set directly to 600 ticks, which is 30 seconds at the normal 20 ticks
            // per second. An entity that is not an Animals instance skips this and falls through
            // to the vanilla-item check.
            if (animal instanceof Animals) {
                ((Animals) animal).setLoveModeTicks(600);
                ((Animals) animal).setBreed(true);
                itemInMainHand.setAmount(itemInMainHand.getAmount() - 1);
                showParticle(animal.getLocation(), animalLevel.getBreedParticle());
                playSound(animal.getLocation(), animalLevel.getBreedSound());
                printer.sendMessage(player, printer.getWantsToBreed(printer.getLevelDisplayname(animalLevel.getDisplayName(), animalLevel.getLevel())));
                e.setCancelled(true);
                return;
            }
        }
        // Reached only when no FarmFrenzy branch above returned. With vanilla breeding items
        // disabled, a held vanilla breeding item is blocked and the breed flag cleared, so tagged
        // animals cannot enter love mode the vanilla way. A configured breed item that is also a
        // vanilla one is handled first by the breed branch.
        if(!breedingManager.isEnabledVanillaBreedingItems() && breedingManager.isNaturalBreedingItem(animal.getType(), itemInMainHand.getType())){
            e.setCancelled(true);
            ((Animals) animal).setBreed(false);
        }
    }

    @EventHandler
    public void onAnimalTokenClick(PlayerInteractEvent e) {
        // Spawn tokens are used by right-clicking a block with the main hand; other actions and
        // the off hand are ignored.
        if ((e.getAction() == Action.RIGHT_CLICK_BLOCK) && (e.getHand() == EquipmentSlot.HAND)) {
            Location location = e.getClickedBlock().getLocation();
            Player player = e.getPlayer();
            ItemStack itemStack = e.getItem();
            if (itemStack == null){
                return;
            }
            if (!itemStack.hasItemMeta()) { return; }
            //Check if allowed world
            ItemMeta meta = itemStack.getItemMeta();
            if (tokenManager.checkIfToken(meta)) {
                // The world check uses the clicked block's world and runs before the token type is
                // looked at.
                if(!checkIfWorldAllowed(location)){
                    printer.sendMessage(player, printer.getSpawnErrorWorld());
                    e.setCancelled(true);
                    return;
                }
                //Check type of token clicked
                TokenType tokenType = TokenType.valueOf(tokenManager.getTokenTypeValue(meta).toUpperCase());
                String tokenName = tokenManager.getTokenNameValue(meta);
                // Only SPAWN tokens have a case; other token types pass the world check and then
                // do nothing.
                switch (tokenType) {
                    case SPAWN:
                        SpawnToken spawnToken = (SpawnToken) tokenManager.getToken(tokenName, TokenType.SPAWN);
                        EntityType spawnType = spawnToken.getSpawnType();
                        String tier = spawnToken.getAnimalTier();
                        int level = spawnToken.getAnimalLevel();
                        //Check for permission
                        if(!player.hasPermission(spawnToken.getPermission())){
                            printer.sendMessage(player, printer.getNopermissionSpawntoken());
                            e.setCancelled(true);
                            return;
                        }
                        //Check for animal limit
                        if(animalManager.checkMaxAllowedAnimalsPerChunk(location)){
                            printer.sendMessage(player, printer.getSpawntokenAnimalLimit());
                            e.setCancelled(true);
                            return;
                        }
                        location = e.getClickedBlock().getLocation().add(0, 1, 0);
                        boolean spawned = animalManager.spawn(spawnType, tier, level, location);
                        // A failed spawn sends an error but neither cancels the event nor consumes
                        // the token.
                        if(!spawned){
                            //Check for spawn error
                            printer.sendMessage(player, printer.getSpawnError());
                            return;
                        }
                        //Display particles and sound
                        playSound(location, spawnToken.getSound());
                        showParticle(location, spawnToken.getParticle());

                        // One token is consumed only after a successful spawn; cancelling stops
                        // the vanilla use of the held item on the block.
                        itemStack.setAmount(itemStack.getAmount() - 1);
                        e.setCancelled(true);
                        break;
                }
            }
        }
    }

    @EventHandler
    private void onMoodMenuClose(InventoryCloseEvent e) {
        // Fires for every inventory close, so closing any inventory clears the player's menu
        // entry; removing an absent key does nothing.
        animalManager.getMenuManager().getPlayerMenuMap().remove(e.getPlayer().getUniqueId());
    }


    @EventHandler
    private void onMoodMenuClick(InventoryClickEvent e) {
        // Clicks outside the inventory window have no clicked inventory and are ignored.
        if (e.getClickedInventory() == null) {
            return;
        }
        //Prevent inventory item drop
        if (animalManager.getMenuManager().getPlayerMenuMap().containsKey(e.getWhoClicked().getUniqueId())) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    private void onMenuItemClick(InventoryClickEvent e) {
        if(e.getClickedInventory() == null) {
            return;
        }
        // Only plain left clicks navigate. The material in the clicked slot picks the menu to
        // open, and other materials do nothing beyond the cancel in onMoodMenuClick.
        if(e.getClick() == ClickType.LEFT){
            if (!animalManager.getMenuManager().getPlayerMenuMap().containsKey(e.getWhoClicked().getUniqueId())) {
                return;
            }
            ItemStack itemStack = e.getClickedInventory().getItem(e.getSlot());
            if(itemStack == null){
                return;
            }
            switch(itemStack.getType()){
                case SUNFLOWER:
                    animalManager.openInfoMenu((Player) e.getWhoClicked());
                    e.setCancelled(true);
                    break;
                case MAGMA_CREAM:
                    animalManager.openDropsMenu((Player) e.getWhoClicked());
                    e.setCancelled(true);
                    break;
                case GREEN_DYE:
                    animalManager.openNextDropsMenu((Player) e.getWhoClicked());
                    e.setCancelled(true);
                    break;
                case RED_DYE:
                    animalManager.openPreviousDropsMenu((Player) e.getWhoClicked());
                    e.setCancelled(true);
                    break;
            }
        }
    }

    /**
     * The three item checks are plain material equality; an empty hand matches only a configured
     * item of AIR.
     */
    private boolean checkIfBreedItem(Material inventory, Material target) {
        return inventory == target;
    }

    private boolean checkIfFoodItem(Material inventory, Material target) {
        return inventory == target;
    }

    private boolean checkIfThirstItem(Material inventory, Material target) {
        return inventory == target;
    }

    /**
     * Compares the world name exactly and case-sensitively against the configured list; an empty
     * list allows no world.
     */
    private boolean checkIfWorldAllowed(Location location) {
        String worldString = location.getWorld().getName();
        return allowedWorldsList.stream().anyMatch(s -> s.equals(worldString));
    }

    private void showParticle(Location location, Particle particle) {
        // Spawns ten particles, spread up to one block on each axis around the location.
        location.getWorld().spawnParticle(particle, location, 10, 1, 1, 1);
    }

    private void playSound(Location location, Sound sound) {
        location.getWorld().playSound(location, sound, 1f, 8f);
    }
}
