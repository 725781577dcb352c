/* Stand-in for the Bukkit API (no registry reachable here serves it): a scheduled task. */
package org.bukkit.scheduler;

/**
 * Bukkit's task also reports its owner and whether it is synchronous.
 */
public interface BukkitTask {
    int getTaskId();

    boolean isCancelled();

    void cancel();
}
