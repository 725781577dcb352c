/*
 * Holds the player-facing message texts, read from the language configuration into plain string
 * fields and handed out through getters. The constructor asks the main plugin object for its
 * language configuration and fills every field at once, so a new instance can be queried straight
 * away. Calling fillLanguageEntries again with another configuration overwrites all fields in
 * place, so one shared instance can pick up reloaded text. The getters do no formatting of their
 * own and return exactly what was read.
 */
package be.obtalia.farmfrenzy.language;

import be.obtalia.farmfrenzy.FarmFrenzy;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Each field maps one-to-one onto a configuration key, and the getters have no side effects, so
 * the instance can be read freely once built.
 */
public class LanguageManager {

    /**
     * Texts from the commands section, shown when a command argument is absent or cannot be used;
     * like every field here they stay null until fillLanguageEntries has run.
     */
    private String specifyAction, invalidAction, missingPlayername, playerNotOnline, missingTokenname, missingAmount, invalidAmount, missingEnhancertype, invalidEnhancertype, missingEnhancertier, missingEnhancerlevel, invalidEnhancerlevel, missingAnimaltype, invalidAnimaltype, missingAnimaltier, missingAnimallevel, invalidAnimallevel;
    /**
     * Token give/take confirmations; single and multiple wordings come from separate keys, so
     * callers pick one by amount and the file can phrase each case differently.
     */
    private String successfullyGivenSingle, successfullyGivenMultiple, successfullyTakenSingle, successfullyTakenMultiple;
    /**
     * Texts for using animal level tokens and spawn tokens, covering permission refusals,
     * type/tier/level mismatches, success and the animal limit.
     */
    private String nopermissionAnimalleveltoken, animalleveltokenWrongtype, animalleveltokenWrongtier, animalleveltokenWronglevel, animalleveltokenSuccess, nopermissionSpawntoken, spawntokenAnimalLimit;
    /**
     * Same set of outcomes as the animal level token texts, for enhancer level tokens; there is no
     * limit message in this group.
     */
    private String nopermissionEnhancerleveltoken, enhancerleveltokenWrongtype, enhancerleveltokenWrongtier, enhancerleveltokenWronglevel, enhancerleveltokenSuccess;
    /**
     * Texts from the animals section, covering failed spawns, food and thirst refills, breeding
     * state and spawn confirmations.
     */
    private String spawnError, spawnErrorWorld, alreadyMaxfood, replenishedFood, alreadyMaxthirst, replenishedThirst, cannotBreed, wantsToBreed, successfullySpawnedSingle, successfullySpawnedMultiple;
    /**
     * Texts from the enhancers section, covering give/take confirmations and placing or breaking
     * one in the world.
     */
    private String enhancersSingleGiven, enhancersMultipleGiven, enhancersSingleTaken, enhancersMultipleTaken, placeErrorWorld, placeSuccess, brokeSuccess;

    /**
     * The configuration comes from the plugin object at construction, so a language file read
     * there is what the first set of texts reflects.
     */
    public LanguageManager(FarmFrenzy farmFrenzy){
        fillLanguageEntries(farmFrenzy.getLanguageConfig());
    }

