/* Stand-in for the Bukkit API (no registry reachable here serves it): holds the server's plug-ins, enables
   and disables them, and hands each event to the enabled plug-ins' handlers, lowest priority
   first, leaving out those that ignore cancelled events once it is cancelled. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Handler(Plugin plugin, Listener listener, Method method, EventHandler settings) {
    }

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    public Plugin getPlugin(String name) { return plugins.get(name); }

    public Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }

    public void addPlugin(Plugin plugin) { plugins.put(plugin.getName(), plugin); }

    /**
     * Registration succeeds here while the plug-in is disabled, and its handlers simply wait until
     * it is enabled; Bukkit throws IllegalPluginAccessException for a listener registered by a
     * disabled plug-in.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        List<Method> methods = new ArrayList<>(List.of(listener.getClass().getMethods()));
        methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
        methods.stream().distinct().forEach(method -> {
            EventHandler settings = method.getAnnotation(EventHandler.class);
            if (settings == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) return;
            method.setAccessible(true);
            handlers.add(new Handler(plugin, listener, method, settings));
        });
    }

    /**
     * Events run on whatever thread calls this; Bukkit throws IllegalStateException when an
     * asynchronous event is fired on the main thread or a synchronous one elsewhere.
     */
    public void callEvent(Event event) {
        handlers.stream().filter(h -> h.plugin().isEnabled() && h.method().getParameterTypes()[0].isInstance(event))
                .sorted(Comparator.comparing(h -> h.settings().priority()))
                .forEach(h -> {
                    if (h.settings().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) return;
                    try {
                        h.method().invoke(h.listener(), event);
                    } catch (InvocationTargetException e) {
                        Bukkit.getConsoleSender().sendMessage("Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin().getName());
                        e.getCause().printStackTrace();
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                });
    }

    /** Enables a plug-in; one whose onEnable throws is logged and disabled again. */
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        Bukkit.getConsoleSender().sendMessage("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable t) {
            Bukkit.getConsoleSender().sendMessage("Error occurred while enabling " + plugin.getName() + ": " + t);
            t.printStackTrace();
            disablePlugin(plugin);
        }
    }

    /** Runs onDisable, then cancels the plug-in's tasks and drops its handlers. */
    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            Bukkit.getConsoleSender().sendMessage("[" + plugin.getName() + "] Disabling " + plugin.getName());
            try {
                ((JavaPlugin) plugin).setEnabled(false);
            } catch (Throwable t) {
                Bukkit.getConsoleSender().sendMessage("Error occurred while disabling " + plugin.getName() + ": " + t);
                t.printStackTrace();
            }
        }
        // Only tasks and event handlers are dropped here; Bukkit also unregisters the plug-in's
        // services and messaging channels.
        Bukkit.getScheduler().cancelTasks(plugin);
        handlers.removeIf(h -> h.plugin() == plugin);
    }
}
