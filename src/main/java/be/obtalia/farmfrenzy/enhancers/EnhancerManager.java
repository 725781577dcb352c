/*
 * Keeps the registry of placed enhancers and the tier catalog for each enhancer type, and converts
 * between items, blocks and floating labels. At construction it loads placed enhancers from MySQL
 * or the JSON file, then parses each type's tiers and their levels from config. Registering and
 * unregistering look up the tier by name and the level by number, and key the enhancer by its
 * block-rounded location. They then update the in-memory list and, with MySQL, the database, play
 * effects, and spawn or remove a marker armor stand above the block. Items are tagged with the
 * three EnhancerKeys values so they can be recognised later.
 */
package be.obtalia.farmfrenzy.enhancers;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.enhancers.types.AbstractEnhancer;
import be.obtalia.farmfrenzy.enhancers.types.EnhancerType;
import be.obtalia.farmfrenzy.enhancers.types.tiers.EnhancerLevel;
import be.obtalia.farmfrenzy.enhancers.types.tiers.EnhancerTier;
import be.obtalia.farmfrenzy.language.Printer;
import be.obtalia.farmfrenzy.storage.DatabaseManager;
import be.obtalia.farmfrenzy.storage.JsonManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class EnhancerManager {
    private final List<EnhancerTier> feedingBowlTierList;
    private final List<EnhancerTier> drinkingTroughTierList;
    private final List<EnhancerTier> fertilityBoosterTierList;
    private final List<EnhancerTier> dropRateBoosterTierList;
    private final Printer printer;
    private final EnhancerKeys enhancerKeys;
    /**
     * Not final because a successful load replaces it with the list from storage. Entries are
     * matched by block-rounded location.
     */
    private List<AbstractEnhancer> registeredEnhancers;
    private final JsonManager jsonManager;
    private final DatabaseManager databaseManager;
    private final FarmFrenzy plugin;

    public EnhancerManager(FarmFrenzy plugin) {
        this.plugin = plugin;
        this.printer = plugin.getPrinter();
        this.jsonManager = plugin.getJsonManager();
        this.databaseManager = plugin.getDatabaseManager();
        this.enhancerKeys = new EnhancerKeys(plugin);
        this.registeredEnhancers = new ArrayList<>();
        // Placed enhancers are loaded before the tier lists are parsed, and the two loaders touch
        // only storage.
        if(plugin.isMysqlEnabled()) {
            loadEnhancersFromDatabase();
        } else {
            loadEnhancersFromJson();
        }
        // If a config lacks the '<type>.tiers' section, getKeys is called on null and construction
        // fails with a NullPointerException.
        this.feedingBowlTierList = fillTierList(plugin.getFeedingbowlConfig(), EnhancerType.FEEDINGBOWL);
        this.drinkingTroughTierList = fillTierList(plugin.getDrinkingtroughConfig(), EnhancerType.DRINKINGTROUGH);
        this.fertilityBoosterTierList = fillTierList(plugin.getFertilityboosterConfig(), EnhancerType.FERTILITYBOOSTER);
        this.dropRateBoosterTierList = fillTierList(plugin.getDroprateboosterConfig(), EnhancerType.DROPRATEBOOSTER);
    }

    private void loadEnhancersFromDatabase() {
        List<AbstractEnhancer> enhancers = databaseManager.retrieveEnhancersFromDatabase();
        // A null result keeps the empty list set in the constructor, so registeredEnhancers never
        // becomes null.
        if (enhancers != null) {
            this.registeredEnhancers = enhancers;
        }
    }

    private void loadEnhancersFromJson() {
        List<AbstractEnhancer> enhancers = jsonManager.retrieveEnhancersFromJsonFile();
        if (enhancers != null) {
            this.registeredEnhancers = enhancers;
        }
    }

    public String getTierValue(ItemMeta meta) {
        return meta.getPersistentDataContainer().get(enhancerKeys.getTierKey(), PersistentDataType.STRING);
    }

    /**
     * Unboxes the stored Integer, so a meta without the level key throws a NullPointerException;
     * check with checkIfFarmFrenzyEnhancer first.
     */
    public int getLevelValue(ItemMeta meta) {
        return meta.getPersistentDataContainer().get(enhancerKeys.getLevelKey(), PersistentDataType.INTEGER);
    }

    public String getEnhancerTypeValue(ItemMeta meta) {
        return meta.getPersistentDataContainer().get(enhancerKeys.getEnhancerTypeKey(), PersistentDataType.STRING);
    }

    /**
     * The query is rounded down to block coordinates before comparing, so any point inside the
     * block matches, e.g. (10.7, 64.2, -3.4) becomes (10, 64, -4). The world must match too.
     */
    public boolean isRegisteredEnhancer(Location loc) {
        return registeredEnhancers.stream().filter(en -> en.getLocation().equals(getRoundedLocation(loc))).findFirst().orElse(null) != null;
    }

    public AbstractEnhancer getRegisteredEnhancer(Location loc) {
        return registeredEnhancers.stream().filter(en -> en.getLocation().equals(getRoundedLocation(loc))).findFirst().orElse(null);
    }

    /**
     * True only when every key in the key map is present with its registered data type, so an item
     * carrying just some of the keys is rejected.
     */
    public boolean checkIfFarmFrenzyEnhancer(ItemMeta meta) {
        PersistentDataContainer data = meta.getPersistentDataContainer();
        return enhancerKeys.getKeyMap().entrySet().stream()
                .allMatch(entry -> data.has(entry.getKey(), entry.getValue()));
    }

    /**
     * Tier names match case-insensitively and the first match wins, so a later tier with a
     * duplicate name is never returned. Returns null for an unknown name.
     */
    public EnhancerTier getEnhancerTier(EnhancerType enhancerType, String tierName) {
        switch (enhancerType) {
            case FEEDINGBOWL:
                return feedingBowlTierList.stream().filter(tier -> tier.getTierName().equalsIgnoreCase(tierName)).findFirst().orElse(null);
            case DRINKINGTROUGH:
                return drinkingTroughTierList.stream().filter(tier -> tier.getTierName().equalsIgnoreCase(tierName)).findFirst().orElse(null);
            case FERTILITYBOOSTER:
                return fertilityBoosterTierList.stream().filter(tier -> tier.getTierName().equalsIgnoreCase(tierName)).findFirst().orElse(null);
            case DROPRATEBOOSTER:
                return dropRateBoosterTierList.stream().filter(tier -> tier.getTierName().equalsIgnoreCase(tierName)).findFirst().orElse(null);
            default:
                return null;
        }
    }

    /**
     * Level numbers must match exactly. Returns null if the tier has no such level, including when
     * every level entry failed to parse.
     */
    public EnhancerLevel getEnhancerLevel(EnhancerTier tier, int levelNumber) {
        return tier.getEnhancerLevelList().stream().filter(levelItem -> levelItem.getLevel() == levelNumber).findFirst().orElse(null);
    }

    /**
     * Does nothing if the tier or level is unknown. The stored enhancer gets the tier name as
     * written in config and the rounded location. Nothing checks for an existing entry at that
     * block before adding.
     */
    public void registerEnhancer(Player player, EnhancerType enhancerType, Location loc, String tierName, int itemLevel, boolean playEffects) {
        EnhancerTier enhancerTier = getEnhancerTier(enhancerType, tierName);
        if (enhancerTier == null) return;
        EnhancerLevel enhancerLevel = getEnhancerLevel(enhancerTier, itemLevel);
        if (enhancerLevel == null) return;
        Location cloneLoc = getRoundedLocation(loc);
        AbstractEnhancer registeredEnhancer = new AbstractEnhancer(enhancerTier.getTierName(),enhancerLevel.getLevel(), cloneLoc, enhancerType);

        this.registeredEnhancers.add(registeredEnhancer);
        // Without MySQL, only the in-memory list changes in this method.
        if(plugin.isMysqlEnabled()) databaseManager.saveEnhancerToDatabase(registeredEnhancer);

        if (playEffects) {
            playSound(player, cloneLoc, enhancerLevel.getSound());
            showBlockParticle(player, cloneLoc, enhancerLevel.getParticle());
        }
        // Passes the unrounded loc, which createEnhancerHologram shifts in place with add(). This
        // is the last step, so the shift does not affect anything above, but the caller's Location
        // object ends up moved by (0.5, 1, 0.5).
        createEnhancerHologram(loc, printer.getLevelDisplayname(enhancerLevel.getDisplayname(), enhancerLevel.getLevel()));
    }

    public void unregisterEnhancer(Player player, EnhancerType enhancerType, Location loc, String tierName, int itemLevel, boolean playEffects) {
        EnhancerTier enhancerTier = getEnhancerTier(enhancerType, tierName);
        if (enhancerTier == null) return;
        EnhancerLevel enhancerLevel = getEnhancerLevel(enhancerTier, itemLevel);
        if (enhancerLevel == null) return;
        Location cloneLoc = getRoundedLocation(loc);
        // Removes every entry at the rounded block, whatever its type or tier. The tier and level
        // are needed only for the sound, the particle and the label name.
        this.registeredEnhancers.removeIf(enhancer -> enhancer.getLocation().equals(cloneLoc));
        if(plugin.isMysqlEnabled()) databaseManager.removeEnhancerFromDatabase(cloneLoc);
        if (playEffects) {
            playSound(player, cloneLoc, enhancerLevel.getSound());
            showBlockParticle(player, cloneLoc, enhancerLevel.getParticle());
        }
        // The label is removed only if its name equals the one this level would display, so
        // passing a different tier or level leaves it standing.
        removeEnhancerHologram(loc, printer.getLevelDisplayname(enhancerLevel.getDisplayname(), enhancerLevel.getLevel()));
    }

    /**
     * Returns null for an unknown tier or level. Tags the item with the lowercased enum name, the
     * tier name from config and the level number, which checkIfFarmFrenzyEnhancer and the three
     * value readers expect.
     */
    public ItemStack getEnhancerItemstack(EnhancerType enhancerType, String tierName, int itemLevel, int amount) {
        EnhancerTier enhancerTier = getEnhancerTier(enhancerType, tierName);
        if (enhancerTier == null) return null;
        EnhancerLevel enhancerLevel = getEnhancerLevel(enhancerTier, itemLevel);
        if (enhancerLevel == null) return null;
        ItemStack enhancerItemstack = new ItemStack(enhancerLevel.getMaterial());
        ItemMeta meta = enhancerItemstack.getItemMeta();
        meta.getPersistentDataContainer().set(enhancerKeys.getEnhancerTypeKey(), PersistentDataType.STRING, enhancerType.toString().toLowerCase());
        meta.getPersistentDataContainer().set(enhancerKeys.getTierKey(), PersistentDataType.STRING, enhancerTier.getTierName());
        meta.getPersistentDataContainer().set(enhancerKeys.getLevelKey(), PersistentDataType.INTEGER, enhancerLevel.getLevel());
        meta.setDisplayName(printer.getLevelDisplayname(enhancerLevel.getDisplayname(), enhancerLevel.getLevel()));
        enhancerItemstack.setItemMeta(meta);
        enhancerItemstack.setAmount(amount);
        return enhancerItemstack;
    }

    /**
     * Floors each coordinate to its block and leaves yaw and pitch at zero, giving the key used
     * for every registry lookup.
     */
    private Location getRoundedLocation(Location loc) {
        return new Location(loc.getWorld(),loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
    }

    /**
     * Searches a 0.1-block box around the point half a block in and one block up, which is where
     * createEnhancerHologram spawns the stand. Returns the first marker armor stand found there.
     * The offset is applied to the exact coordinates given, so it hits the spawn point only for a
     * block-aligned location.
     */
    private ArmorStand getEnhancerMarker(Location location) {
        for(Entity entity : Objects.requireNonNull(location.getWorld()).getNearbyEntities(new Location(location.getWorld(),location.getX() + 0.5,location.getY() + 1,location.getZ() + 0.5), 0.1, 0.1, 0.1)) {
            if(entity instanceof ArmorStand) {
                if(((ArmorStand) entity).isMarker()) {
                    return (ArmorStand) entity;
                }
            }

        }
        return null;
    }


    private void removeEnhancerHologram(Location location, String name) {
        ArmorStand marker = getEnhancerMarker(location);
        if(marker == null) return;
        // The name check keeps a different marker stand that sits at the same spot from being
        // removed.
        if(!marker.getCustomName().equals(name)) return;
        marker.remove();

    }

    private void createEnhancerHologram(Location location, String displayname) {
        // location.add changes and returns the same Location, centring the stand on the block one
        // block above it.
        ArmorStand armorStand = (ArmorStand) location.getWorld().spawnEntity(location.add(0.5,1,0.5), EntityType.ARMOR_STAND);
        armorStand.setVisible(false);
        armorStand.setCustomName(displayname);
        armorStand.setCustomNameVisible(true);
        armorStand.setSmall(true);
        armorStand.setInvulnerable(true);
        armorStand.setGravity(false);
        armorStand.setBasePlate(false);
        // Marker mode removes the stand's hitbox, and getEnhancerMarker relies on this flag to
        // find the stand again.
        armorStand.setMarker(true);
    }


    public void showBlockParticle(Player player, Location loc, Particle particle) {
        // The particles are spawned in the world rather than for one player: 10 particles with 0.1
        // offset on each axis and 0.1 extra.
        loc.getWorld().spawnParticle(particle, loc, 10, 0.1, 0.1, 0.1, 0.1);
    }


    private void playSound(Player player, Location loc, Sound sound) {
        // Played at the location for nearby players, with volume 1 and pitch 8.
        loc.getWorld().playSound(loc, sound, 1, 8);
    }

    /**
     * Each child key under '<type>.tiers' is one tier. A tier whose values fail to read is skipped
     * with a console error. Bad levels are dropped one by one inside fillLevelList, so a tier can
     * survive with fewer levels or none.
     */
    private List<EnhancerTier> fillTierList(FileConfiguration configFile, EnhancerType enhancerType) {
        List<EnhancerTier> tempList = new ArrayList<>();
        ConfigurationSection section = configFile.getConfigurationSection(enhancerType.toString().toLowerCase() + ".tiers");
        for (String key : Objects.requireNonNull(section.getKeys(false))) {
            try{
                String tierName = section.getString(key + ".tier-name");
                // A missing enhancer-code makes toUpperCase throw, and the catch below reports the
                // whole tier as misconfigured.
                String enhancerCode = section.getString(key + ".enhancer-code").toUpperCase();
                tempList.add(new EnhancerTier(tierName, enhancerCode, fillLevelList(configFile, key, enhancerType)));
            } catch (Exception e) {
                sendError(enhancerType, key, e.getMessage());
            }
        }
        return tempList;
    }

    private List<EnhancerLevel> fillLevelList(FileConfiguration configFile, String tierNumber, EnhancerType enhancerType) {
        List<EnhancerLevel> tempList = new ArrayList<>();
        // tierNumber is the tier's config key, not its tier-name, so a key "tier1" gives the path
        // "feedingbowl.tiers.tier1.levels".
        ConfigurationSection section = configFile.getConfigurationSection(enhancerType.toString().toLowerCase() + ".tiers." + tierNumber + ".levels");
        for (String key : Objects.requireNonNull(section.getKeys(false))) {
            try{
                // getInt and getDouble return 0 for missing values, so an absent level, multiplier
                // or radius is not reported. Only material, particle and sound are checked.
                int level = section.getInt(key + ".level");
                String displayName = section.getString(key + ".displayname");
                double multiplier = section.getDouble(key + ".multiplier");
                int radius = section.getInt(key + ".radius");
                // An unknown material name gives null, which is rethrown so the console message
                // names 'material'.
                Material material = Material.getMaterial(section.getString(key + ".material"));
                if(material == null) throw new Exception("material");

                Particle particle;
                // valueOf throws on an unknown name. The inner catches rethrow with the field
                // name, so the console message says which field was wrong.
                try {particle = Particle.valueOf(section.getString(key + ".particle")); } catch (Exception e) { throw new Exception("particle"); }

                Sound sound;
                try {sound = Sound.valueOf(section.getString(key + ".sound")); } catch (Exception e) { throw new Exception("sound"); }

                tempList.add(new EnhancerLevel(displayName, level, multiplier, radius, material, particle, sound));
            } catch (Exception e) {
                // A bad level is skipped and the loop goes on to the next one.
                sendError(enhancerType, tierNumber, key, e.getMessage());
            }
        }
        return tempList;
    }


    /**
     * The four-argument overload reports one bad level inside a tier; the three-argument one below
     * reports a whole bad tier.
     */
    private void sendError(EnhancerType enhancerType, String tierNumber, String key, String wrongCategory) {
        Bukkit.getConsoleSender().sendMessage("[FarmFrenzy Error] Tier" + tierNumber + " is not configured correctly in " + enhancerType.toString().toLowerCase() + "'s tierlist! Enhancerlevel " + key + " has a wrong: " + wrongCategory);
    }

    private void sendError(EnhancerType enhancerType, String tierNumber, String wrongCategory) {
        Bukkit.getConsoleSender().sendMessage("[FarmFrenzy Error] Tier" + tierNumber + " is not configured correctly in " + enhancerType.toString().toLowerCase() + "'s tierlist! it has a wrong: " + wrongCategory);
    }

    public List<EnhancerTier> getFeedingBowlTierList() {
        return feedingBowlTierList;
    }

    public List<EnhancerTier> getDrinkingTroughTierList() {
        return drinkingTroughTierList;
    }

    public List<EnhancerTier> getFertilityBoosterTierList() {
        return fertilityBoosterTierList;
    }

    public List<EnhancerTier> getDropRateBoosterTierList() {
        return dropRateBoosterTierList;
    }

    /**
     * Returns the live list, so callers see and can change the registry directly.
     */
    public List<AbstractEnhancer> getRegisteredEnhancers() {
        return registeredEnhancers;
    }
}