    /**
     * Each key is read with getString, which yields a registered default when the key is absent
     * and null when there is none; that null is stored without a warning. Every field is assigned
     * on every call, so reloading from a file that lacks a key replaces the old text with null or
     * the default rather than keeping it.
     */
    public void fillLanguageEntries(FileConfiguration f){
        // Paths are dotted section names; the part before the dot must match a top-level section
        // in the language file, here commands.
        specifyAction = f.getString("commands.specify-action");
        invalidAction = f.getString("commands.invalid-action");
        missingPlayername = f.getString("commands.missing-playername");
        // The key spelling differs from the field name (player-notonline), so edit the file by the
        // key shown here rather than by the getter name.
        playerNotOnline = f.getString("commands.player-notonline");
        missingTokenname = f.getString("commands.missing-tokenname");
        missingAmount = f.getString("commands.missing-amount");
        invalidAmount = f.getString("commands.invalid-amount");
        missingEnhancertype = f.getString("commands.missing-enhancertype");
        invalidEnhancertype = f.getString("commands.invalid-enhancertype");
        missingEnhancertier = f.getString("commands.missing-enhancertier");
        missingEnhancerlevel = f.getString("commands.missing-enhancerlevel");
        invalidEnhancerlevel = f.getString("commands.invalid-enhancerlevel");
        missingAnimaltype = f.getString("commands.missing-animaltype");
        invalidAnimaltype = f.getString("commands.invalid-animaltype");
        missingAnimaltier = f.getString("commands.missing-animaltier");
        missingAnimallevel = f.getString("commands.missing-animallevel");
        invalidAnimallevel = f.getString("commands.invalid-animallevel");

        // The tokens section starts here and covers everything down to the enhancer level token
        // texts.
        successfullyGivenSingle = f.getString("tokens.successfully-given-single");
        successfullyGivenMultiple = f.getString("tokens.successfully-given-multiple");
        successfullyTakenSingle = f.getString("tokens.successfully-taken-single");
        successfullyTakenMultiple = f.getString("tokens.successfully-taken-multiple");

        // Animal level token and spawn token keys share the tokens section with the give/take
        // confirmations above.
        nopermissionAnimalleveltoken = f.getString("tokens.nopermission-animalleveltoken");
        animalleveltokenWrongtype = f.getString("tokens.animalleveltoken-wrongtype");
        animalleveltokenWrongtier = f.getString("tokens.animalleveltoken-wrongtier");
        animalleveltokenWronglevel = f.getString("tokens.animalleveltoken-wronglevel");
        animalleveltokenSuccess = f.getString("tokens.animalleveltoken-success");
        nopermissionSpawntoken = f.getString("tokens.nopermission-spawntoken");
        spawntokenAnimalLimit = f.getString("tokens.spawntoken-animal-limit");

        nopermissionEnhancerleveltoken = f.getString("tokens.nopermission-enhancerleveltoken");
        enhancerleveltokenWrongtype = f.getString("tokens.enhancerleveltoken-wrongtype");
        enhancerleveltokenWrongtier = f.getString("tokens.enhancerleveltoken-wrongtier");
        enhancerleveltokenWronglevel = f.getString("tokens.enhancerleveltoken-wronglevel");
        enhancerleveltokenSuccess = f.getString("tokens.enhancerleveltoken-success");

        // The animals section is read into the breeding, feeding and spawn fields.
        spawnError = f.getString("animals.spawn-error");
        spawnErrorWorld = f.getString("animals.spawn-error-world");
        alreadyMaxfood = f.getString("animals.already-maxfood");
        replenishedFood = f.getString("animals.replenished-food");
        alreadyMaxthirst = f.getString("animals.already-maxthirst");
        replenishedThirst = f.getString("animals.replenished-thirst");
        cannotBreed = f.getString("animals.cannot-breed");
        wantsToBreed = f.getString("animals.wants-to-breed");
        successfullySpawnedSingle = f.getString("animals.successfully-spawned-single");
        successfullySpawnedMultiple = f.getString("animals.successfully-spawned-multiple");

        // These key names repeat the token confirmation keys but sit under enhancers, so the two
        // sets of given/taken messages are set independently and a typo in the section name would
        // silently read the wrong set or nothing.
        enhancersSingleGiven = f.getString("enhancers.successfully-given-single");
        enhancersMultipleGiven = f.getString("enhancers.successfully-given-multiple");
        enhancersSingleTaken = f.getString("enhancers.successfully-taken-single");
        enhancersMultipleTaken = f.getString("enhancers.successfully-taken-multiple");
        placeErrorWorld = f.getString("enhancers.place-error-world");
        placeSuccess = f.getString("enhancers.place-success");
        brokeSuccess = f.getString("enhancers.broke-success");
    }


    /**
     * Each getter returns whatever the most recent fillLanguageEntries call stored, null included,
     * so callers that build messages from it should expect a missing key to surface here.
     */
    public String getSpecifyAction() {
        return specifyAction;
    }

    public String getInvalidAction() {
        return invalidAction;
    }

    public String getMissingPlayername() {
        return missingPlayername;
    }

    public String getPlayerNotOnline() {
        return playerNotOnline;
    }

    public String getMissingTokenname() {
        return missingTokenname;
    }

    public String getMissingAmount() {
        return missingAmount;
    }

    public String getInvalidAmount() {
        return invalidAmount;
    }

    public String getMissingEnhancertype() {
        return missingEnhancertype;
    }

    public String getInvalidEnhancertype() {
        return invalidEnhancertype;
    }

