/*
 * Rereads the config only when given exactly one argument equal to reload in any case, then
 * applies it through loadSettings and confirms to the sender.
 */
package me.garmenia.combattag;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/** Handles /ct reload: rereads config.yml into the running plugin. */
public class ReloadCommand implements CommandExecutor {

    private final CombatTag plugin;

    public ReloadCommand(CombatTag plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 1 || !args[0].equalsIgnoreCase("reload")) {
            // Any other argument list returns false, which Bukkit answers with the command's usage
            // message.
            return false;
        }
        plugin.reloadConfig();
        plugin.loadSettings();
        sender.sendMessage("Config reloaded.");
        return true;
    }
}
