// Bukkit API stand-in.
package org.bukkit.command;

public class Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    /**
     * Null until set; Bukkit defaults to the plugin.
     */
    public CommandExecutor getExecutor() { return executor; }
}
