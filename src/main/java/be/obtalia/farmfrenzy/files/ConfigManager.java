/*
 * Builds one FileConfiguration per ConfigType when constructed and then only hands them out;
 * nothing here reads a file again, so an edit on disk is seen only by a new ConfigManager.
 */
package be.obtalia.farmfrenzy.files;

import be.obtalia.farmfrenzy.FarmFrenzy;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Loads every ConfigType's file from the data folder once, writing its default first when it is
 * missing, as FileManager.loadFile does.
 */
public class ConfigManager {
    /**
     * The constructor puts an entry for every enum constant, so each ConfigType has a loaded file.
     */
    private final Map<ConfigType, FileConfiguration> configs = new EnumMap<>(ConfigType.class);

    public ConfigManager(FarmFrenzy plugin) {
        FileManager fileManager = new FileManager(plugin);
        for (ConfigType configType : ConfigType.values()) {
            configs.put(configType, fileManager.loadFile(configType.getPath(), true));
        }
    }

    public FileConfiguration getConfig(ConfigType configType) {
        return configs.get(configType);
    }
}