    public String getMissingEnhancertier() {
        return missingEnhancertier;
    }

    public String getMissingEnhancerlevel() {
        return missingEnhancerlevel;
    }

    public String getInvalidEnhancerlevel() {
        return invalidEnhancerlevel;
    }

    public String getMissingAnimaltype() {
        return missingAnimaltype;
    }

    public String getInvalidAnimaltype() {
        return invalidAnimaltype;
    }

    public String getMissingAnimaltier() {
        return missingAnimaltier;
    }

    public String getMissingAnimallevel() {
        return missingAnimallevel;
    }

    public String getInvalidAnimallevel() {
        return invalidAnimallevel;
    }

    /**
     * The single and multiple variants are not chosen here; a caller passing an amount of 1 would
     * use this one and any other amount the multiple form.
     */
    public String getSuccessfullyGivenSingle() {
        return successfullyGivenSingle;
    }

    public String getSuccessfullyGivenMultiple() {
        return successfullyGivenMultiple;
    }

    public String getSuccessfullyTakenSingle() {
        return successfullyTakenSingle;
    }

    public String getSuccessfullyTakenMultiple() {
        return successfullyTakenMultiple;
    }

    public String getNopermissionAnimalleveltoken() {
        return nopermissionAnimalleveltoken;
    }

    public String getAnimalleveltokenWrongtype() {
        return animalleveltokenWrongtype;
    }

    public String getAnimalleveltokenWrongtier() {
        return animalleveltokenWrongtier;
    }

    public String getAnimalleveltokenWronglevel() {
        return animalleveltokenWronglevel;
    }

    public String getAnimalleveltokenSuccess() {
        return animalleveltokenSuccess;
    }

    public String getNopermissionSpawntoken() {
        return nopermissionSpawntoken;
    }

    public String getSpawntokenAnimalLimit() {
        return spawntokenAnimalLimit;
    }

    public String getNopermissionEnhancerleveltoken() {
        return nopermissionEnhancerleveltoken;
    }

    public String getEnhancerleveltokenWrongtype() {
        return enhancerleveltokenWrongtype;
    }

    public String getEnhancerleveltokenWrongtier() {
        return enhancerleveltokenWrongtier;
    }

    public String getEnhancerleveltokenWronglevel() {
        return enhancerleveltokenWronglevel;
    }

    public String getEnhancerleveltokenSuccess() {
        return enhancerleveltokenSuccess;
    }

    /**
     * Spawn failures have two texts: this general one and the world-specific one below, which
     * callers select between.
     */
    public String getSpawnError() {
        return spawnError;
    }

    public String getSpawnErrorWorld() {
        return spawnErrorWorld;
    }

    public String getAlreadyMaxfood() {
        return alreadyMaxfood;
    }

    public String getReplenishedFood() {
        return replenishedFood;
    }

    public String getAlreadyMaxthirst() {
        return alreadyMaxthirst;
    }

    public String getReplenishedThirst() {
        return replenishedThirst;
    }

    public String getCannotBreed() {
        return cannotBreed;
    }

    public String getWantsToBreed() {
        return wantsToBreed;
    }

    /**
     * Pairs with getSuccessfullySpawnedMultiple in the same way the token give/take getters pair
     * single and multiple wordings.
     */
    public String getSuccessfullySpawnedSingle() {
        return successfullySpawnedSingle;
    }

    public String getSuccessfullySpawnedMultiple() {
        return successfullySpawnedMultiple;
    }

    /**
     * Backed by the enhancers.successfully-given-single key, not the tokens key of the same suffix
     * returned by getSuccessfullyGivenSingle.
     */
    public String getEnhancersSingleGiven() {
        return enhancersSingleGiven;
    }

    public String getEnhancersMultipleGiven() {
        return enhancersMultipleGiven;
    }

    public String getEnhancersSingleTaken() {
        return enhancersSingleTaken;
    }

    public String getEnhancersMultipleTaken() {
        return enhancersMultipleTaken;
    }

    public String getPlaceErrorWorld() {
        return placeErrorWorld;
    }

    public String getPlaceSuccess() {
        return placeSuccess;
    }

    /**
     * Last of the enhancer texts; like placeSuccess it has no matching failure message apart from
     * the world placement error.
     */
    public String getBrokeSuccess() {
        return brokeSuccess;
    }
}
