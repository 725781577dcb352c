/*
 * Keeps the registry of farm animal definitions, one per supported entity type, and reads and
 * writes the per-entity stats that the plugin stores in each entity's persistent data container.
 * The constructor registers thirteen types and then removes any named in the "disable-animals"
 * config list, so lookups, spawning and menus only see enabled types. Spawning is delegated to the
 * matching AbstractAnimal together with the shared AnimalKeys, which is how the stat getters later
 * find their values. The mood menu combines these stored stats with the tier and level definitions
 * looked up by the entity's stored tier name and level. Other methods count tagged animals per
 * chunk against a configured limit and add or remove long-lasting LUCK and NIGHT_VISION potion
 * effects.
 */
package be.obtalia.farmfrenzy.animals;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.animals.menus.MenuManager;
import be.obtalia.farmfrenzy.animals.menus.MoodType;
import be.obtalia.farmfrenzy.animals.types.AbstractAnimal;
import be.obtalia.farmfrenzy.animals.types.tiers.AnimalLevel;
import be.obtalia.farmfrenzy.animals.types.tiers.AnimalTier;
import be.obtalia.farmfrenzy.language.Printer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class AnimalManager {

    /**
     * Registered animal definitions in insertion order, holding at most one entry per EntityType;
     * disabled types are removed once in the constructor, and every lookup below scans this list.
     */
    private final List<AbstractAnimal> customAnimalClassList;
    private final Printer printer;
    private final AnimalKeys animalKeys;
    private final MenuManager menuManager;

    /**
     * Read once at construction, so later changes to the plugin's value are not seen here.
     */
    private final int maxAllowedAnimalsPerChunk;

    public AnimalManager(FarmFrenzy plugin) {
        this.printer = plugin.getPrinter();
        this.menuManager = plugin.getMenuManager();
        // One AnimalKeys instance is used both when spawning (it is passed to
        // AbstractAnimal.spawn) and when reading stats, so the same keys are written and read
        // back.
        this.animalKeys = new AnimalKeys(plugin);

        // Max animals per chunk from config
        this.customAnimalClassList = new ArrayList<>();
        this.maxAllowedAnimalsPerChunk = plugin.getMaxAllowedAnimalsPerChunk();
        FileConfiguration config = plugin.getConfig();

        // Get the disabled animals & Remove the disabled animals
        List<String> disableAnimalsList = config.getStringList("disable-animals");

        // The list must be filled before the disable loop runs, because that loop finds entries
        // through getAbstractAnimal, which searches this list.
        this.customAnimalClassList.add(new AbstractAnimal(EntityType.SHEEP, plugin, plugin.getSheepConfig()));
        this.customAnimalClassList.add(new AbstractAnimal(EntityType.COW, plugin, plugin.getCowConfig()));
        this.customAnimalClassList.add(new AbstractAnimal(EntityType.HORSE, plugin, plugin.getHorseConfig()));
        this.customAnimalClassList.add(new AbstractAnimal(EntityType.CAT, plugin, plugin.getCatConfig()));
        this.customAnimalClassList.add(new AbstractAnimal(EntityType.CHICKEN, plugin, plugin.getChickenConfig()));
        this.customAnimalClassList.add(new AbstractAnimal(EntityType.DONKEY, plugin, plugin.getDonkeyConfig()));
        this.customAnimalClassList.add(new AbstractAnimal(EntityType.FOX, plugin, plugin.getFoxConfig()));
        this.customAnimalClassList.add(new AbstractAnimal(EntityType.LLAMA, plugin, plugin.getLlamaConfig()));
        this.customAnimalClassList.add(new AbstractAnimal(EntityType.OCELOT, plugin, plugin.getOcelotConfig()));
        this.customAnimalClassList.add(new AbstractAnimal(EntityType.PANDA, plugin, plugin.getPandaConfig()));
        this.customAnimalClassList.add(new AbstractAnimal(EntityType.PIG, plugin, plugin.getPigConfig()));
        this.customAnimalClassList.add(new AbstractAnimal(EntityType.RABBIT, plugin, plugin.getRabbitConfig()));
        this.customAnimalClassList.add(new AbstractAnimal(EntityType.WOLF, plugin, plugin.getWolfConfig()));

        // Each name is upper-cased and turned into an EntityType, so "sheep" disables SHEEP. A
        // name with no EntityType constant throws and is ignored, and a valid type that was never
        // registered, such as ZOMBIE, yields null and removes nothing.
        disableAnimalsList.forEach(disabledAnimal -> {
            try {
                AbstractAnimal findAbstractAnimal = this.getAbstractAnimal(EntityType.valueOf(disabledAnimal.toUpperCase()));
                if (findAbstractAnimal != null) this.customAnimalClassList.remove(findAbstractAnimal);
            }
            catch (Exception ignored) { }
        });

    }

    /* PDC Setters and Getters */
    public double getFoodValue(Entity entity) {
        // The stored Double is unboxed to double, so the entity must carry this key; on an entity
        // without it the get returns null and unboxing throws NullPointerException. The same holds
        // for every getter below that returns a primitive.
        return entity.getPersistentDataContainer().get(this.animalKeys.getFoodKey(), PersistentDataType.DOUBLE);
    }

    public void setFoodValue(Entity entity, double foodValue) {
        entity.getPersistentDataContainer().set(this.animalKeys.getFoodKey(), PersistentDataType.DOUBLE, foodValue);
    }

    public double getThirstValue(Entity entity) {
        return entity.getPersistentDataContainer().get(this.animalKeys.getThirstKey(), PersistentDataType.DOUBLE);
    }

    public void setThirstValue(Entity entity, double thirstValue) {
        entity.getPersistentDataContainer().set(this.animalKeys.getThirstKey(), PersistentDataType.DOUBLE, thirstValue);
    }

    public double getFertilityValue(Entity entity) {
        return entity.getPersistentDataContainer().get(this.animalKeys.getFertilityKey(), PersistentDataType.DOUBLE);
    }

    public void setFertilityValue(Entity entity, double fertilityValue) {
        entity.getPersistentDataContainer().set(this.animalKeys.getFertilityKey(), PersistentDataType.DOUBLE, fertilityValue);
    }

    public void resetFertilityValue(Entity entity) {
        // Looks up the definition for the entity's type, then the tier named by its stored tier
        // value, and writes that tier's starting fertility back, so the type must be registered
        // and the stored tier name must match one of its tiers.
        this.setFertilityValue(entity, this.getAnimalTier(this.getAbstractAnimal(entity.getType()), this.getTierValue(entity)).getStartFertility());
    }

    public double getDroprateValue(Entity entity) {
        return entity.getPersistentDataContainer().get(this.animalKeys.getDroprateKey(), PersistentDataType.DOUBLE);
    }

    public void setDroprateValue(Entity entity, double dropRateValue) {
        entity.getPersistentDataContainer().set(this.animalKeys.getDroprateKey(), PersistentDataType.DOUBLE, dropRateValue);
    }

    public void resetDroprateValue(Entity entity) {
        // Same lookup chain as resetFertilityValue, but restores the tier's starting drop rate.
        this.setDroprateValue(entity, this.getAnimalTier(this.getAbstractAnimal(entity.getType()), this.getTierValue(entity)).getStartDroprate());
    }

    public int getLevelValue(Entity entity) {
        return entity.getPersistentDataContainer().get(this.animalKeys.getLevelKey(), PersistentDataType.INTEGER);
    }

    public String getTierValue(Entity entity) {
        return entity.getPersistentDataContainer().get(this.animalKeys.getTierKey(), PersistentDataType.STRING);
    }

    public int getFoodDeathticks(Entity entity) {
        return entity.getPersistentDataContainer().get(this.animalKeys.getFoodDeathTicksKey(), PersistentDataType.INTEGER);
    }

    public void setFoodDeathticks(Entity entity, int foodDeathTicks) {
        entity.getPersistentDataContainer().set(this.animalKeys.getFoodDeathTicksKey(), PersistentDataType.INTEGER, foodDeathTicks);
    }

    public void addFoodDeathTick(Entity entity) {
        int oldValue = this.getFoodDeathticks(entity);
        // Read-then-write increment: a stored count of 3 becomes 4. The counter is only ever
        // increased here; setFoodDeathticks is the way to reset it.
        entity.getPersistentDataContainer().set(this.animalKeys.getFoodDeathTicksKey(), PersistentDataType.INTEGER, oldValue+1);
    }

    public int getThirstDeathticks(Entity entity) {
        return entity.getPersistentDataContainer().get(this.animalKeys.getThirstDeathTicksKey(), PersistentDataType.INTEGER);
    }

    public void setThirstDeathticks(Entity entity, int thirstDeathTicks) {
        entity.getPersistentDataContainer().set(this.animalKeys.getThirstDeathTicksKey(), PersistentDataType.INTEGER, thirstDeathTicks);
    }

    public void addThirstDeathTick(Entity entity) {
        int oldValue = this.getThirstDeathticks(entity);
        entity.getPersistentDataContainer().set(this.animalKeys.getThirstDeathTicksKey(), PersistentDataType.INTEGER, oldValue+1);
    }

    public int getIsFertile(Entity entity) {
        // Flags are stored as integers; openMoodMenu treats only the value 1 as true.
        return entity.getPersistentDataContainer().get(this.animalKeys.getIsFertileKey(), PersistentDataType.INTEGER);
    }

    public void setIsFertile(Entity entity, int fertile) {
        entity.getPersistentDataContainer().set(this.animalKeys.getIsFertileKey(), PersistentDataType.INTEGER, fertile);
    }

    public int getCanDrop(Entity entity) {
        return entity.getPersistentDataContainer().get(this.animalKeys.getCanDropKey(), PersistentDataType.INTEGER);
    }

    public void setCanDrop(Entity entity, int canDrop) {
        entity.getPersistentDataContainer().set(this.animalKeys.getCanDropKey(), PersistentDataType.INTEGER, canDrop);
    }

    public boolean checkIfFarmFrenzyAnimal(Entity entity) {
        PersistentDataContainer pdc = entity.getPersistentDataContainer();
        // An entity counts as a plugin animal only if its container holds every key in the key map
        // with the matching data type; a single missing or differently typed key makes this false.
        return this.animalKeys.getKeyMap().entrySet().stream().allMatch(key -> (pdc.has(key.getKey(), key.getValue())));
    }

    public boolean checkMaxAllowedAnimalsPerChunk(Location location) {
        // True once the chunk has reached the limit, not only when it is exceeded: with a limit of
        // 10, exactly 10 tagged animals already returns true.
        return this.getAnimalsAmountForChunk(location) >= this.maxAllowedAnimalsPerChunk;
    }

    public int getAnimalsAmountForChunk(Location location) {
        // Counts only living entities in the location's chunk that pass checkIfFarmFrenzyAnimal,
        // so untagged vanilla animals and non-living entities are not counted.
        return Arrays.stream(location.getChunk().getEntities())
                .filter(entity -> entity instanceof LivingEntity)
                .filter(this::checkIfFarmFrenzyAnimal).collect(Collectors.toList()).size();
    }

    public boolean spawn(EntityType entityType, String animalTier, int level, Location location) {
        // Spawns with no container to pass on, by handing null to the full overload.
        return this.spawn(entityType, animalTier, level, location, null);
    }

    public boolean spawn(EntityType entityType, String animalTier, int level, Location location, PersistentDataContainer pdc) {
        AbstractAnimal abstractAnimal = this.getAbstractAnimal(entityType);

        // A type that was never registered or was disabled in config has no definition, so nothing
        // is spawned and false is returned.
        if (abstractAnimal == null) return false;

        return abstractAnimal.spawn(animalTier, level, location, pdc, this.animalKeys);
    }

    private MoodType generateMoodType(Entity entity, AnimalTier animalTier) {
        // Food and thirst are scaled to percentages of the tier maximums before comparing with the
        // fixed thresholds.
        double currentFoodPercentage = (this.getFoodValue(entity) / animalTier.getMaxFood()) * 100;
        double currentThirstPercentage = (this.getThirstValue(entity) / animalTier.getMaxThirst()) * 100;

        // Checks run from best mood to worst and the first match wins. With a maximum of 100, food
        // 80 and thirst 60 fails HAPPY but passes CALM; food 60 and thirst 55 gives TENSE; food 60
        // and thirst 40 gives ANGRY.
        if (currentFoodPercentage >= 75 && currentThirstPercentage >= 75) return MoodType.HAPPY;

        // One stat at 75% or more is enough for CALM, whatever the other stat is, so food 90 with
        // thirst 0 is still CALM.
        if (currentFoodPercentage >= 75 || currentThirstPercentage >= 75) return MoodType.CALM;

        if (currentFoodPercentage >= 50 && currentThirstPercentage >= 50) return MoodType.TENSE;

        return MoodType.ANGRY;
    }

    public void openMoodMenu(Entity entity, Player player) {
        AbstractAnimal abstractAnimal = this.getAbstractAnimal(entity.getType());

        if (abstractAnimal == null) return;

        // Entities that are not LivingEntity have no health to read, so the menu is shown 0 for
        // them.
        double entityHealth = 0;

        if (entity instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity) entity;
            entityHealth = livingEntity.getHealth();
        }

        String tierName = this.getTierValue(entity);
        int level = this.getLevelValue(entity);

        // The tier is matched by its name ignoring case and the level by its exact number, so the
        // stored tier and level must match a configured tier and level for the menu to be built.
        AnimalTier animalTier = this.getAnimalTier(abstractAnimal, tierName);
        AnimalLevel animalLevel = this.getAnimalLevel(animalTier, level);
        String levelDisplayName = printer.getLevelDisplayname(animalLevel.getDisplayName(), level);

        this.menuManager.openMoodMenu(
                player,
                entity,
                levelDisplayName,
                animalTier,
                animalLevel,
                entityHealth,
                this.getFoodValue(entity),
                this.getThirstValue(entity),
                this.getFertilityValue(entity),
                this.getDroprateValue(entity),
                this.getCanDrop(entity) == 1,
                this.getIsFertile(entity) == 1,
                this.generateMoodType(entity, animalTier));
    }

    public void openInfoMenu(Player player) {
        this.menuManager.openInfoMenu(player);
    }

    public void openDropsMenu(Player player) {
        this.menuManager.openDropsMenu(player);
    }

    public void openNextDropsMenu(Player player) {
        this.menuManager.openNextDropsMenu(player);
    }

    public void openPreviousDropsMenu(Player player) {
        this.menuManager.openPreviousDropsMenu(player);
    }

    public void addNoDropsPotionEffect(LivingEntity livingEntity) {
        List<PotionEffect> potionEffects = new ArrayList<>();
        // LUCK with amplifier 10, lasting Integer.MAX_VALUE ticks, not ambient, with particles and
        // icon shown; removeNoDropsPotionEffect removes every LUCK effect, not only one added
        // here.
        potionEffects.add(new PotionEffect(
                PotionEffectType.LUCK,
                Integer.MAX_VALUE,
                10,
                false,
                true,
                true
        ));
        livingEntity.addPotionEffects(potionEffects);
    }

    public void removeNoDropsPotionEffect(LivingEntity livingEntity) {
        livingEntity.removePotionEffect(PotionEffectType.LUCK);
    }

    public void addInfertilePotionEffect(LivingEntity livingEntity) {
        List<PotionEffect> potionEffects = new ArrayList<>();
        // Same settings as the LUCK effect but with NIGHT_VISION, and removeInfertilePotionEffect
        // likewise removes any NIGHT_VISION effect on the entity.
        potionEffects.add(new PotionEffect(
                PotionEffectType.NIGHT_VISION,
                Integer.MAX_VALUE,
                10,
                false,
                true,
                true
        ));
        livingEntity.addPotionEffects(potionEffects);
    }

    public void removeInfertilePotionEffect(LivingEntity livingEntity) {
        livingEntity.removePotionEffect(PotionEffectType.NIGHT_VISION);
    }

    public AbstractAnimal getAbstractAnimal(EntityType entityType) {
        // Linear scan that returns the first match, or null when the type was disabled or never
        // registered; since each type is added once, at most one entry can match.
        return this.customAnimalClassList.stream().filter(abstractAnimal -> abstractAnimal.getEntityType() == entityType).findFirst().orElse(null);
    }

    /**
     * The same lookup by the entity type's name, in any case. A name with no EntityType constant
     * also returns null.
     */
    public AbstractAnimal getAbstractAnimal(String entityTypeName) {
        try {
            return this.getAbstractAnimal(EntityType.valueOf(entityTypeName.toUpperCase()));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public AnimalTier getAnimalTier(AbstractAnimal abstractAnimal, String tierName) {
        // Compares tier names ignoring case, so "Gold" matches "gold"; a null tierName never
        // matches and null is returned.
        return abstractAnimal.getAnimalTierList().stream().filter(animalTier -> animalTier.getTierName().equalsIgnoreCase(tierName)).findFirst().orElse(null);
    }

    public AnimalLevel getAnimalLevel(AnimalTier animalTier, int level) {
        // Needs an exact level number; a level with no configured entry gives null.
        return animalTier.getAnimalLevelList().stream().filter(animalLevel -> animalLevel.getLevel() == level).findFirst().orElse(null);
    }

    public int getMaxAllowedAnimalsPerChunk(){
        return maxAllowedAnimalsPerChunk;
    }

    public List<AbstractAnimal> getCustomAnimalClassList() {
        // Returns the registry list itself, so changes made through it affect every lookup and
        // spawn here.
        return customAnimalClassList;
    }

    public MenuManager getMenuManager() {
        return menuManager;
    }
}
