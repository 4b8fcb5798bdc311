// Bukkit API stand-in.
package org.bukkit;

import java.util.UUID;
import org.bukkit.boss.*;
import org.bukkit.entity.Player;

public class Bukkit {
    static Server server;

    /**
     * Returns the Server, not a BukkitScheduler.
     */
    public static Server getScheduler() { return server; }
    public static Player getPlayer(UUID id) { return server.players.get(id); }
    public static BossBar createBossBar(String title, BarColor color, BarStyle style) { return new BossBar(title + " " + color); }
}
