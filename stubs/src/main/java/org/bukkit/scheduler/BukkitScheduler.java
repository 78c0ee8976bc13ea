// Stand-in for the Bukkit API, which no registry here serves: only the members SEToggles and its host call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Runnable> tasks = new ArrayList<Runnable>();
    private final List<Long> dueTicks = new ArrayList<Long>();
    private long currentTick;

    /** Queues the task to run when the server has advanced by delay ticks. */
    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(task);
        dueTicks.add(currentTick + delay);
    }

    /** For the host: advances the server by one tick and runs the tasks that fall due. */
    public void tick() {
        currentTick++;
        List<Runnable> due = new ArrayList<Runnable>();
        for (int i = 0; i < tasks.size(); i++) {
            if (dueTicks.get(i) <= currentTick) {
                due.add(tasks.remove(i));
                dueTicks.remove(i--);
            }
        }
        for (Runnable task : due) {
            task.run();
        }
    }
}
