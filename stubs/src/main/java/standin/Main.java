/* Stand-in host: the start command. It does the game server's part for one plug-in jar: loads it
   by its plugin.yml with data folder plugins/<name>/, has world "world" loaded and one player
   online in it with the permissions plugin.yml declares, enables the plug-in, then runs each line
   of standard input as a command of that player, printing what the player and the console are
   sent. The server ticks 20 times a second; at end of input the plug-in is disabled. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main {

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar standin-host-server.jar <plug-in jar>");
            System.exit(2);
        }
        Server server = new Server(new File("."));
        server.setEcho(true);
        World world = server.createWorld("world");
        Player player = server.addPlayer("Steve", new Location(world, 0, 64, 0));
        JavaPlugin plugin = server.loadPlugin(new File(args[0]));
        // The player gets every declared permission outright, whereas a Bukkit server grants each
        // by its declared default, which is operators only unless plugin.yml says otherwise.
        plugin.getDescription().getPermissions().forEach(permission -> player.setPermission(permission, true));

        ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor();
        run(mainThread, () -> server.getPluginManager().enablePlugin(plugin));
        mainThread.scheduleAtFixedRate(() -> server.tick(1), 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String command = line.strip().replaceFirst("^/", "");
            if (command.isEmpty()) continue;
            System.out.println("> /" + command);
            run(mainThread, () -> server.dispatchCommand(player, command));
        }
        run(mainThread, server::shutdown);
        mainThread.shutdownNow();
        server.getScheduler().awaitAsyncTasks();
    }

    private static void run(ExecutorService thread, Runnable work) throws Exception {
        thread.submit(work).get();
    }
}
