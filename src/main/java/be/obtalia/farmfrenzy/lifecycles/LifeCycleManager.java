/*
 * Runs four repeating server tasks that track food, thirst, drop rate and fertility for tagged
 * animals in the configured worlds. Each cycle first changes values stored per entity through the
 * animal manager, then applies nearby enhancers of the matching type; the drop and breed cycles
 * then read those values to drop items or spawn offspring. Food and thirst decay each cycle, can
 * remove an animal after repeated empty cycles, and below half of the tier maximum they clear the
 * drop and fertility flags that the other two cycles check. The constructor schedules all four
 * tasks, and only when every allowed world name resolves to a loaded world.
 */
package be.obtalia.farmfrenzy.lifecycles;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.animals.AnimalManager;
import be.obtalia.farmfrenzy.animals.types.AbstractAnimal;
import be.obtalia.farmfrenzy.animals.types.tiers.AnimalLevel;
import be.obtalia.farmfrenzy.animals.types.tiers.AnimalTier;
import be.obtalia.farmfrenzy.enhancers.EnhancerManager;
import be.obtalia.farmfrenzy.enhancers.types.AbstractEnhancer;
import be.obtalia.farmfrenzy.enhancers.types.EnhancerType;
import be.obtalia.farmfrenzy.enhancers.types.tiers.EnhancerLevel;
import be.obtalia.farmfrenzy.enhancers.types.tiers.EnhancerTier;
import be.obtalia.farmfrenzy.language.Printer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class LifeCycleManager {
    private final EnhancerManager enhancerManager;
    private final AnimalManager animalManager;
    private final FarmFrenzy plugin;
    /**
     * World names scanned by the decay, reset, drop and breed passes; each entry is passed
     * straight to Bukkit.getWorld and dereferenced.
     */
    private final List<String> allowedWorldList;
    /**
     * Interval values are read from the config in seconds and multiplied by 20 when scheduled,
     * since Bukkit timers count in ticks (20 per second).
     */
    private final int foodInterval;
    private final int thirstInterval;
    private final int breedInterval;
    private final int dropInterval;
    /**
     * Handles returned by runTaskTimer for each cycle, one per cycle method.
     */
    private BukkitTask foodCycleTask;
    private BukkitTask thirstCycleTask;
    private BukkitTask dropCycleTask;
    private BukkitTask breedCycleTask;
    /**
     * Reads the managers, world list and intervals from the plugin, then starts the cycles. A
     * missing config key makes getInt return 0, which gives that timer a period of 0 ticks.
     */
    public LifeCycleManager(FarmFrenzy plugin){
        enhancerManager = plugin.getEnhancerManager();
        animalManager = plugin.getAnimalManager();
        Printer printer = plugin.getPrinter();
        allowedWorldList = plugin.getAllowedWorldsList();
        this.plugin = plugin;
        foodInterval = plugin.getConfig().getInt("intervals.foodcycle");
        thirstInterval = plugin.getConfig().getInt("intervals.thirstcycle");
        dropInterval = plugin.getConfig().getInt("intervals.dropcycle");
        breedInterval = plugin.getConfig().getInt("intervals.breedcycle");
        // The cycles call Bukkit.getWorld(name) without a null check, so they are started only if
        // every listed world is loaded now. Otherwise no task starts and only the console message
        // is sent.
        if(allowedWorldList.stream().allMatch(s -> Bukkit.getWorld(s) != null)){
            doFoodCycle();
            doThirstCycle();
            doDropCycle();
            doBreedCycle();
        }else{
            printer.sendConsoleMessage("[FarmFrenzy Error] allowed worlds contains a world that doesn't exist!");
        }
    }

    /**
     * First run after 200 ticks (10 seconds), then every foodInterval seconds. The other cycles
     * start at 400, 600 and 800 ticks, so their first runs are 10 seconds apart.
     */
    public void doFoodCycle(){
        foodCycleTask = new BukkitRunnable() {
            @Override
            public void run() {
                // Decay runs before feeding, so an animal next to a bowl loses food and then
                // regains the bowl's multiplier in the same run, capped at its tier maximum.
                lowerFoodFarmFrenzyAnimals();
                addFoodbowlValuesToAnimals();
            }
        }.runTaskTimer(plugin,200, foodInterval*20);
    }

    public void doThirstCycle(){
        thirstCycleTask = new BukkitRunnable() {
            @Override
            public void run() {
                // Same order as the food cycle: thirst decays first, and then troughs in range add
                // their multiplier back.
                lowerThirstFarmFrenzyAnimals();
                addDrinkingTroughValuesToAnimals();
            }
        }.runTaskTimer(plugin,400,thirstInterval*20);
    }

    public void doDropCycle(){
        dropCycleTask = new BukkitRunnable() {
            @Override
            public void run() {
                // Drop rates are reset first, so boosters add to a fresh value each run instead of
                // piling up across runs. The rate that doAnimalDrops reads is the reset value plus
                // every booster in range this run.
                resetDropratesEntities();
                addDroprateBoosterValuesToAnimals();
                doAnimalDrops();
            }
        }.runTaskTimer(plugin,600,dropInterval*20);
    }

    public void doBreedCycle(){
        breedCycleTask = new BukkitRunnable() {
            @Override
            public void run() {
                // Reset-then-boost, as in the drop cycle. The boosted fertility is read by
                // doAutoBreed only when auto breeding is enabled; otherwise the values are still
                // refreshed but nothing spawns.
                resetFertilityEntities();
                addFertilityBoosterValuesToAnimals();
                if(plugin.isAutoBreedingEnabled()){
                    doAutoBreed();
                }
            }
        }.runTaskTimer(plugin,800,breedInterval*20);
    }

    /**
     * For each tagged animal of a known type, drops one random item per whole unit of drop rate at
     * its location, with the level's particle and sound each time.
     */
    private void doAnimalDrops(){
        for(String worldName : allowedWorldList){
            for(LivingEntity livingEntity : Bukkit.getWorld(worldName).getLivingEntities()){
                if(animalManager.checkIfFarmFrenzyAnimal(livingEntity)){
                    AbstractAnimal abstractAnimal = animalManager.getAbstractAnimal(livingEntity.getType());
                    if (abstractAnimal == null) continue;
                    String animalTierName = animalManager.getTierValue(livingEntity);
                    AnimalTier animalTier = animalManager.getAnimalTier(abstractAnimal,animalTierName);
                    int animalLevelValue = animalManager.getLevelValue(livingEntity);
                    AnimalLevel animalLevel = animalManager.getAnimalLevel(
                            animalTier,animalLevelValue);
                    // Animals are skipped when their level has drops disabled, or when the food
                    // decay pass set their drop flag to 0 because food fell below half.
                    if(!animalLevel.isDropsEnabled())continue;
                    if(animalManager.getCanDrop(livingEntity) == 0) continue;
                    // The cast truncates: a drop rate of 2.75 gives 2 items. A rate below 1 gives
                    // an empty range and no drops, and each item comes from its own getRandomDrop
                    // call.
                    IntStream.rangeClosed(1,(int) animalManager.getDroprateValue(livingEntity)).forEach(x ->{
                        ItemStack item = new ItemStack(animalLevel.getRandomDrop().getItem());
                        livingEntity.getWorld().dropItem(livingEntity.getLocation(),item);
                        showParticle(livingEntity.getLocation(),animalLevel.getDropParticle());
                        playSound(livingEntity.getLocation(),animalLevel.getDropSound());
                    });
                }
            }
        }
    }

    /**
     * For each fertile tagged animal, spawns babies of the same type, tier name and level at its
     * location. The count is the whole part of its fertility value, limited by the per-chunk cap.
     */
    public void doAutoBreed(){
        for(String worldName : allowedWorldList){
            for(LivingEntity livingEntity : Bukkit.getWorld(worldName).getLivingEntities()){
                if(animalManager.checkIfFarmFrenzyAnimal(livingEntity)){
                    AbstractAnimal abstractAnimal = animalManager.getAbstractAnimal(livingEntity.getType());
                    if (abstractAnimal == null) continue;
                    // The thirst decay pass sets this flag to 0 when thirst is below half, so
                    // thirsty animals never breed.
                    if(animalManager.getIsFertile(livingEntity) == 0)continue;
                    String animalTierName = animalManager.getTierValue(livingEntity );
                    AnimalTier animalTier = animalManager.getAnimalTier(abstractAnimal,animalTierName);
                    int animalLevelValue = animalManager.getLevelValue(livingEntity );
                    AnimalLevel animalLevel = animalManager.getAnimalLevel(
                            animalTier,animalLevelValue);
                    int babyAmount = (int) animalManager.getFertilityValue(livingEntity);
                    int amountOfAnimalsInChunk = animalManager.getAnimalsAmountForChunk(livingEntity.getLocation());

                    // Keeps the chunk at or under its cap. With a cap of 20, 18 animals in the
                    // chunk and fertility 3.4, babyAmount goes from 3 to 2. If the chunk is
                    // already over the cap, the result is negative, the range below is empty and
                    // nothing spawns.
                    if(amountOfAnimalsInChunk + babyAmount > animalManager.getMaxAllowedAnimalsPerChunk()){
                        babyAmount = animalManager.getMaxAllowedAnimalsPerChunk() - amountOfAnimalsInChunk;
                    }
                    // The chunk count is read once, before spawning, so each parent in the same
                    // chunk is checked against that parent's own fresh count.
                    IntStream.rangeClosed(1,babyAmount).forEach(x ->{
                        animalManager.spawn(abstractAnimal.getEntityType(),
                                animalTierName,animalLevelValue, livingEntity.getLocation());
                        showParticle(livingEntity.getLocation(),animalLevel.getBreedParticle());
                        playSound(livingEntity.getLocation(),animalLevel.getBreedSound());
                    });
                }
            }
        }
    }

    /**
     * Applies every registered feeding bowl to the tagged animals near it. One animal in range of
     * several bowls is fed once by each of them, still capped by addFoodValuesAnimals.
     */
    private void addFoodbowlValuesToAnimals(){
        List<AbstractEnhancer> foodBowls = enhancerManager.getRegisteredEnhancers().stream().
                filter(enhancer -> enhancer.getEnhancerType() == EnhancerType.FEEDINGBOWL).collect(Collectors.toList());
        for(AbstractEnhancer foodbowl : foodBowls){
            Location foodBowlLocation = foodbowl.getLocation();
            EnhancerTier foodBowlTier = enhancerManager.getEnhancerTier(EnhancerType.FEEDINGBOWL,
                    foodbowl.getTierName());
            EnhancerLevel enhancerLevel = enhancerManager.getEnhancerLevel(foodBowlTier,
                    foodbowl.getLevel());
            // Integer division, then used as the half-size of the search box in each direction. A
            // radius of 5 becomes 2, so the box spans 2 blocks on every side of the bowl.
            int radius = enhancerLevel.getRadius()/2;
            // The particle and sound are played once for each animal in range, and always at the
            // bowl's location, not at the animal's.
            foodBowlLocation.getWorld().getNearbyEntities(foodbowl.getLocation(),radius,radius,radius).stream().filter(
                    e -> animalManager.checkIfFarmFrenzyAnimal(e)).forEach( e -> {
                addFoodValuesAnimals(e,foodBowlTier,enhancerLevel);
                showParticle(foodBowlLocation,enhancerLevel.getParticle());
                playSound(foodBowlLocation,enhancerLevel.getSound());
            });
        }
    }

    /**
     * Same flow as addFoodbowlValuesToAnimals, but for drinking troughs and thirst values.
     */
    private void addDrinkingTroughValuesToAnimals(){
        List<AbstractEnhancer> drinkingTroughs = enhancerManager.getRegisteredEnhancers().stream().
                filter(enhancer -> enhancer.getEnhancerType() == EnhancerType.DRINKINGTROUGH).collect(Collectors.toList());
        for(AbstractEnhancer drinkingTrough : drinkingTroughs){
            Location drinkingTroughLocation = drinkingTrough.getLocation();
            EnhancerTier drinkingTroughTier = enhancerManager.getEnhancerTier(EnhancerType.DRINKINGTROUGH,
                    drinkingTrough.getTierName());
            EnhancerLevel enhancerLevel = enhancerManager.getEnhancerLevel(drinkingTroughTier,
                    drinkingTrough.getLevel());
            int radius = enhancerLevel.getRadius()/2;
            drinkingTroughLocation.getWorld().getNearbyEntities(drinkingTrough.getLocation(),radius,radius,radius).stream().filter(
                    e -> animalManager.checkIfFarmFrenzyAnimal(e)).forEach( e -> {
                        addThirstValuesAnimals(e,drinkingTroughTier,enhancerLevel);
                        showParticle(drinkingTroughLocation,enhancerLevel.getParticle());
                        playSound(drinkingTroughLocation,enhancerLevel.getSound());
            });
        }
    }

    /**
     * Same flow as the feeding bowl pass, for drop rate boosters. It runs right after
     * resetDropratesEntities in the drop cycle.
     */
    public void addDroprateBoosterValuesToAnimals(){
        List<AbstractEnhancer> dropRateBoosters = enhancerManager.getRegisteredEnhancers().stream().
                filter(enhancer -> enhancer.getEnhancerType() == EnhancerType.DROPRATEBOOSTER).collect(Collectors.toList());
        for(AbstractEnhancer dropRateBooster : dropRateBoosters){
            Location dropRateBoosterLocation = dropRateBooster.getLocation();
            EnhancerTier dropRateBoosterTier = enhancerManager.getEnhancerTier(EnhancerType.DROPRATEBOOSTER,
                    dropRateBooster.getTierName());
            EnhancerLevel enhancerLevel = enhancerManager.getEnhancerLevel(dropRateBoosterTier,
                    dropRateBooster.getLevel());
            int radius = enhancerLevel.getRadius()/2;
            dropRateBoosterLocation.getWorld().getNearbyEntities(dropRateBooster.getLocation(),radius,radius,radius).stream().filter(
                    e -> animalManager.checkIfFarmFrenzyAnimal(e)).forEach( e -> {
                addDroprateValuesAnimals(e,dropRateBoosterTier,enhancerLevel);
                showParticle(dropRateBoosterLocation,enhancerLevel.getParticle());
                playSound(dropRateBoosterLocation,enhancerLevel.getSound());
            });
        }
    }

    /**
     * Same flow as the feeding bowl pass, for fertility boosters. It runs right after
     * resetFertilityEntities in the breed cycle.
     */
    public void addFertilityBoosterValuesToAnimals(){
        List<AbstractEnhancer> fertilityBoosters = enhancerManager.getRegisteredEnhancers().stream().
                filter(enhancer -> enhancer.getEnhancerType() == EnhancerType.FERTILITYBOOSTER).collect(Collectors.toList());
        for(AbstractEnhancer fertilityBooster : fertilityBoosters){
            Location fertilityBoosterLocation = fertilityBooster.getLocation();
            EnhancerTier fertilityBoosterTier = enhancerManager.getEnhancerTier(EnhancerType.FERTILITYBOOSTER,
                    fertilityBooster.getTierName());
            EnhancerLevel enhancerLevel = enhancerManager.getEnhancerLevel(fertilityBoosterTier,
                    fertilityBooster.getLevel());
            int radius = enhancerLevel.getRadius()/2;
            fertilityBoosterLocation.getWorld().getNearbyEntities(fertilityBooster.getLocation(),radius,radius,radius).stream().filter(
                    e -> animalManager.checkIfFarmFrenzyAnimal(e)).forEach( e -> {
                addFertilityValuesAnimals(e,fertilityBoosterTier,enhancerLevel);
                showParticle(fertilityBoosterLocation,enhancerLevel.getParticle());
                playSound(fertilityBoosterLocation,enhancerLevel.getSound());
            });
        }
    }

    /**
     * Resets the stored drop rate of every tagged animal in the allowed worlds before boosters are
     * applied. Unlike the other passes, it does not check whether the animal type is known.
     */
    public void resetDropratesEntities(){
        for(String worldName : allowedWorldList){
            Bukkit.getWorld(worldName).getLivingEntities().stream().filter(
                    e -> animalManager.checkIfFarmFrenzyAnimal(e)).forEach(e ->{
                animalManager.resetDroprateValue(e);
            });
        }
    }

    /**
     * Resets the stored fertility of every tagged animal in the allowed worlds, the same way
     * resetDropratesEntities does for drop rates.
     */
    public void resetFertilityEntities(){
        for(String worldName : allowedWorldList){
            Bukkit.getWorld(worldName).getLivingEntities().stream().filter(
                    e -> animalManager.checkIfFarmFrenzyAnimal(e)).forEach(e ->{
                animalManager.resetFertilityValue(e);
            });
        }
    }
    /**
     * Spawns 10 particles with a 0.1 spread on each axis and an extra (speed) value of 0.1.
     */
    private void showParticle(Location location , Particle particle){
        location.getWorld().spawnParticle(particle,location,10,0.1,0.1,0.1,0.1);
    }

    /**
     * Plays the sound at volume 1 with a pitch argument of 8.
     */
    private void playSound(Location location,Sound sound){
        location.getWorld().playSound(location,sound,1,8);
    }

    /**
     * Adds the enhancer level's multiplier to the animal's food, but only when the animal's tier
     * lists the enhancer's code, so a bowl can ignore tiers it is not meant for.
     */
    private void addFoodValuesAnimals(Entity e, EnhancerTier enhancerTier , EnhancerLevel enhancerLevel){
        String animalTierName = animalManager.getTierValue(e);
        AbstractAnimal abstractAnimal = animalManager.getAbstractAnimal(e.getType());
        AnimalTier animalTier = animalManager.getAnimalTier(abstractAnimal,animalTierName);
        if(!animalTier.getEnhancerTiers().contains(enhancerTier.getEnhancerCode())) return;
        double foodAmount = animalManager.getFoodValue(e);
        // The sum is rounded to two decimals, half up, before capping. For example, 0.1 + 0.2
        // first gives 0.30000000000000004, which becomes 0.3. With food 7.5, multiplier 1.25 and
        // max 8, the result is min(8.75, 8) = 8.
        animalManager.setFoodValue(e,Math.min(new BigDecimal(foodAmount + enhancerLevel.getMultiplier())
                .setScale(2, RoundingMode.HALF_UP).doubleValue(), animalTier.getMaxFood()));
    }

    /**
     * Same as addFoodValuesAnimals, applied to thirst and capped at the tier's max thirst.
     */
    private void addThirstValuesAnimals(Entity e, EnhancerTier enhancerTier , EnhancerLevel enhancerLevel){
        String animalTierName = animalManager.getTierValue(e);
        AbstractAnimal abstractAnimal = animalManager.getAbstractAnimal(e.getType());
        AnimalTier animalTier = animalManager.getAnimalTier(abstractAnimal,animalTierName);
        if(!animalTier.getEnhancerTiers().contains(enhancerTier.getEnhancerCode())) return;
        double thirstAmount = animalManager.getThirstValue(e);
        animalManager.setThirstValue(e,Math.min(new BigDecimal(thirstAmount + enhancerLevel.getMultiplier())
                .setScale(2, RoundingMode.HALF_UP).doubleValue(), animalTier.getMaxThirst()));
    }

    /**
     * Same rule for drop rate, capped at the tier's max drop rate. doAnimalDrops truncates the
     * stored value to a whole item count.
     */
    public void addDroprateValuesAnimals(Entity e, EnhancerTier enhancerTier , EnhancerLevel enhancerLevel){
        String animalTierName = animalManager.getTierValue(e);
        AbstractAnimal abstractAnimal = animalManager.getAbstractAnimal(e.getType());
        AnimalTier animalTier = animalManager.getAnimalTier(abstractAnimal,animalTierName);
        if(!animalTier.getEnhancerTiers().contains(enhancerTier.getEnhancerCode())) return;
        double droprateAmount = animalManager.getDroprateValue(e);
        animalManager.setDroprateValue(e,Math.min(new BigDecimal(droprateAmount + enhancerLevel.getMultiplier())
                .setScale(2, RoundingMode.HALF_UP).doubleValue(), animalTier.getMaxDroprate()));
    }

    /**
     * Same rule for fertility, capped at the tier's max fertility. doAutoBreed truncates the
     * stored value to a baby count.
     */
    public void addFertilityValuesAnimals(Entity e, EnhancerTier enhancerTier , EnhancerLevel enhancerLevel){
        String animalTierName = animalManager.getTierValue(e);
        AbstractAnimal abstractAnimal = animalManager.getAbstractAnimal(e.getType());
        AnimalTier animalTier = animalManager.getAnimalTier(abstractAnimal,animalTierName);
        if(!animalTier.getEnhancerTiers().contains(enhancerTier.getEnhancerCode())) return;
        double fertilityAmount = animalManager.getFertilityValue(e);
        animalManager.setFertilityValue(e,Math.min(new BigDecimal(fertilityAmount + enhancerLevel.getMultiplier())
                .setScale(2, RoundingMode.HALF_UP).doubleValue(), animalTier.getMaxFertility()));
    }

    /**
     * Lowers food for every tagged animal with a known type and tier, counts death ticks once food
     * is empty, and then updates the drop flag from the food left.
     */
    private void lowerFoodFarmFrenzyAnimals(){
        for(String worldName : allowedWorldList){
            for(LivingEntity livingEntity : Bukkit.getWorld(worldName).getLivingEntities()){
               if(animalManager.checkIfFarmFrenzyAnimal(livingEntity)){
                   AbstractAnimal abstractAnimal = animalManager.getAbstractAnimal(livingEntity.getType());
                   if (abstractAnimal == null) continue;
                   String animalTierName = animalManager.getTierValue(livingEntity);
                   double animalFoodValue = animalManager.getFoodValue(livingEntity);
                   AnimalTier animalTier = animalManager.getAnimalTier(abstractAnimal,animalTierName);
                   if(animalTier == null) continue;
                   // A result of exactly 0 takes this branch and adds no death tick. With food 2
                   // and decay 2, food becomes 0; only the next run, where 0 - 2 < 0, starts
                   // counting.
                   if(animalFoodValue -animalTier.getDecayFood() >= 0){
                       animalManager.setFoodValue(livingEntity,animalFoodValue - animalTier.getDecayFood());
                   }else{
                       animalManager.setFoodValue(livingEntity,0);

                       // Death ticks are added only on runs where the decay would go below zero.
                       if(animalTier.isFoodDeathtickEnabled()){
                           animalManager.addFoodDeathTick(livingEntity);
                           // The check is for equality, so the animal is removed on the run whose
                           // increment makes the count reach the tier's amount exactly.
                           if(animalManager.getFoodDeathticks(livingEntity) == animalTier.getFoodDeathtickAmount()){
                               showParticle(livingEntity.getLocation(),Particle.EXPLOSION_NORMAL);
                               playSound(livingEntity.getLocation(), Sound.ENTITY_ENDERMAN_DEATH);
                               livingEntity.remove();
                           }
                       }
                   }

                   // The flag set here is what doAnimalDrops checks, so hunger turns off drops on
                   // the next drop cycle.
                   if(animalTier.isNoDropsEnabled()){
                       // The percent uses the food value after decay. For example, 4 out of a max
                       // of 10 is 40%, which blocks drops. At exactly 50% or above, drops are
                       // allowed again and the potion effect is removed.
                       double percent = (animalManager.getFoodValue(livingEntity)/animalTier.getMaxFood()) * 100 ;
                       if(percent < 50){
                           animalManager.setCanDrop(livingEntity,0);
                           animalManager.addNoDropsPotionEffect(livingEntity);
                       }else{
                           animalManager.setCanDrop(livingEntity,1);
                           animalManager.removeNoDropsPotionEffect(livingEntity);
                       }
                   }
               }

            }
        }
    }

    /**
     * Mirrors lowerFoodFarmFrenzyAnimals for thirst. In place of the drop flag, it updates the
     * fertility flag that doAutoBreed checks.
     */
    private void lowerThirstFarmFrenzyAnimals(){
        for(String worldName : allowedWorldList){
            for(LivingEntity livingEntity : Bukkit.getWorld(worldName).getLivingEntities()){
                if(animalManager.checkIfFarmFrenzyAnimal(livingEntity)){
                    AbstractAnimal abstractAnimal = animalManager.getAbstractAnimal(livingEntity.getType());
                    if (abstractAnimal == null) continue;
                    String animalTierName = animalManager.getTierValue(livingEntity);
                    double animalThirstValue = animalManager.getThirstValue(livingEntity);
                    AnimalTier animalTier = animalManager.getAnimalTier(abstractAnimal,animalTierName);
                    if(animalTier == null) continue;
                    // As with food, a value that lands on exactly 0 adds no death tick. Only a
                    // decay that would go below zero clamps to 0 and counts.
                    if(animalThirstValue - animalTier.getDecayThirst() >= 0){
                        animalManager.setThirstValue(livingEntity,animalThirstValue - animalTier.getDecayThirst());
                    }else{
                        animalManager.setThirstValue(livingEntity,0);
                        if(animalTier.isThirstDeathtickEnabled()){
                            animalManager.addThirstDeathTick(livingEntity);
                            // Same equality rule as food: removal happens on the run where the
                            // thirst death tick count equals the tier's amount.
                            if(animalManager.getThirstDeathticks(livingEntity) == animalTier.getThirstDeathtickAmount()){
                                showParticle(livingEntity.getLocation(),Particle.EXPLOSION_NORMAL);
                                playSound(livingEntity.getLocation(), Sound.ENTITY_ENDERMAN_DEATH);
                                livingEntity.remove();
                            }
                        }
                    }

                    // The flag written here is read by doAutoBreed on its next run; a value of 0
                    // makes that animal skip breeding.
                    if(animalTier.isInfertileEnabled()){
                        // The percent uses the thirst value after decay. Below 50%, fertility is
                        // switched off and the effect is added. At 50% or above, fertility is
                        // switched back on and the effect is removed.
                        double percent = (animalManager.getThirstValue(livingEntity)/animalTier.getMaxThirst()) * 100 ;
                        if(percent < 50){
                            animalManager.setIsFertile(livingEntity,0);
                            animalManager.addInfertilePotionEffect(livingEntity);
                        }else{
                            animalManager.setIsFertile(livingEntity,1);
                            animalManager.removeInfertilePotionEffect(livingEntity);
                        }
                    }

                }

            }
        }
    }
}
