/* Stand-in for the Bukkit API (no registry reachable here serves it): an event a listener can cancel, so
   the server does not carry out its result. */
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
