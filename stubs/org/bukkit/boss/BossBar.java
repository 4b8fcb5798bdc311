// Bukkit API stand-in: prints each change.
package org.bukkit.boss;

import java.util.*;
import org.bukkit.entity.Player;

public class BossBar {
    private final String name;
    private final List<String> players = new ArrayList<>();
    private double progress;

    public BossBar(String name) { this.name = name; }
    /**
     * No 0-to-1 check here; Bukkit throws outside that range.
     */
    public void setProgress(double progress) { this.progress = progress; print(); }
    public void addPlayer(Player player) { players.add(player.name()); print(); }
    public void removePlayer(Player player) { players.remove(player.name()); print(); }
    public void removeAll() { players.clear(); print(); }
    private void print() { System.out.printf("bar %s %.2f %s%n", name, progress, players); }
}
