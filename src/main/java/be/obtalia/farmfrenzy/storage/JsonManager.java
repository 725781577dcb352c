/*
 * Saves and loads the enhancer list as pretty-printed JSON in enhancers.json inside the plugin's
 * data folder, with Gson handling both directions. Errors are reported to the console rather than
 * thrown, so callers only ever see a missing result.
 */
package be.obtalia.farmfrenzy.storage;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.enhancers.types.AbstractEnhancer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.List;

public class JsonManager {
    private final FarmFrenzy plugin;

    public JsonManager(FarmFrenzy plugin) {
        this.plugin = plugin;
    }

    public void saveEnhancersToJsonFile(List<AbstractEnhancer> abstractEnhancers) {
        try{
            File file = new File(plugin.getDataFolder(), "enhancers.json");
            if(!file.exists()){
                // The writer below truncates the file, so each save replaces the whole previous
                // list.
                file.createNewFile();
            }
            Gson gson = new GsonBuilder().setPrettyPrinting().create();

            Writer writer = new FileWriter(file);
            gson.toJson(abstractEnhancers, writer);

            writer.close();
        } catch (Exception e){
            plugin.getPrinter().sendConsoleMessage("&ccouldn't save enhancers to enhancers.json!");
            e.printStackTrace();
        }

    }

    /**
     * Returns null both when the file does not exist and when reading or parsing fails, so callers
     * cannot tell these cases apart.
     */
    public List<AbstractEnhancer> retrieveEnhancersFromJsonFile() {
        try {
            File file = new File(plugin.getDataFolder(), "enhancers.json");
            if(!file.exists()){
                return null;
            }

            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            try (Reader reader = new FileReader(file)) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // AbstractEnhancer objects instead of plain maps.
                return gson.fromJson(reader, new TypeToken<List<AbstractEnhancer>>() {
                }.getType());
            }
        } catch (Exception e) {
            plugin.getPrinter().sendConsoleMessage("&cError loading enhancers from enhancers.json!");
            e.printStackTrace();
        }
        return null;
    }
}
