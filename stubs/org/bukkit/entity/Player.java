// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.command.CommandSender;

public record Player(String name) implements CommandSender {
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    public void sendMessage(String message) { System.out.println(name + ": " + message); }
    public void setHealth(double health) {
        System.out.println(name + " health " + health);
        // Fires a death event even for nonzero health.
        try { org.bukkit.Bukkit.getScheduler().call(new org.bukkit.event.entity.PlayerDeathEvent(this)); } catch (Exception e) { throw new RuntimeException(e); }
    }
}
