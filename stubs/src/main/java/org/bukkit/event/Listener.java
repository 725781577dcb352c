/* Stand-in for the Bukkit API (no registry reachable here serves it): marks a class holding event handlers. */
package org.bukkit.event;

public interface Listener {
}
