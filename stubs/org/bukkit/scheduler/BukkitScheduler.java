// Stand-in for the Bukkit scheduler: runs tasks on server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /**
     * A period of 0 or less runs the task only once here, unlike Bukkit, which repeats a zero
     * period every tick.
     */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(plugin, task, currentTick + Math.max(delay, 1), period));
    }

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(plugin, task, currentTick + Math.max(delay, 1), 0));
        // Returns the list's size, not a unique task id as Bukkit does.
        return tasks.size();
    }

    public long getCurrentTick() {
        return currentTick;
    }

    /**
     * One server tick: every due task of an enabled plugin runs; a one-off task is dropped after.
     */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (!task.plugin.isEnabled()) {
                tasks.remove(task);
            } else if (task.nextTick <= currentTick) {
                if (task.period > 0) {
                    task.nextTick += task.period;
                } else {
                    tasks.remove(task);
                }
                task.runnable.run();
            }
        }
    }

    private static class Task {
        final JavaPlugin plugin;
        final Runnable runnable;
        long nextTick;
        final long period;

        Task(JavaPlugin plugin, Runnable runnable, long nextTick, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }
    }
}
