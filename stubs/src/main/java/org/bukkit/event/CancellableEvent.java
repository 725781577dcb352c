/* Stand-in for the Bukkit API (no registry reachable here serves it): the cancelled flag shared by the
   stand-in's cancellable events. */
package org.bukkit.event;

public abstract class CancellableEvent extends Event implements Cancellable {
    private boolean cancelled;

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
