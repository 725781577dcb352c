/*
 * Fronts MySQL storage of enhancers, building the connection settings from the plugin's mysql
 * config section and handing them to an EnhancerDAO. Reads run on the calling thread, while saves
 * and removals queue on one background thread and keep their call order. finishWrites has to come
 * last, because after it the executor refuses further writes.
 */
package be.obtalia.farmfrenzy.storage;

import be.obtalia.farmfrenzy.FarmFrenzy;
import be.obtalia.farmfrenzy.enhancers.types.AbstractEnhancer;
import be.obtalia.farmfrenzy.storage.dao.EnhancerDAO;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.Location;

public class DatabaseManager {
    private final FarmFrenzy plugin;
    private final EnhancerDAO enhancerDAO;
    // One thread for the enhancer writes, so that they reach the database in the order they were made.
    private final ExecutorService writeQueue = Executors.newSingleThreadExecutor();

    public DatabaseManager(FarmFrenzy plugin) {
        this.plugin = plugin;
        this.enhancerDAO = new EnhancerDAO(generateUrl(), getDBUser(), getDBPassword());
        // The DAO is built either way, but the table is only created when MySQL is enabled.
        if(plugin.isMysqlEnabled()){
            enhancerDAO.createTable();
        }
    }

    public List<AbstractEnhancer> retrieveEnhancersFromDatabase() {
        return enhancerDAO.retrieveEnhancersFromDatabase();
    }

    public void saveEnhancerToDatabase(AbstractEnhancer enhancer) {
        writeQueue.execute(() -> enhancerDAO.saveEnhancerToDatabase(enhancer));
    }

    public void removeEnhancerFromDatabase(Location location) {
        writeQueue.execute(() -> enhancerDAO.removeEnhancerFromDatabase(location));
    }

    public void finishWrites() {
        // shutdown still runs the writes already queued but rejects new ones; the wait below is
        // capped at 30 seconds.
        writeQueue.shutdown();
        try {
            writeQueue.awaitTermination(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private String generateUrl() {
        String host = plugin.getConfig().getString("mysql.host");
        String port = plugin.getConfig().getString("mysql.port");
        String database = plugin.getConfig().getString("mysql.database");
        return ("jdbc:mysql://" + host + ":" + port + "/" + database + "?autoReconnect=true&useSSL=false");
    }

    private String getDBUser() {
        return plugin.getConfig().getString("mysql.username");
    }

    private String getDBPassword() {
        return plugin.getConfig().getString("mysql.password");
    }
}
