// Bukkit API stand-in.
package org.bukkit.scheduler;

public record BukkitTask(Runnable task, long period) {
    public boolean isCancelled() { return false; }
}
