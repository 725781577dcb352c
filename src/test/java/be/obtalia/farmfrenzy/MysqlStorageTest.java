/*
 * Starts one MariaDB server for the whole class, with a new data directory on a free loopback
 * port. Before each test the enhancers table is dropped, so the plug-in must create it again. Each
 * test edits config.yml's mysql section to point at that port, then places, breaks or upgrades
 * enhancers. It checks the enhancers table over its own JDBC connection, always after disabling
 * the plug-in.
 */
package be.obtalia.farmfrenzy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.block.Block;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs against a MariaDB server of its own, started from Debian's mariadb-server on a free
 * loopback port with a new data directory, and stopped after the tests.
 */
class MysqlStorageTest {
    private static Process mariadb;
    private static int port;

    @TempDir
    Path dir;

    @BeforeAll
    static void startMariaDb() throws Exception {
        Path data = Files.createTempDirectory("mariadb");
        // --no-defaults keeps system option files out. The install log goes to the temporary
        // folder, so a failure can be read there.
        Process install = new ProcessBuilder("/usr/bin/mariadb-install-db", "--no-defaults", "--user=root",
                "--datadir=" + data.resolve("db"), "--skip-test-db").redirectErrorStream(true)
                .redirectOutput(data.resolve("install.log").toFile()).start();
        assertEquals(0, install.waitFor(), "mariadb-install-db failed, see " + data.resolve("install.log"));
        port = freePort();
        mariadb = new ProcessBuilder("/usr/sbin/mariadbd", "--no-defaults", "--user=root", "--datadir=" + data.resolve("db"),
                "--bind-address=127.0.0.1", "--port=" + port, "--socket=" + data.resolve("mariadb.sock"),
                "--skip-grant-tables", "--log-error=" + data.resolve("error.log")).start();
        // Creating the database also serves as the readiness check. Tries run 200 ms apart, up to
        // 101 of them (about 20 s), and stop at once if mariadbd has exited.
        for (int tries = 0; ; tries++) {
            try (Connection connection = DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + port + "/?useSSL=false", "root", "");
                 Statement statement = connection.createStatement()) {
                statement.executeUpdate("CREATE DATABASE farmfrenzy");
                return;
            } catch (SQLException notYet) {
                if (tries == 100 || !mariadb.isAlive()) throw notYet;
                Thread.sleep(200);
            }
        }
    }

    @AfterAll
    static void stopMariaDb() throws Exception {
        mariadb.destroy();
        // Waits up to 30 s for the process to exit.
        mariadb.waitFor(30, TimeUnit.SECONDS);
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system pick a free port, which is closed again before being returned.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Each row is one space-joined string in column order, such as "basic 1 7 64 5 world
     * FEEDINGBOWL".
     */
    private static List<String> rows() throws SQLException {
        List<String> rows = new ArrayList<>();
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + port + "/farmfrenzy?useSSL=false", "root", "");
             ResultSet rs = connection.createStatement().executeQuery("SELECT Tiername, Level, LocX, LocY, LocZ, World, Enhancertype FROM enhancers")) {
            while (rs.next()) {
                rows.add(String.join(" ", rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6), rs.getString(7)));
            }
        }
        return rows;
    }

    @BeforeEach
    void emptyDatabase() throws SQLException {
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + port + "/farmfrenzy?useSSL=false", "root", "")) {
            // IF EXISTS covers the first test, when the table has not been created yet.
            connection.createStatement().executeUpdate("DROP TABLE IF EXISTS enhancers");
        }
    }

    private Host enableWithMysqlAt(int mysqlPort) throws Exception {
        // These must be the default file's exact mysql lines, or edit throws.
        return new Host(dir).edit("config.yml", "  enabled: false\n  host: localhost\n  port: 3306",
                "  enabled: true\n  host: 127.0.0.1\n  port: " + mysqlPort).enable();
    }

    private Block place(Host host, int x) throws Exception {
        Block block = host.world.getBlockAt(x, 64, 5);
        host.place("ff enhancer give Steve feedingbowl basic 1 1", block);
        return block;
    }

    @Test
    void placedEnhancersAreRowsOfTheTableAndComeBackAfterARestart() throws Exception {
        Host host = enableWithMysqlAt(port);
        assertEquals(List.of(), rows());

        Block block = place(host, 5);
        Block kept = place(host, 7);
        // The broken enhancer's row must go, and the other's must stay.
        host.player.breakBlock(block);
        // Disabling lets the plug-in's queued writes finish.
        host.server.getPluginManager().disablePlugin(host.plugin);
        assertEquals(List.of("basic 1 7 64 5 world FEEDINGBOWL"), rows());

        // Without enhancers.json the new instance can only learn of the kept bowl from the
        // database. Breaking it, with its message, shows that the row was read back.
        Files.delete(host.dataFile("enhancers.json").toPath());
        host.enable();
        host.player.breakBlock(kept);
        assertEquals("Broke Feeding bowl (level 1)!", host.lastMessage());
        host.server.getPluginManager().disablePlugin(host.plugin);
        assertEquals(List.of(), rows());
    }

    @Test
    void anUpgradedEnhancerIsOneRowOfItsNewLevel() throws Exception {
        Host host = enableWithMysqlAt(port);
        Block block = place(host, 5);
        // An upgrade token used on the bowl raises it to level 2. The table then shows one row at
        // level 2, not an added one.
        host.hold("ff enhancerleveltoken give Steve feedingbowl-upgrade 1");
        host.player.rightClickBlock(block);
        host.server.getPluginManager().disablePlugin(host.plugin);
        assertEquals(List.of("basic 2 5 64 5 world FEEDINGBOWL"), rows());
    }

    @Test
    void anUnreachableServerIsReportedAndThePluginStillEnables() throws Exception {
        // A freshly freed port has nothing listening, so the connection fails.
        Host host = enableWithMysqlAt(freePort());

        assertTrue(host.plugin.isEnabled());
        List<String> console = host.server.getConsoleSender().getMessages();
        assertTrue(console.contains("[FarmFrenzy] Database could not be created! Check your MySQL Settings!"), console.toString());
        assertTrue(console.contains("[FarmFrenzy] No existing enhancers found in database."), console.toString());
        // The plug-in still answers commands after the database failure.
        assertFalse(host.run("ff help").isEmpty());
    }
}
