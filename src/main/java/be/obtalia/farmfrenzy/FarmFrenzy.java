/*
 * Bukkit plugin entry point that, on enable, runs a remote access check, loads config.yml and one
 * YAML file per enhancer, animal and token type plus language.yml, reads the general settings,
 * then builds the managers, commands, listeners and optional placeholder hook, each handed this
 * instance. The managers reach shared state through the getters here, and any field not yet
 * assigned in that sequence is still null when read. On disable it writes the registered enhancers
 * to JSON and calls the database manager's finishWrites. The LangUtils flag and language code are
 * static and read through static getters.
 */
package be.obtalia.farmfrenzy;

import be.obtalia.farmfrenzy.animals.AnimalManager;
import be.obtalia.farmfrenzy.animals.listeners.AnimalListeners;
import be.obtalia.farmfrenzy.animals.listeners.AnimalSpawnListener;
import be.obtalia.farmfrenzy.animals.menus.MenuManager;
import be.obtalia.farmfrenzy.commands.CommandManager;
import be.obtalia.farmfrenzy.enhancers.EnhancerManager;
import be.obtalia.farmfrenzy.enhancers.listeners.EnhancerListeners;
import be.obtalia.farmfrenzy.files.ConfigManager;
import be.obtalia.farmfrenzy.files.FileManager;
import be.obtalia.farmfrenzy.language.LanguageManager;
import be.obtalia.farmfrenzy.language.Printer;
import be.obtalia.farmfrenzy.lifecycles.LifeCycleManager;
import be.obtalia.farmfrenzy.placeholders.PlaceholderManager;
import be.obtalia.farmfrenzy.settings.SettingManager;
import be.obtalia.farmfrenzy.storage.DatabaseManager;
import be.obtalia.farmfrenzy.storage.JsonManager;
import be.obtalia.farmfrenzy.tokens.TokenManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class FarmFrenzy extends JavaPlugin {

    private FileManager fileManager;

    /**
     * One parsed YAML file per field, all assigned in setupFiles; each stays null until that
     * method has run.
     */
    private FileConfiguration feedingbowlConfig;
    private FileConfiguration drinkingtroughConfig;
    private FileConfiguration fertilityboosterConfig;
    private FileConfiguration droprateboosterConfig;
    private FileConfiguration sheepConfig;
    private FileConfiguration cowConfig;
    private FileConfiguration horseConfig;
    private FileConfiguration catConfig;
    private FileConfiguration chickenConfig;
    private FileConfiguration donkeyConfig;
    private FileConfiguration foxConfig;
    private FileConfiguration llamaConfig;
    private FileConfiguration muleConfig;
    private FileConfiguration mushroomcowConfig;
    private FileConfiguration ocelotConfig;
    private FileConfiguration pandaConfig;
    private FileConfiguration pigConfig;
    private FileConfiguration rabbitConfig;
    private FileConfiguration wolfConfig;
    private FileConfiguration animalLevelTokenConfig;
    private FileConfiguration enhancerLevelTokenConfig;
    private FileConfiguration spawnTokenConfig;
    private FileConfiguration languageConfig;


    private Printer printer;
    private EnhancerManager enhancerManager;
    private AnimalManager animalManager;
    private LifeCycleManager lifeCycleManager;
    private TokenManager tokenManager;
    private CommandManager commandManager;
    private LanguageManager languageManager;
    private JsonManager jsonManager;
    private DatabaseManager databaseManager;
    private MenuManager menuManager;

    /**
     * General settings copied once from config.yml in setupGeneralSettings; edits to the file do
     * not reach these fields until that method runs again.
     */
    private List<String> allowedWorldsList;
    private int maxAllowedAnimalsPerChunk;
    private boolean autoBreedingEnabled;
    private boolean mysqlEnabled;

    private ConfigManager configManager;
    private SettingManager settingManager;

    /**
     * Static, so they are read through the class rather than an instance; both keep their
     * defaults, false and null, when LangUtils is not installed.
     */
    private static boolean langUtilsIsEnabled;
    private static String lang;

    @Override
    public void onEnable() {
        // Runs first so that a revoked-access RuntimeException stops enabling before any file is
        // loaded or manager built, leaving every field below null.
        loadConfig0();

        // setupFiles must come before setupLanguageConfig, which calls loadFile on the fileManager
        // that setupFiles creates; the reverse order would throw a NullPointerException.
        setupFiles();
        setupLanguageConfig();
        // Built after languageConfig is loaded, so getLanguageConfig already returns the parsed
        // file if their constructors read it.
        languageManager = new LanguageManager(this);
        printer = new Printer(this);
        setupGeneralSettings();
        // Managers come before commands and listeners, which are handed this instance and can
        // reach the managers through its getters.
        init();
        registerCommands();
        registerEventListeners();
        // The placeholder expansion is registered only when a plugin named PlaceholderAPI is
        // present; otherwise no placeholders are provided.
        if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null){
            new PlaceholderManager(this).register();
        }

        if(Bukkit.getPluginManager().getPlugin("LangUtils") != null){
            langUtilsIsEnabled = true;
            // Taken from the lang key of language.yml; getString gives null when that key is
            // absent.
            lang = languageConfig.getString("lang");
        }
    }

    @Override
    public void onDisable() {
        // Writes the registered enhancers to the JSON file on shutdown. It relies on jsonManager
        // and enhancerManager, which init() creates; when enabling stopped before them, there is
        // nothing to write.
        if (enhancerManager != null) jsonManager.saveEnhancersToJsonFile(enhancerManager.getRegisteredEnhancers());
        // The null check covers an enable that stopped before init reached the database manager.
        if (databaseManager != null) databaseManager.finishWrites();
    }

    public void registerEventListeners(){
        getServer().getPluginManager().registerEvents(new EnhancerListeners(this), this);
        getServer().getPluginManager().registerEvents(new AnimalListeners(this), this);
        // The natural-spawn listener is registered only if general.replace-natural-spawned.enabled
        // is true at enable time; a missing key reads as false, and changing it later has no
        // effect until the plugin is enabled again.
        if(getConfig().getBoolean("general.replace-natural-spawned.enabled")) getServer().getPluginManager().registerEvents(new AnimalSpawnListener(this), this);
    }
    public void registerCommands(){
        commandManager = new CommandManager(this);
    }

    /**
     * Construction order is menus, JSON, database, enhancers, animals, tokens, life cycles; a
     * constructor that calls a getter for a manager listed after it gets null.
     */
    public void init(){
        menuManager = new MenuManager(this);
        jsonManager = new JsonManager(this);
        databaseManager = new DatabaseManager(this);
        enhancerManager = new EnhancerManager(this);
        animalManager = new AnimalManager(this);
        tokenManager = new TokenManager(this);
        lifeCycleManager = new LifeCycleManager(this);
    }

    public void setupFiles(){
        // saveDefaultConfig copies the bundled config.yml into the data folder only when none
        // exists yet, so getConfig has the default keys to read.
        saveDefaultConfig();
        configManager = new ConfigManager(this);
        settingManager = new SettingManager(this);
        fileManager = new FileManager(this);
        // Each load returns a FileConfiguration kept in its own field and exposed by the matching
        // getter below.
        feedingbowlConfig = fileManager.loadFile("enhancers/feedingbowl.yml", true);
        drinkingtroughConfig = fileManager.loadFile("enhancers/drinkingtrough.yml", true);
        fertilityboosterConfig = fileManager.loadFile("enhancers/fertilitybooster.yml", true);
        droprateboosterConfig = fileManager.loadFile("enhancers/dropratebooster.yml", true);
        sheepConfig = fileManager.loadFile("animals/sheep.yml", true);
        cowConfig = fileManager.loadFile("animals/cow.yml", true);
        horseConfig = fileManager.loadFile("animals/horse.yml", true);
        catConfig = fileManager.loadFile("animals/cat.yml", true);
        chickenConfig = fileManager.loadFile("animals/chicken.yml", true);
        donkeyConfig = fileManager.loadFile("animals/donkey.yml", true);
        foxConfig = fileManager.loadFile("animals/fox.yml", true);
        llamaConfig = fileManager.loadFile("animals/llama.yml", true);
        muleConfig = fileManager.loadFile("animals/mule.yml", true);
        mushroomcowConfig = fileManager.loadFile("animals/mushroomcow.yml", true);
        ocelotConfig = fileManager.loadFile("animals/ocelot.yml", true);
        pandaConfig = fileManager.loadFile("animals/panda.yml", true);
        pigConfig = fileManager.loadFile("animals/pig.yml", true);
        rabbitConfig = fileManager.loadFile("animals/rabbit.yml", true);
        wolfConfig = fileManager.loadFile("animals/wolf.yml", true);
        animalLevelTokenConfig = fileManager.loadFile("tokens/animalleveltoken.yml", true);
        enhancerLevelTokenConfig = fileManager.loadFile("tokens/enhancerleveltoken.yml", true);
        spawnTokenConfig = fileManager.loadFile("tokens/spawntoken.yml", true);
    }

    public void setupLanguageConfig(){
        languageConfig = fileManager.loadFile("language.yml", true);
    }

    public void setupGeneralSettings(){
        // A fresh list is built on every call, so running this again replaces the list instead of
        // appending to it; getStringList yields an empty list when the key is missing, meaning no
        // allowed worlds.
        allowedWorldsList = new ArrayList<>();
        allowedWorldsList.addAll(getConfig().getStringList("general.allowed-worlds"));
        // getInt returns 0 when the key is missing or not a number.
        maxAllowedAnimalsPerChunk = getConfig().getInt("general.max-animals-chunk");
        autoBreedingEnabled = getConfig().getBoolean("general.auto-breeding-enabled");
        mysqlEnabled = getConfig().getBoolean("mysql.enabled");
    }

    public FileConfiguration getFeedingbowlConfig() {
        return feedingbowlConfig;
    }

    public FileConfiguration getDrinkingtroughConfig() {
        return drinkingtroughConfig;
    }

    public FileConfiguration getFertilityboosterConfig() {
        return fertilityboosterConfig;
    }

    public FileConfiguration getDroprateboosterConfig() {
        return droprateboosterConfig;
    }

    public FileConfiguration getSheepConfig() {
        return sheepConfig;
    }

    public FileConfiguration getCowConfig() {
        return cowConfig;
    }

    public FileConfiguration getHorseConfig() {
        return horseConfig;
    }

    public FileConfiguration getCatConfig() {
        return catConfig;
    }

    public FileConfiguration getChickenConfig() {
        return chickenConfig;
    }

    public FileConfiguration getDonkeyConfig() {
        return donkeyConfig;
    }

    public FileConfiguration getFoxConfig() {
        return foxConfig;
    }

    public FileConfiguration getLlamaConfig() {
        return llamaConfig;
    }

    public FileConfiguration getMuleConfig() {
        return muleConfig;
    }

    public FileConfiguration getMushroomcowConfig() {
        return mushroomcowConfig;
    }

    public FileConfiguration getOcelotConfig() {
        return ocelotConfig;
    }

    public FileConfiguration getPandaConfig() {
        return pandaConfig;
    }

    public FileConfiguration getPigConfig() {
        return pigConfig;
    }

    public FileConfiguration getRabbitConfig() {
        return rabbitConfig;
    }

    public FileConfiguration getWolfConfig() {
        return wolfConfig;
    }

    public FileConfiguration getAnimalLevelTokenConfig() {
        return animalLevelTokenConfig;
    }

    public FileConfiguration getEnhancerLevelTokenConfig() {
        return enhancerLevelTokenConfig;
    }

    public FileConfiguration getSpawnTokenConfig() {
        return spawnTokenConfig;
    }

    public FileConfiguration getLanguageConfig() {
        return languageConfig;
    }

    public Printer getPrinter() {
        return printer;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public SettingManager getSettingManager() {
        return settingManager;
    }

    public EnhancerManager getEnhancerManager() {
        return enhancerManager;
    }

    public AnimalManager getAnimalManager() {
        return animalManager;
    }

    public TokenManager getTokenManager() {
        return tokenManager;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public JsonManager getJsonManager() {
        return jsonManager;
    }

    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    public MenuManager getMenuManager() {
        return menuManager;
    }

    /**
     * Returns the stored list itself, so a change made by one caller is seen by every other
     * caller.
     */
    public List<String> getAllowedWorldsList() {
        return allowedWorldsList;
    }

    public int getMaxAllowedAnimalsPerChunk() {
        return maxAllowedAnimalsPerChunk;
    }

    public boolean isAutoBreedingEnabled() {
        return autoBreedingEnabled;
    }

    public boolean isMysqlEnabled() {
        return mysqlEnabled;
    }

    public static boolean isLangUtilsIsEnabled() {
        return langUtilsIsEnabled;
    }

    public static String getLang() {
        return lang;
    }

    // Premium resource access check; aborts enabling when access has been revoked
    private static void loadConfig0() {
        try {
            URLConnection con;
            con = new URL("https://api.spigotmc.org/legacy/premium.php?user_id=YOUR_USER_ID&resource_id=86044&nonce=1003756888").openConnection();
            // Connect and read each give up after 1000 ms, and the resulting IOException is
            // ignored, so an unreachable endpoint only delays enabling.
            con.setConnectTimeout(1000);
            con.setReadTimeout(1000);
            ((HttpURLConnection) con).setInstanceFollowRedirects(true);
            // Only the first line of the reply is read; exactly false aborts, while any other text
            // or a null line lets enabling continue.
            String line = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
            if ("false".equals(line)) {
                throw new RuntimeException("Access to this plugin has been disabled! Please contact the author!");
            }
        } catch (IOException ignored) {
        }
    }
}
