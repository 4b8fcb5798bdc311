/*
 * Puts players into a timed combat state whenever one player damages another. While tagged, a
 * player's commands are blocked and a boss bar shows the remaining time, and, if enabled, quitting
 * while tagged kills them. Two maps keyed by player UUID share the state: expiry times and boss
 * bars, added together in tagPlayer and cleared on expiry, death or a combat-log quit. One
 * repeating task, started on the first tag, runs checkTags every second to shrink the bars and
 * release expired players.
 */
package me.garmenia.combattag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class CombatTag extends JavaPlugin implements Listener {

    /**
     * Holds each tagged player's expiry as epoch milliseconds; having a key here is what marks a
     * player as in combat.
     */
    private HashMap<UUID, Long> taggedPlayers;
    private HashMap<UUID, BossBar> bossBars;
    /**
     * Stored in milliseconds: a configured value of 15 seconds becomes 15000.
     */
    private int tagDuration;
    private String tagMessage;
    private String bossbarMessage;
    private BarColor barColor;
    private String cannotUseCommandsMessage;
    private boolean deathOnCombatLog;
    private String noLongerInCombatMsg;
    /**
     * Created by tagPlayer when absent or cancelled, so only one timer drives every bar.
     */
    private BukkitTask tagTask;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        loadSettings();
        taggedPlayers = new HashMap<>();
        bossBars = new HashMap<>();
        getServer().getPluginManager().registerEvents(this, this);
        getCommand("ct").setExecutor(new ReloadCommand(this));
    }

    public void loadSettings() {
        tagDuration = getConfig().getInt("tag-duration") * 1000;
        tagMessage = ChatColor.translateAlternateColorCodes('&', getConfig().getString("tag-message"));
        noLongerInCombatMsg = ChatColor.translateAlternateColorCodes('&', getConfig().getString("no-longer-in-combat-msg"));
        deathOnCombatLog = getConfig().getBoolean("enable-death-on-combatlog");
        bossbarMessage = ChatColor.translateAlternateColorCodes('&', getConfig().getString("bossbar-message"));
        cannotUseCommandsMessage = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cannot-use-commands-message"));
        // The config text must exactly match a BarColor constant name such as RED, otherwise
        // valueOf throws IllegalArgumentException.
        barColor = BarColor.valueOf(getConfig().getString("bar-color"));
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
            Player damaged = (Player) event.getEntity();
            Player damager = (Player) event.getDamager();

            // Already-tagged players are not re-tagged, so extra hits do not extend the timer,
            // which counts from the first hit.
            if (!taggedPlayers.containsKey(damaged.getUniqueId())) {
                tagPlayer(damaged);
            }

            if (!taggedPlayers.containsKey(damager.getUniqueId())) {
                tagPlayer(damager);
            }
        }
    }

    private void tagPlayer(Player player) {
        taggedPlayers.put(player.getUniqueId(), System.currentTimeMillis() + tagDuration);
        player.sendMessage(tagMessage);

        // Each player gets their own bar, starting full and shrunk later by checkTags.
        BossBar bossBar = Bukkit.createBossBar(bossbarMessage, barColor, BarStyle.SOLID);
        bossBar.setProgress(1.0);
        bossBar.addPlayer(player);
        bossBars.put(player.getUniqueId(), bossBar);

        // Start the repeating task that updates the progress of the bossbars, if it is not already running
        if (tagTask == null || tagTask.isCancelled()) {
            // A delay and period of 20 ticks is about one second at the normal 20 ticks per
            // second.
            tagTask = Bukkit.getScheduler().runTaskTimer(this, new Runnable() {
                @Override
                public void run() {
                    checkTags();
                }
            }, 20L, 20L); // Run every second
        }
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        if (taggedPlayers.containsKey(player.getUniqueId())) {
            // Every command is cancelled while tagged, whatever it is.
            event.setCancelled(true);
            player.sendMessage(cannotUseCommandsMessage);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();

        // With the option off, the entries stay, and checkTags skips the offline player until they
        // return.
        if (taggedPlayers.containsKey(player.getUniqueId()) && deathOnCombatLog) {
            taggedPlayers.remove(player.getUniqueId());
            bossBars.get(player.getUniqueId()).removeAll();
            bossBars.remove(player.getUniqueId());
            // Map entries are removed before the kill, so onPlayerDeath finds no tag if a death
            // event follows.
            player.setHealth(0);
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        if (taggedPlayers.containsKey(player.getUniqueId())) {
            taggedPlayers.remove(player.getUniqueId());
            if (bossBars.containsKey(player.getUniqueId())) {
                bossBars.get(player.getUniqueId()).removePlayer(player);
                bossBars.remove(player.getUniqueId());
                player.sendMessage(noLongerInCombatMsg);
            }
        }
    }

    private void checkTags() {
        // Iterate over a copy so expired entries can be removed safely
        for (UUID uuid : new ArrayList<>(taggedPlayers.keySet())) {
            // Offline players give null and keep their tag untouched.
            Player player = Bukkit.getPlayer(uuid);
            if (player != null) {
                long tagExpiration = taggedPlayers.get(uuid);
                if (System.currentTimeMillis() > tagExpiration) {
                    taggedPlayers.remove(uuid);
                    bossBars.get(uuid).removeAll();
                    bossBars.remove(uuid);
                    player.sendMessage(noLongerInCombatMsg);
                } else {
                    // Fraction of the tag still left, e.g. 6000 ms remaining of 15000 gives 0.4;
                    // it stays above 0 here because expired tags take the other branch.
                    double timeLeft = (double) (tagExpiration - System.currentTimeMillis()) / tagDuration;
                    bossBars.get(uuid).setProgress(timeLeft);
                }
            }
        }
    }
}
