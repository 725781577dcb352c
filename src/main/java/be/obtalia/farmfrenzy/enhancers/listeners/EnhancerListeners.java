package be.obtalia.farmfrenzy.enhancers.listeners;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.enhancers.EnhancerManager;
import be.obtalia.farmfrenzy.enhancers.types.AbstractEnhancer;
import be.obtalia.farmfrenzy.enhancers.types.EnhancerType;
import be.obtalia.farmfrenzy.enhancers.types.tiers.EnhancerLevel;
import be.obtalia.farmfrenzy.enhancers.types.tiers.EnhancerTier;
import be.obtalia.farmfrenzy.language.Printer;
import be.obtalia.farmfrenzy.tokens.TokenManager;
import be.obtalia.farmfrenzy.tokens.types.EnhancerLevelToken;
import be.obtalia.farmfrenzy.tokens.types.TokenType;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles placing, breaking and token upgrades of enhancer blocks; every handler runs at LOWEST
 * priority and skips events that are already cancelled.
 */
public class EnhancerListeners implements Listener {

    private final EnhancerManager enhancerManager;
    private final TokenManager tokenManager;
    private final Printer printer;

    private final List<String> allowedWorldsList;

    public EnhancerListeners(FarmFrenzy farmFrenzy) {
        this.printer = farmFrenzy.getPrinter();
        this.enhancerManager = farmFrenzy.getEnhancerManager();
        this.tokenManager = farmFrenzy.getTokenManager();

        this.allowedWorldsList = farmFrenzy.getAllowedWorldsList();
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onEnhancerLevel(PlayerInteractEvent e) {
        // A right click on a block guarantees that getClickedBlock below returns a block.
        if(e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        //Check if right clicked with main hand
        if(e.getHand() != EquipmentSlot.HAND) return;

        Block block = e.getClickedBlock();
        Location location = block.getLocation();
        Player player = e.getPlayer();

        //Get the registered enhancer
        if(!enhancerManager.isRegisteredEnhancer(location)) return;
        AbstractEnhancer abstractEnhancer = enhancerManager.getRegisteredEnhancer(location);

        ItemStack item = e.getItem();
        if(item == null) return;

        //Check if item in hand has item meta
        if(!item.hasItemMeta()) return;
        ItemMeta meta = item.getItemMeta();

        //Check if item in hand is a FarmFrenzy Token
        if(!tokenManager.checkIfToken(meta)) return;
        // valueOf throws if the stored type string matches no TokenType; upper-casing lets
        // lower-case stored values match the constants.
        TokenType tokenType = TokenType.valueOf(tokenManager.getTokenTypeValue(meta).toUpperCase());
        String tokenName = tokenManager.getTokenNameValue(meta);

        //Get the enhancer level token
        EnhancerLevelToken token;
        // Only enhancer level tokens are handled here; any other token returns without cancelling,
        // so the click goes on as normal.
        switch(tokenType) {
            case ENHANCERLEVEL -> token = (EnhancerLevelToken) tokenManager.getToken(tokenName, TokenType.ENHANCERLEVEL);
            default -> {
                return;
            }
        }
        //Check if player has the required permission for the token
        String permission = token.getPermission();
        // Each failed check cancels the click and returns before the token is used up.
        if(!player.hasPermission(permission)) {
            printer.sendMessage(player, printer.getNopermissionEnhancerleveltoken());
            e.setCancelled(true); return;
        }

        //ENHANCER LEVEL TOKEN
        //Check if token is for this type of enhancer
        EnhancerType type = token.getAllowedType();
        if(type != abstractEnhancer.getEnhancerType()) {
            printer.sendMessage(player, printer.getEnhancerleveltokenWrongtype(type));
            e.setCancelled(true); return;
        }

        //Check if the enhancer is at the token's from tier
        String tierName = abstractEnhancer.getTierName();
        String tierFrom = token.getEnhancerTierFrom();
        // Tier is compared ignoring case and level exactly, so a token applies only to the single
        // tier and level it names as its start.
        if(!tierName.equalsIgnoreCase(tierFrom)) {
            printer.sendMessage(player, printer.getEnhancerleveltokenWrongtier(type, tierFrom));
            e.setCancelled(true); return;
        }

        //Check if the enhancer is at the token's from level
        int levelID = abstractEnhancer.getLevel();
        int levelFrom = token.getEnhancerLevelFrom();
        if(levelID != levelFrom) {
            printer.sendMessage(player, printer.getEnhancerleveltokenWronglevel(type, levelFrom));
            e.setCancelled(true); return;
        }

        String tierTo = token.getEnhancerTierTo();
        int levelTo = token.getEnhancerLevelTo();

        //Replace old enhancer with new enhancer and update block
        enhancerManager.unregisterEnhancer(player, type, location, tierName, levelID, false);
        enhancerManager.registerEnhancer(player, type, location, tierTo, levelTo, false);

        //Update the block's material to the new enhancer level
        EnhancerTier enhancerTier = enhancerManager.getEnhancerTier(type, tierTo);
        EnhancerLevel newLevel = enhancerManager.getEnhancerLevel(enhancerTier, levelTo);
        // The block takes the new level's material, which the break handler later compares
        // against.
        block.setType(newLevel.getMaterial());

        //Show effects after updating the enhancer
        showParticle(location, token.getParticle());
        playSound(location, token.getSound());

        // One token is used per upgrade; a stack of 1 drops to 0 and empties the hand.
        item.setAmount(item.getAmount() - 1);
        printer.sendMessage(player, printer.getEnhancerleveltokenSuccess(type, tierTo, levelTo));
    }

    /** Listener to register a FarmFrenzy enhancer when it's placed */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void registerEnhancerOnPlace(BlockPlaceEvent e) {
        // Items without meta cannot be enhancers and are placed as usual.
        ItemMeta meta = e.getItemInHand().getItemMeta();
        if(meta == null) return;
        //Check if item is an enhancer
        if(!enhancerManager.checkIfFarmFrenzyEnhancer(meta)) return;

        //Register the block as an enhancer with correct tier and level
        Player player = e.getPlayer();
        Block block = e.getBlock();

        //Check allowed worlds
        if(!checkIfWorldAllowed(block.getLocation())) {
            printer.sendMessage(player, printer.getPlaceErrorWorld());
            e.setCancelled(true); return;
        }

        String tierName = enhancerManager.getTierValue(meta);
        int level = enhancerManager.getLevelValue(meta);
        // valueOf throws if the stored type string matches no EnhancerType.
        EnhancerType enhancerType = EnhancerType.valueOf(enhancerManager.getEnhancerTypeValue(meta).toUpperCase());

        enhancerManager.registerEnhancer(player, enhancerType, block.getLocation(), tierName, level, true);
        printer.sendMessage(player, printer.getPlaceSuccess(e.getItemInHand().getItemMeta().getDisplayName()));
    }

    /** Listener to unregister a FarmFrenzy enhancer when it's destroyed */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void unregisterEnhancerOnBreak(BlockBreakEvent e) {
        Block block = e.getBlock();

        //If not registered: return
        AbstractEnhancer registeredEnhancer = enhancerManager.getRegisteredEnhancers().stream()
                        .filter(enhancer -> compareLocations(enhancer.getLocation(), block.getLocation()))
                        .findFirst().orElse(null);
        if(registeredEnhancer == null) return;

        EnhancerTier enhancerTier = enhancerManager.getEnhancerTier(registeredEnhancer.getEnhancerType(), registeredEnhancer.getTierName());
        EnhancerLevel enhancerLevel = enhancerManager.getEnhancerLevel(enhancerTier, registeredEnhancer.getLevel());

        //Check if the block is the same block type as enhancer type
        if(block.getType() != enhancerLevel.getMaterial()) return;
        Player player = e.getPlayer();

        //Unregister the block from registered enhancers
        enhancerManager.unregisterEnhancer(player, registeredEnhancer.getEnhancerType(), block.getLocation(), registeredEnhancer.getTierName(), registeredEnhancer.getLevel(), true);

        // Cancelling stops the normal drop; the block is cleared here and replaced by one enhancer
        // item that keeps its tier and level.
        e.setCancelled(true);
        block.setType(Material.AIR);
        //Drop the enhancer with correct tier and level
        ItemStack drop = enhancerManager.getEnhancerItemstack(registeredEnhancer.getEnhancerType(), registeredEnhancer.getTierName(), registeredEnhancer.getLevel(), 1);
        block.getWorld().dropItem(block.getLocation(), drop);
        printer.sendMessage(player, printer.getBrokeSuccess(drop.getItemMeta().getDisplayName()));
    }

    /** Compare 2 locations and return true if they are equal */
    private boolean compareLocations(Location l1, Location l2) {
        // Worlds are compared by reference, not by name.
        return l1.getBlockX() == l2.getBlockX() && l1.getBlockY() == l2.getBlockY() && l1.getBlockZ() == l2.getBlockZ()
                && l1.getWorld() == l2.getWorld();
    }

    /** Return true if the block is in an allowed world for placing */
    private boolean checkIfWorldAllowed(Location location) {
        String worldName = location.getWorld().getName();
        // Exact, case-sensitive name match; an empty list blocks enhancer placing in every world.
        return allowedWorldsList.stream().anyMatch(w -> w.equals(worldName));
    }

    private void showParticle(Location particleLoc, Particle particle) {
        // 10 particles, spread up to 1 block on each axis.
        particleLoc.getWorld().spawnParticle(particle, particleLoc, 10, 1, 1, 1);
    }

    private void playSound(Location soundLoc, Sound sound) {
        // Volume 1, pitch 8.
        soundLoc.getWorld().playSound(soundLoc, sound, 1, 8);
    }
}
