/*
 * Does the JDBC work for the enhancers table, which holds one row per enhancer with its tier name,
 * level, block coordinates, world name and type. Each method opens its own connection through
 * DriverManager and closes it with try-with-resources, so no connection is held between calls. SQL
 * failures are caught and printed or logged, never rethrown, so callers get an empty list or
 * nothing happens.
 */
package be.obtalia.farmfrenzy.storage.dao;

import be.obtalia.farmfrenzy.enhancers.types.AbstractEnhancer;
import be.obtalia.farmfrenzy.enhancers.types.EnhancerType;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class EnhancerDAO {
    private final String url;
    private final String user;
    private final String password;

    public EnhancerDAO(String url, String user, String password) {
        this.url = url;
        this.user = user;
        this.password = password;
    }

    public void createTable(){
        // IF NOT EXISTS lets this run on every start without touching an existing table or its
        // rows.
        try(Connection connection = getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("CREATE TABLE IF NOT EXISTS enhancers (" +
                    "Tiername varchar(36)," +
                    "Level varchar(36) ," +
                    "LocX int, LocY int, LocZ int, World varchar(36), Enhancertype varchar(36))")) {

                statement.executeUpdate();
            }
        } catch (SQLException s) {
            Bukkit.getConsoleSender().sendMessage("[FarmFrenzy] Database could not be created! Check your MySQL Settings!");
            s.printStackTrace();
        }
    }

    public List<AbstractEnhancer> retrieveEnhancersFromDatabase() {
        List<AbstractEnhancer> result = new ArrayList<>();
        try (Connection connection = getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT * FROM enhancers");
             ResultSet rs = statement.executeQuery()) {
            while (rs.next()) {
                String tierName = rs.getString("Tiername");
                int level = rs.getInt("Level");
                int x = rs.getInt("LocX");
                int y = rs.getInt("LocY");
                int z = rs.getInt("LocZ");
                String world = rs.getString("World");
                String enhancerType = rs.getString("Enhancertype");

                // The stored type is upper-cased before valueOf, so a lower-case name still
                // matches its constant; Bukkit.getWorld returns null for a world that is not
                // loaded, which leaves the Location without a world.
                result.add(new AbstractEnhancer(tierName, level, new Location(Bukkit.getWorld(world), x, y, z), EnhancerType.valueOf(enhancerType.toUpperCase())));
            }
        } catch (SQLException e) {
            // Any SQL error ends the loop and returns only the rows read so far, reported as no
            // enhancers found.
            Bukkit.getConsoleSender().sendMessage("[FarmFrenzy] No existing enhancers found in database.");
        }
        return result;
    }

    public void saveEnhancerToDatabase(AbstractEnhancer enhancer) {
        try (Connection connection = getConnection();
             PreparedStatement preparedStatement = connection.prepareStatement(
                     "insert into enhancers (Tiername, Level, LocX, LocY, LocZ, World, Enhancertype) values " +
                             "(?, ?, ?, ?, ?, ?, ?)")){
            preparedStatement.setString(1, enhancer.getTierName());
            preparedStatement.setInt(2, enhancer.getLevel());
            // Positions are stored as block coordinates, so a location at 10.7, 64, -3.2 is saved
            // as 10, 64, -4.
            preparedStatement.setInt(3, enhancer.getLocation().getBlockX());
            preparedStatement.setInt(4, enhancer.getLocation().getBlockY());
            preparedStatement.setInt(5, enhancer.getLocation().getBlockZ());
            preparedStatement.setString(6, enhancer.getLocation().getWorld().getName());
            preparedStatement.setString(7, enhancer.getEnhancerType().toString());
            preparedStatement.executeUpdate();
        } catch (SQLException e){
            e.printStackTrace();
        }
    }

    public void removeEnhancerFromDatabase(Location location) {
        try(Connection connection = getConnection();
            PreparedStatement statement = connection.prepareStatement("delete from enhancers where LocX=? and LocY=? and LocZ=? and World=?")){
            statement.setInt(1, location.getBlockX());
            statement.setInt(2, location.getBlockY());
            statement.setInt(3, location.getBlockZ());
            statement.setString(4, location.getWorld().getName());
            statement.executeUpdate();
        }catch (SQLException s){
            s.printStackTrace();
        }

    }

    private Connection getConnection() throws SQLException {
        return DriverManager.getConnection(url, user, password);
    }

}
