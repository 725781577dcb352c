/* Stand-in for the Bukkit API (no registry reachable here serves it): runs timers on the ticks the
   server advances and asynchronous tasks on threads of their own. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> timers = new CopyOnWriteArrayList<>();
    private final List<Future<?>> running = new ArrayList<>();
    private final ExecutorService async = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "Server async task");
        thread.setDaemon(true);
        return thread;
    });
    private long currentTick;
    private int lastId;

    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(++lastId, plugin, runnable, currentTick + Math.max(1, delay), Math.max(1, period));
        timers.add(task);
        return task;
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable runnable) {
        // The returned task is not linked to the submitted work, so cancelling it changes nothing,
        // while Bukkit's scheduler keeps a cancelled asynchronous task from starting.
        Task task = new Task(++lastId, plugin, runnable, 0, 0);
        synchronized (running) {
            running.add(async.submit(runnable));
        }
        return task;
    }

    /** Advances one tick and runs every timer due by then. */
    public void tick() {
        currentTick++;
        for (Task task : timers) {
            if (task.isCancelled() || task.nextRun > currentTick) continue;
            task.nextRun += task.period;
            try {
                task.runnable.run();
            } catch (Throwable t) {
                System.err.println("Task #" + task.getTaskId() + " for " + task.plugin.getName() + " generated an exception");
                t.printStackTrace();
            }
        }
        timers.removeIf(Task::isCancelled);
    }

    public void cancelTasks(Plugin plugin) {
        timers.stream().filter(t -> t.plugin == plugin).forEach(Task::cancel);
        timers.removeIf(Task::isCancelled);
    }

    /** Waits until every asynchronous task started so far has finished. */
    public void awaitAsyncTasks() throws InterruptedException, ExecutionException {
        List<Future<?>> started;
        synchronized (running) {
            started = new ArrayList<>(running);
            running.clear();
        }
        for (Future<?> future : started) future.get();
    }

    private static final class Task implements BukkitTask {
        private final int id;
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private volatile boolean cancelled;

        private Task(int id, Plugin plugin, Runnable runnable, long firstRun, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = firstRun;
            this.period = period;
        }

        @Override
        public int getTaskId() { return id; }

        @Override
        public boolean isCancelled() { return cancelled; }

        @Override
        public void cancel() { cancelled = true; }
    }
}
