/*
 * Loads one entity type's tier, level and drop settings from a configuration file into AnimalTier,
 * AnimalLevel and Drop objects, and spawns entities of that type with a chosen tier and level. The
 * constructor runs fillTierList, which calls fillLevelList for each tier, which calls fillDropList
 * for each level, so the whole tree is built once and kept in animalTierList. Tiers and levels
 * that fail to parse are reported to the console through sendError and left out of the list. spawn
 * later finds a tier by name and a level by number in that list, sets health and name, and writes
 * the animal's state into the entity's persistent data container.
 */
package be.obtalia.farmfrenzy.animals.types;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.animals.AnimalKeys;
import be.obtalia.farmfrenzy.animals.types.tiers.AnimalLevel;
import be.obtalia.farmfrenzy.animals.types.tiers.AnimalTier;
import be.obtalia.farmfrenzy.animals.types.tiers.Drop;
import be.obtalia.farmfrenzy.language.Printer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class AbstractAnimal {
    private final EntityType entityType;
    private final Printer printer;
    /**
     * Set by the constructor from the configuration. spawn searches it, and getAnimalTierList
     * hands out this same list.
     */
    private List<AnimalTier> animalTierList = new ArrayList<>();


    /**
     * The configuration needs a tiers section for this entity type. Without it, fillTierList
     * throws out of the constructor, because that section's getKeys call sits outside the loop's
     * try block.
     */
    public AbstractAnimal(EntityType entityType, final FarmFrenzy plugin, final FileConfiguration configuration) {
        this.entityType = entityType;
        this.printer = plugin.getPrinter();
        this.animalTierList = fillTierList(configuration);

    }

    //--methods--

    public List<AnimalTier> fillTierList(final FileConfiguration configuration) {
        final List<AnimalTier> animalTierList = new ArrayList<>();
        // The section path is the entity type name in lower case with underscores turned into
        // hyphens, followed by .tiers. For example, MUSHROOM_COW reads mushroom-cow.tiers.
        final ConfigurationSection animalKey = configuration.getConfigurationSection(entityType.toString().replaceAll("_", "-").toLowerCase() + ".tiers");

        // getKeys(false) gives only the direct children, so each key is one tier. A failure inside
        // the try skips just that tier and reports it with the exception's message.
        for (String tierKey : Objects.requireNonNull(animalKey.getKeys(false))) {
            try {
                final String tierName = animalKey.getString(tierKey + ".tier-name");
                // Numbers and booleans fall back to Bukkit's defaults (0 and false) when a key is
                // missing, so a missing value does not stop the tier from loading.
                final double startFood = animalKey.getDouble(tierKey + ".starting-food-value");
                final double maxFood = animalKey.getDouble(tierKey + ".max-food-value");
                final double decayFood = animalKey.getDouble(tierKey + ".decay-food-value");
                final double startThirst = animalKey.getDouble(tierKey + ".starting-thirst-value");
                final double maxThirst = animalKey.getDouble(tierKey + ".max-thirst-value");
                final double decayThirst = animalKey.getDouble(tierKey + ".decay-thirst-value");
                final double startFertility = animalKey.getDouble(tierKey + ".starting-fertility-value");
                final double maxFertility = animalKey.getDouble(tierKey + ".max-fertility-value");
                final double startDropRate = animalKey.getDouble(tierKey + ".starting-droprate-value");
                final double maxDropRate = animalKey.getDouble(tierKey + ".max-droprate-value");
                final boolean foodDeathTick = animalKey.getBoolean(tierKey + ".food-deathtick-enabled");
                final int foodDeathTickCount = animalKey.getInt(tierKey + ".food-deathtick-amount");
                final boolean thirstDeathtick = animalKey.getBoolean(tierKey + ".thirst-deathtick-enabled");
                final int thirstDeathTickCount = animalKey.getInt(tierKey + ".thirst-deathtick-amount");
                final boolean infertileEnabled = animalKey.getBoolean(tierKey + ".infertile-enabled");
                final boolean noDropsEnabled = animalKey.getBoolean(tierKey + ".nodrops-enabled");
                // Enhancer tier names are stored upper-cased, so gold in the file becomes GOLD.
                final List<String> enhancers = animalKey.getStringList(tierKey + ".enhancer-tiers").stream().map(String::toUpperCase).collect(Collectors.toList());

                // fillLevelList runs inside this try. A tier whose levels section is missing
                // throws there, and the whole tier is skipped. A single bad level is caught inside
                // fillLevelList, which leaves out only that level.
                AnimalTier animalTier = new AnimalTier(tierName, startFood, maxFood, decayFood, startThirst, maxThirst, decayThirst, startFertility, maxFertility,
                        startDropRate, maxDropRate, foodDeathTick, foodDeathTickCount, thirstDeathtick, thirstDeathTickCount, infertileEnabled,
                        noDropsEnabled, enhancers, fillLevelList(configuration, tierKey));
                animalTierList.add(animalTier);

            } catch (Exception e) {
                sendError(entityType, tierKey, e.getMessage());
            }
        }
        return animalTierList;
    }

    /**
     * Reads the levels section below one tier key, using the same entity-type path as
     * fillTierList. A required value that is missing or unknown throws an Exception whose message
     * names the field, such as breedsound, and sendError prints that message for the level.
     */
    public List<AnimalLevel> fillLevelList(final FileConfiguration configuration, final String tierKey) {
        final List<AnimalLevel> animalLevelList = new ArrayList<>();
        final ConfigurationSection levelKey = configuration.getConfigurationSection(entityType.toString().replaceAll("_", "-").toLowerCase() + ".tiers." + tierKey + ".levels");

        for (String key : Objects.requireNonNull(levelKey.getKeys(false))) {
            try {
                final String displayName = levelKey.getString(key + ".displayname");
                final double maxHealth = levelKey.getDouble(key + ".max-health");
                final int level = levelKey.getInt(key + ".level");
                final int price = levelKey.getInt(key + ".price");
                // Material.getMaterial returns null for an unknown name, so each item is checked
                // and turned into an exception with a field label.
                final Material breedItem = Material.getMaterial(levelKey.getString(key + ".breed-item"));
                if (breedItem == null) {
                    throw new Exception("breeditem");
                }
                final Material feedItem = Material.getMaterial(levelKey.getString(key + ".feed-item"));
                if (feedItem == null) {
                    throw new Exception("feeditem");
                }
                final Material thirstItem = Material.getMaterial(levelKey.getString(key + ".thirst-item"));
                if (thirstItem == null) {
                    throw new Exception("thirstitem");
                }
                final int breedAmount = levelKey.getInt(key + ".breed-item-amount");
                final int feedAmount = levelKey.getInt(key + ".feed-item-amount");
                final int thirstAmount = levelKey.getInt(key + ".thirst-item-amount");
                // Particle and Sound use enum valueOf, which throws for a name it doesn't know or
                // a null one. Each inner catch replaces that exception with one carrying the field
                // label.
                final Particle breedParticle;
                try {
                    breedParticle = Particle.valueOf(levelKey.getString(key + ".breed-particle"));
                } catch (Exception e) {
                    throw new Exception(" breedparticle");
                }
                final Sound breedSound;
                try {
                    breedSound = Sound.valueOf(levelKey.getString(key + ".breed-sound"));
                } catch (Exception e) {
                    throw new Exception("breedsound");
                }
                final Particle dropParticle;
                try {
                    dropParticle = Particle.valueOf(levelKey.getString(key + ".drop-particle"));
                } catch (Exception e) {
                    throw new Exception(" dropparticle");
                }
                final Sound dropSound;
                try {
                    dropSound = Sound.valueOf(levelKey.getString(key + ".drop-sound"));
                } catch (Exception e) {
                    throw new Exception("dropsound");
                }
                final Particle feedParticle;
                try {
                    feedParticle = Particle.valueOf(levelKey.getString(key + ".feed-particle"));
                } catch (Exception e) {
                    throw new Exception(" feedparticle");
                }
                final Sound feedSound;
                try {
                    feedSound = Sound.valueOf(levelKey.getString(key + ".feed-sound"));
                } catch (Exception e) {
                    throw new Exception("feedsound");
                }
                final Particle thirstParticle;
                try {
                    thirstParticle = Particle.valueOf(levelKey.getString(key + ".thirst-particle"));
                } catch (Exception e) {
                    throw new Exception("thirstparticle");
                }
                final Sound thirstSound;
                try {
                    thirstSound = Sound.valueOf(levelKey.getString(key + ".thirst-sound"));
                } catch (Exception e) {
                    throw new Exception("thirstsound");
                }
                final boolean dropsAllowed = levelKey.getBoolean(key + ".drops-enabled");
                // Drops are looked up by the full path from the configuration root, which points
                // at the same place as key plus .drops under levelKey. If that section is missing,
                // fillDropList throws outside its own try, and the catch below skips this level.
                final ConfigurationSection dropKey = configuration.getConfigurationSection(entityType.toString().replaceAll("_", "-").toLowerCase() +
                        ".tiers." + tierKey + ".levels." + key + ".drops");


                AnimalLevel animalLevel = new AnimalLevel(displayName, maxHealth, level, price, breedItem, feedItem, thirstItem, breedAmount, feedAmount, thirstAmount,
                        breedParticle, breedSound, dropParticle, dropSound, feedParticle, feedSound, thirstParticle, thirstSound, dropsAllowed, fillDropList(dropKey));
                animalLevelList.add(animalLevel);
            } catch (Exception e) {
                sendError(entityType, tierKey, key, e.getMessage());
            }
        }
        return animalLevelList;
    }

    /**
     * Builds one Drop per direct child of the section from its item, amount and chance. The first
     * entry with an unknown item name ends the loop: it is reported, and null is returned in place
     * of the list, and the level is then built with that null.
     */
    public List<Drop> fillDropList(final ConfigurationSection dropKey) {
        final List<Drop> dropList = new ArrayList<>();
        for (String key : Objects.requireNonNull(dropKey.getKeys(false))) {
            try {
                final Material material = Material.getMaterial(dropKey.getString(key + ".item"));
                if (material == null) {
                    throw new Exception("drops");
                }
                final int amount = dropKey.getInt(key + ".amount");
                // Amount and chance are read as whole numbers, and a missing one reads as 0.
                final int chance = dropKey.getInt(key + ".chance");

                Drop drop = new Drop(material, amount, chance);
                dropList.add(drop);
            } catch (Exception e) {
                sendError(getEntityType(), key, e.getMessage());
                return null;
            }
        }
        return dropList;
    }

    /**
     * Returns false when no tier name matches (compared ignoring case), when no level has the
     * given number, or when any exception occurs while spawning. True means the entity was spawned
     * and its data written. A non-null pdc makes the method copy the stored values instead of
     * starting fresh.
     */
    public boolean spawn(final String tierName, final int levelInt, final Location location, final PersistentDataContainer pdc, final AnimalKeys keys) {
        try {
            // findFirst takes the first match, so when two tier names differ only by case, the one
            // earlier in the list wins.
            AnimalTier animalTier = getAnimalTierList().stream().filter(tier -> tier.getTierName().equalsIgnoreCase(tierName)).findFirst().orElse(null);
            if (animalTier == null) {
                return false;
            }
            AnimalLevel animalLevel = animalTier.getAnimalLevelList().stream().filter(level -> level.getLevel() == levelInt).findFirst().orElse(null);
            if (animalLevel == null) {
                return false;
            }
            // Location.add changes the passed location itself, so once the tier and level are
            // found the caller's location is one block higher after this call.
            final LivingEntity entity = (LivingEntity) location.getWorld().spawnEntity(location.add(0, 1, 0), entityType);

            // The max-health attribute is only ever raised, never lowered. With a base of 10 and a
            // level max of 20, a modifier of +10 is added so the max becomes 20 before health is
            // set to 20.
            double currentMaxHealth = entity.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue();
            if (currentMaxHealth < animalLevel.getMaxHealth()) {
                entity.getAttribute(Attribute.GENERIC_MAX_HEALTH).addModifier(new AttributeModifier("maxhealth", animalLevel.getMaxHealth() - currentMaxHealth, AttributeModifier.Operation.ADD_NUMBER));
            }
            entity.setHealth(animalLevel.getMaxHealth());
            // The Printer builds the custom name from the level's display name and level number,
            // and the name is kept visible above the entity.
            entity.setCustomName(printer.getLevelDisplayname(animalLevel.getDisplayName(), animalLevel.getLevel()));
            entity.setCustomNameVisible(true);
            // With a source container, each of the ten keys is copied across with the same data
            // type. This carries over the tier, level, stats, both death-tick counters, and the
            // fertile and can-drop flags.
            if (pdc != null) {
                entity.getPersistentDataContainer().set(keys.getTierKey(),              PersistentDataType.STRING,  pdc.get(keys.getTierKey(),              PersistentDataType.STRING));
                entity.getPersistentDataContainer().set(keys.getLevelKey(),             PersistentDataType.INTEGER, pdc.get(keys.getLevelKey(),             PersistentDataType.INTEGER));
                entity.getPersistentDataContainer().set(keys.getFoodKey(),              PersistentDataType.DOUBLE,  pdc.get(keys.getFoodKey(),              PersistentDataType.DOUBLE));
                entity.getPersistentDataContainer().set(keys.getThirstKey(),            PersistentDataType.DOUBLE,  pdc.get(keys.getThirstKey(),            PersistentDataType.DOUBLE));
                entity.getPersistentDataContainer().set(keys.getFertilityKey(),         PersistentDataType.DOUBLE,  pdc.get(keys.getFertilityKey(),         PersistentDataType.DOUBLE));
                entity.getPersistentDataContainer().set(keys.getDroprateKey(),          PersistentDataType.DOUBLE,  pdc.get(keys.getDroprateKey(),          PersistentDataType.DOUBLE));
                entity.getPersistentDataContainer().set(keys.getFoodDeathTicksKey(),    PersistentDataType.INTEGER, pdc.get(keys.getFoodDeathTicksKey(),    PersistentDataType.INTEGER));
                entity.getPersistentDataContainer().set(keys.getThirstDeathTicksKey(),  PersistentDataType.INTEGER, pdc.get(keys.getThirstDeathTicksKey(),  PersistentDataType.INTEGER));
                entity.getPersistentDataContainer().set(keys.getIsFertileKey(),         PersistentDataType.INTEGER, pdc.get(keys.getIsFertileKey(),         PersistentDataType.INTEGER));
                entity.getPersistentDataContainer().set(keys.getCanDropKey(),           PersistentDataType.INTEGER, pdc.get(keys.getCanDropKey(),           PersistentDataType.INTEGER));
            } else {
                // Without a source container, the entity starts fresh. It gets the matched tier's
                // name in its configured case rather than the case of tierName, and the given
                // level. It also gets the tier's starting food, thirst, fertility and drop rate,
                // both death-tick counters at 0, and the fertile and can-drop flags at 1.
                entity.getPersistentDataContainer().set(keys.getTierKey(),              PersistentDataType.STRING,  animalTier.getTierName());
                entity.getPersistentDataContainer().set(keys.getLevelKey(),             PersistentDataType.INTEGER, levelInt);
                entity.getPersistentDataContainer().set(keys.getFoodKey(),              PersistentDataType.DOUBLE,  animalTier.getStartFood());
                entity.getPersistentDataContainer().set(keys.getThirstKey(),            PersistentDataType.DOUBLE,  animalTier.getStartThirst());
                entity.getPersistentDataContainer().set(keys.getFertilityKey(),         PersistentDataType.DOUBLE,  animalTier.getStartFertility());
                entity.getPersistentDataContainer().set(keys.getDroprateKey(),          PersistentDataType.DOUBLE,  animalTier.getStartDroprate());
                entity.getPersistentDataContainer().set(keys.getFoodDeathTicksKey(),    PersistentDataType.INTEGER, 0);
                entity.getPersistentDataContainer().set(keys.getThirstDeathTicksKey(),  PersistentDataType.INTEGER, 0);
                entity.getPersistentDataContainer().set(keys.getIsFertileKey(),         PersistentDataType.INTEGER, 1);
                entity.getPersistentDataContainer().set(keys.getCanDropKey(),           PersistentDataType.INTEGER, 1);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Console message for a failed level, naming the entity type in lower case, the tier key, the
     * level key and the field label carried by the exception message.
     */
    public void sendError(final EntityType entityType, final String tier, final String level, final String error) {
        Bukkit.getConsoleSender().sendMessage("[FarmFrenzy Error] tier" + tier + " is not configured correctly in " + entityType.toString().toLowerCase() + "'s tierlist! AnimalLevel " + level + " has a wrong: " + error);
    }

    /**
     * Variant without a level key, used when a whole tier or a drop entry fails to load.
     */
    public void sendError(final EntityType entityType, final String tier, final String error) {
        Bukkit.getConsoleSender().sendMessage("[FarmFrenzy Error] tier" + tier + " is not configured correctly in " + entityType.toString().toLowerCase() + "'s tierlist! It has a wrong: " + error);
    }

    //--getters--

    public List<AnimalTier> getAnimalTierList() {
        // Returns the field itself, so a caller that changes the list also changes what spawn
        // searches.
        return animalTierList;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    public Printer getPrinter() {
        return printer;
    }
}
