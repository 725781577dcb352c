package be.obtalia.farmfrenzy.files;

import be.obtalia.farmfrenzy.FarmFrenzy;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {

    private final FarmFrenzy plugin;

    public FileManager(FarmFrenzy farmFrenzy) {
        this.plugin = farmFrenzy;
    }

    /** Creates and opens a file on the starting path, returns null if something went wrong
     @param saveDefault If it should first search default resource else it will create an empty file
     @return Returns the opened file*/
    public FileConfiguration loadFile(String path, boolean saveDefault) {
        // Stays null if creating or parsing fails, so callers must handle a null result.
        FileConfiguration fileConfig = null;
        try {
            File file = new File(plugin.getDataFolder(), path);
            // Creates missing parent folders so the file can be created inside them.
            file.getParentFile().mkdirs();
            if(!file.exists()) {
                if(saveDefault) plugin.saveResource(path, false);
                else file.createNewFile();
            }

            // A newly created empty file loads as an empty configuration.
            fileConfig = new YamlConfiguration();
            fileConfig.load(file);
        } catch(InvalidConfigurationException | IOException e) {e.printStackTrace();}
        return fileConfig;
    }

    public void saveFile(String path, FileConfiguration fileConfig) {
        File file = new File(plugin.getDataFolder(), path);
        try {
            fileConfig.save(file);
        } catch(IOException e) {
            e.printStackTrace();
        }
    }
}
