/* Stand-in for the Bukkit API (no registry reachable here serves it): something that happens on the
   server, handed to the listeners' event handlers. */
package org.bukkit.event;

public abstract class Event {
}
