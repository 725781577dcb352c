/*
 * Finds a setting's value by asking ConfigManager for the file of the setting's ConfigType and
 * reading the setting's path in that file.
 */
package be.obtalia.farmfrenzy.settings;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.files.ConfigManager;

import java.util.List;

/**
 * Reads a setting's path from the file of its ConfigType. Texts come back as written, colour
 * codes included.
 */
public class SettingManager {
    private final ConfigManager configManager;

    public SettingManager(FarmFrenzy plugin) {
        // Takes the plugin's ConfigManager here, so that manager must exist before a
        // SettingManager is built.
        this.configManager = plugin.getConfigManager();
    }

    public String getString(Setting setting) {
        // A path that the file lacks gives null here and an empty list below, as Bukkit's
        // FileConfiguration does.
        return configManager.getConfig(setting.getConfigType()).getString(setting.getPath());
    }

    public List<String> getStringList(Setting setting) {
        return configManager.getConfig(setting.getConfigType()).getStringList(setting.getPath());
    }
}
