/*
 * Loads three kinds of token definitions (spawn, animal level, enhancer level) from their plugin
 * configuration files into lists, builds tagged ItemStacks from those definitions, and recognises
 * such items later by their persistent data. The constructor creates the keys and then fills all
 * three lists; each fill method replaces its list with a new one, so calling it again reloads.
 * getTokenItemstack finds a definition through getToken and writes the lower-case type name and
 * the identifier under the TokenKeys keys, while checkIfToken, getTokenTypeValue and
 * getTokenNameValue read those same keys back. A bad config entry is skipped and reported through
 * sendError, and the load carries on.
 */
package be.obtalia.farmfrenzy.tokens;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.enhancers.types.EnhancerType;
import be.obtalia.farmfrenzy.language.Printer;
import be.obtalia.farmfrenzy.tokens.types.AbstractToken;
import be.obtalia.farmfrenzy.tokens.types.AnimalLevelToken;
import be.obtalia.farmfrenzy.tokens.types.EnhancerLevelToken;
import be.obtalia.farmfrenzy.tokens.types.SpawnToken;
import be.obtalia.farmfrenzy.tokens.types.TokenType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class TokenManager {


    /**
     * Each list is null until its fill method runs, and every fill assigns a new list instead of
     * clearing the old one.
     */
    private List<SpawnToken> spawnTokenList;
    private List<AnimalLevelToken> animalLevelTokenList;
    private List<EnhancerLevelToken> enhancerLevelTokenList;

    /**
     * The same key instances are used for writing tags in getTokenItemstack, reading them back,
     * and the checkIfToken test, so all three agree on what a token item carries.
     */
    private final TokenKeys tokenKeys;
    private final Printer printer;

    /**
     * Keys and printer are set first, then the three fill calls load each list from its own plugin
     * config. Each config must contain its top-level section (spawntokens, animalleveltokens,
     * enhancerleveltokens), because reading that section's keys happens outside the per-entry
     * error handling and would throw out of the constructor.
     */
    public TokenManager(FarmFrenzy plugin) {
        tokenKeys = new TokenKeys(plugin);
        printer = plugin.getPrinter();
        fillSpawnTokens(plugin.getSpawnTokenConfig());
        fillAnimalLevelTokens(plugin.getAnimalLevelTokenConfig());
        fillEnhancerLevelTokens(plugin.getEnhancerLevelTokenConfig());
    }

    /**
     * Returns null when no definition of this type matches tokenId; matching ignores case. The
     * stored name tag is the definition's own identifier, so asking for "COW" when the config says
     * "cow" tags the item "cow". The amount is applied last, after the meta has been written back.
     */
    public ItemStack getTokenItemstack(TokenType tokenType, String tokenId, int amount) {
        ItemStack itemStack;
        ItemMeta itemMeta;
        switch (tokenType) {
            case SPAWN -> {
                SpawnToken token = (SpawnToken) getToken(tokenId, TokenType.SPAWN);
                if (token == null) return null;
                itemStack = new ItemStack(token.getMaterial());
                // Adds a level-1 enchantment that the HIDE_ENCHANTS flag below removes from the
                // tooltip, so the item glints without listing an enchantment.
                if (token.isEnchanted()) {
                    itemStack.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 1);
                }
                itemMeta = itemStack.getItemMeta();
                itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                // The type tag is the enum name in lower case, for example SPAWN becomes "spawn";
                // checkIfToken needs both this tag and the name tag to be present.
                itemMeta.getPersistentDataContainer().set(tokenKeys.getTokenTypeKey(), PersistentDataType.STRING, tokenType.toString().toLowerCase());
                itemMeta.getPersistentDataContainer().set(tokenKeys.getTokenNameKey(), PersistentDataType.STRING, token.getIdentifier());
                // For spawn tokens both the display name and every lore line go through
                // getLevelDisplayname with the token's animal level; the two level token kinds use
                // it only for the name and pass lore lines through parseColorCodes.
                itemMeta.setDisplayName(printer.getLevelDisplayname(token.getDisplayName(), token.getAnimalLevel()));
                List<String> lore = new ArrayList<>();
                token.getLoreList().forEach(l -> lore.add(printer.getLevelDisplayname(l, token.getAnimalLevel())));
                itemMeta.setLore(lore);
                itemStack.setItemMeta(itemMeta);
                itemStack.setAmount(amount);
                return itemStack;
            }
            case ANIMALLEVEL -> {
                AnimalLevelToken token = (AnimalLevelToken) getToken(tokenId, TokenType.ANIMALLEVEL);
                if (token == null) return null;
                itemStack = new ItemStack(token.getMaterial());
                if (token.isEnchanted()) {
                    itemStack.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 1);
                }
                itemMeta = itemStack.getItemMeta();
                itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                itemMeta.getPersistentDataContainer().set(tokenKeys.getTokenTypeKey(), PersistentDataType.STRING, tokenType.toString().toLowerCase());
                itemMeta.getPersistentDataContainer().set(tokenKeys.getTokenNameKey(), PersistentDataType.STRING, token.getIdentifier());
                // The name is built with the target level from getAnimalLevelTo, not the starting
                // level.
                itemMeta.setDisplayName(printer.getLevelDisplayname(token.getDisplayName(), token.getAnimalLevelTo()));
                List<String> lore = new ArrayList<>();
                token.getLoreList().forEach(l -> lore.add(printer.parseColorCodes(l)));
                itemMeta.setLore(lore);
                itemStack.setItemMeta(itemMeta);
                itemStack.setAmount(amount);
                return itemStack;
            }
            case ENHANCERLEVEL -> {
                EnhancerLevelToken token = (EnhancerLevelToken) getToken(tokenId, TokenType.ENHANCERLEVEL);
                if (token == null) return null;
                itemStack = new ItemStack(token.getMaterial());
                if (token.isEnchanted()) {
                    itemStack.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 1);
                }
                itemMeta = itemStack.getItemMeta();
                itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                itemMeta.getPersistentDataContainer().set(tokenKeys.getTokenTypeKey(), PersistentDataType.STRING, tokenType.toString().toLowerCase());
                itemMeta.getPersistentDataContainer().set(tokenKeys.getTokenNameKey(), PersistentDataType.STRING, token.getIdentifier());
                // Built the same way as the animal level case, with the enhancer's target level
                // from getEnhancerLevelTo in the name.
                itemMeta.setDisplayName(printer.getLevelDisplayname(token.getDisplayName(), token.getEnhancerLevelTo()));
                List<String> lore = new ArrayList<>();
                token.getLoreList().forEach(l -> lore.add(printer.parseColorCodes(l)));
                itemMeta.setLore(lore);
                itemStack.setItemMeta(itemMeta);
                itemStack.setAmount(amount);
                return itemStack;
            }

        }
        // Reached only when tokenType is none of the three handled constants.
        return null;
    }

    /**
     * Returns the lower-case type tag that getTokenItemstack wrote, or null when the item has no
     * such tag; itemMeta must not be null.
     */
    public String getTokenTypeValue(ItemMeta itemMeta) {
        return itemMeta.getPersistentDataContainer().get(tokenKeys.getTokenTypeKey(), PersistentDataType.STRING);
    }

    /**
     * Returns the stored identifier, or null if absent; passing it with the matching type to
     * getToken gives the definition back.
     */
    public String getTokenNameValue(ItemMeta itemMeta) {
        return itemMeta.getPersistentDataContainer().get(tokenKeys.getTokenNameKey(), PersistentDataType.STRING);
    }

    /**
     * Linear search of the list for that type, comparing identifiers without regard to case and
     * taking the first match, so a later config entry with a duplicate identifier is never
     * returned. A null identifier matches nothing, and the result is null when nothing matches.
     */
    public AbstractToken getToken(String identifier, TokenType tokenType) {
        switch (tokenType) {
            case SPAWN -> {
                return spawnTokenList.stream().filter(token -> token.getIdentifier().equalsIgnoreCase(identifier)).findFirst().orElse(null);
            }
            case ANIMALLEVEL -> {
                return animalLevelTokenList.stream().filter(token -> token.getIdentifier().equalsIgnoreCase(identifier)).findFirst().orElse(null);
            }
            case ENHANCERLEVEL -> {
                return enhancerLevelTokenList.stream().filter(token -> token.getIdentifier().equalsIgnoreCase(identifier)).findFirst().orElse(null);
            }
        }
        return null;
    }

    // An item counts as a token only when it carries every token key.
    public boolean checkIfToken(ItemMeta itemMeta) {
        PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();
        // Each key is checked together with the data type it was registered with in TokenKeys, so
        // a tag stored under a different type does not count.
        return tokenKeys.getKeyMap().entrySet().stream().allMatch(entry -> dataContainer.has(entry.getKey(), entry.getValue()));
    }


    /**
     * Rebuilds spawnTokenList from the spawntokens section. Each entry is parsed in its own try
     * block, so a bad entry is logged through sendError, with the failing field's label as the
     * message, and skipped while the remaining entries still load.
     */
    public void fillSpawnTokens(FileConfiguration config) {
        spawnTokenList = new ArrayList<>();
        ConfigurationSection spawnTokenSection = config.getConfigurationSection("spawntokens");
        // Only the direct children of the section are taken, one per token entry.
        Set<String> spawnsList = spawnTokenSection.getKeys(false);
        for (String spawnId : Objects.requireNonNull(spawnsList)) {
            try {
                String identifier = spawnTokenSection.getString(spawnId + ".identifier");
                String displayName = spawnTokenSection.getString(spawnId + ".displayname");
                String requiredPermission = spawnTokenSection.getString(spawnId + ".permission");
                List<String> loreList = spawnTokenSection.getStringList(spawnId + ".lore-list");
                // An unknown item name leaves material null, which is reported as "material".
                Material material = Material.getMaterial(spawnTokenSection.getString(spawnId + ".item"));
                if (material == null) throw new Exception("material");
                // Absent values fall back to Bukkit defaults (false here, 0 for levels, null for
                // plain strings, an empty lore list), and none of these defaults cause the entry
                // to be skipped.
                boolean enchanted = spawnTokenSection.getBoolean(spawnId + ".enchanted");
                Particle particle;
                try {
                    // Particle and sound names are passed to valueOf exactly as written, so they
                    // must match the constant's case; a missing value or unknown name is reported
                    // as "particle" (or "sound" below).
                    particle = Particle.valueOf(spawnTokenSection.getString(spawnId + ".use-particle"));
                } catch (Exception e) {
                    throw new Exception("particle");
                }
                Sound sound;
                try {
                    sound = Sound.valueOf(spawnTokenSection.getString(spawnId + ".use-sound"));
                } catch (Exception e) {
                    throw new Exception("sound");
                }
                EntityType spawnAnimaltype;
                try {
                    // Unlike particle and sound, the animal type is upper-cased first, so "cow"
                    // resolves to COW; a missing value throws on toUpperCase and is reported as
                    // "animalType".
                    spawnAnimaltype = EntityType.valueOf(spawnTokenSection.getString(spawnId + ".animaltype").toUpperCase());
                } catch (Exception e) {
                    throw new Exception("animalType");
                }
                String spawnTier = spawnTokenSection.getString(spawnId + ".animaltier");
                int spawnLevel = spawnTokenSection.getInt(spawnId + ".animallevel");
                SpawnToken spawnToken = new SpawnToken(identifier, displayName, requiredPermission, loreList, material, enchanted, particle
                        , sound, spawnAnimaltype, spawnTier, spawnLevel);
                spawnTokenList.add(spawnToken);
            } catch (Exception e) {
                // The log line names the entry's config key, not its identifier field.
                sendError(TokenType.SPAWN, spawnId, e.getMessage());
            }
        }
    }

    /**
     * Follows the same per-entry pattern as fillSpawnTokens over the animalleveltokens section,
     * replacing the single tier and level with a from and a to pair.
     */
    public void fillAnimalLevelTokens(FileConfiguration config) {
        animalLevelTokenList = new ArrayList<>();
        ConfigurationSection animalLevelConf = config.getConfigurationSection("animalleveltokens");
        Set<String> animalLevelTokenSet = animalLevelConf.getKeys(false);
        for (String animalLevelToken : Objects.requireNonNull(animalLevelTokenSet)) {
            try {
                String identifier = animalLevelConf.getString(animalLevelToken + ".identifier");
                String displayname = animalLevelConf.getString(animalLevelToken + ".displayname");
                String lvlPermission = animalLevelConf.getString(animalLevelToken + ".permission");
                List<String> loreList = animalLevelConf.getStringList(animalLevelToken + ".lore-list");
                Material material = Material.getMaterial(animalLevelConf.getString(animalLevelToken + ".item"));
                if (material == null) throw new Exception("material");
                boolean enchanted = animalLevelConf.getBoolean(animalLevelToken + ".enchanted");
                Particle particle;
                try {
                    particle = Particle.valueOf(animalLevelConf.getString(animalLevelToken + ".use-particle"));
                } catch (Exception e) {
                    throw new Exception("particle");
                }
                Sound sound;
                try {
                    sound = Sound.valueOf(animalLevelConf.getString(animalLevelToken + ".use-sound"));
                } catch (Exception e) {
                    throw new Exception("sound");
                }
                EntityType entityType;
                try {
                    entityType = EntityType.valueOf(animalLevelConf.getString(animalLevelToken + ".animaltype").toUpperCase());
                } catch (Exception e) {
                    throw new Exception("animalType");
                }
                // Tiers are free strings and levels default to 0 when absent; the constructor
                // takes from-tier, from-level, to-tier, to-level in that order.
                String fromTier = animalLevelConf.getString(animalLevelToken + ".tier-from");
                String toTier = animalLevelConf.getString(animalLevelToken + ".tier-to");
                int fromLevel = animalLevelConf.getInt(animalLevelToken + ".level-from");
                int toLevel = animalLevelConf.getInt(animalLevelToken + ".level-to");
                AnimalLevelToken animalLeveltoken = new AnimalLevelToken(identifier, displayname, lvlPermission, loreList, material, enchanted,
                        particle, sound, entityType, fromTier, fromLevel, toTier, toLevel);
                animalLevelTokenList.add(animalLeveltoken);
            } catch (Exception e) {
                sendError(TokenType.ANIMALLEVEL, animalLevelToken, e.getMessage());
            }
        }
    }

    /**
     * Follows the same per-entry pattern over the enhancerleveltokens section, with an enhancer
     * type in place of the animal type.
     */
    public void fillEnhancerLevelTokens(FileConfiguration config) {
        enhancerLevelTokenList = new ArrayList<>();
        ConfigurationSection enhLevelConf = config.getConfigurationSection("enhancerleveltokens");
        Set<String> enhancerLevelTokenSet = enhLevelConf.getKeys(false);
        for (String enhancerLevelToken : Objects.requireNonNull(enhancerLevelTokenSet)) {
            try {
                String identifier = enhLevelConf.getString(enhancerLevelToken + ".identifier");
                String displayname = enhLevelConf.getString(enhancerLevelToken + ".displayname");
                String requiredPermission = enhLevelConf.getString(enhancerLevelToken + ".permission");
                List<String> loreList = enhLevelConf.getStringList(enhancerLevelToken + ".lore-list");
                Material material = Material.getMaterial(enhLevelConf.getString(enhancerLevelToken + ".item"));
                if (material == null) throw new Exception("material");
                boolean enchanted = enhLevelConf.getBoolean(enhancerLevelToken + ".enchanted");
                Particle particle;
                try {
                    particle = Particle.valueOf(enhLevelConf.getString(enhancerLevelToken + ".use-particle"));
                } catch (Exception e) {
                    throw new Exception("particle");
                }
                Sound sound;
                try {
                    sound = Sound.valueOf(enhLevelConf.getString(enhancerLevelToken + ".use-sound"));
                } catch (Exception e) {
                    throw new Exception("sound");
                }
                EnhancerType enhancerType;
                try {
                    // The enhancer type is upper-cased like the animal type, and any name outside
                    // the EnhancerType constants is reported as "enhancerType".
                    enhancerType = EnhancerType.valueOf(enhLevelConf.getString(enhancerLevelToken + ".enhancertype").toUpperCase());
                } catch (Exception e) {
                    throw new Exception("enhancerType");
                }
                // Read and passed in the same from-tier, from-level, to-tier, to-level order as
                // the animal level tokens.
                String fromTier = enhLevelConf.getString(enhancerLevelToken + ".tier-from");
                String toTier = enhLevelConf.getString(enhancerLevelToken + ".tier-to");
                int fromLevel = enhLevelConf.getInt(enhancerLevelToken + ".level-from");
                int toLevel = enhLevelConf.getInt(enhancerLevelToken + ".level-to");
                EnhancerLevelToken enhancerLeveltoken = new EnhancerLevelToken(identifier, displayname, requiredPermission, loreList, material, enchanted,
                        particle, sound, enhancerType, fromTier, fromLevel, toTier, toLevel);
                enhancerLevelTokenList.add(enhancerLeveltoken);
            } catch (Exception e) {
                // A failed entry leaves enhancerLevelTokenList without it, and getToken will
                // return null for its identifier.
                sendError(TokenType.ENHANCERLEVEL, enhancerLevelToken, e.getMessage());
            }
        }
    }

    /**
     * Logs to the console; entryKey is the entry's key for any token kind. For ANIMALLEVEL and
     * entry "cow1" with error "sound" the message names "animalleveltoken's configlist" and ends
     * "It has a wrong: sound".
     */
    public void sendError(TokenType tokenType, String entryKey, String error) {
        Bukkit.getConsoleSender().sendMessage("[FarmFrenzy Error] entry " + entryKey + " is not configured correctly in " + tokenType.toString().toLowerCase() + "token's configlist!" + " It has a wrong: " + error);
    }

    /**
     * Returns the live list rather than a copy; a later fillSpawnTokens assigns a new list, so a
     * reference taken earlier does not see the reload.
     */
    public List<SpawnToken> getSpawnTokenList() {
        return spawnTokenList;
    }

    /**
     * Same live-list behaviour as getSpawnTokenList, replaced by fillAnimalLevelTokens.
     */
    public List<AnimalLevelToken> getAnimalLevelTokenList() {
        return animalLevelTokenList;
    }

    /**
     * Same live-list behaviour, replaced by fillEnhancerLevelTokens.
     */
    public List<EnhancerLevelToken> getEnhancerLevelTokenList() {
        return enhancerLevelTokenList;
    }


}
