// Minecraft server stand-in, also its plugin manager and scheduler; main is the example.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final Map<UUID, Player> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<BukkitTask> tasks = new ArrayList<>();

    public Server(Player... online) {
        for (Player player : online) players.put(player.getUniqueId(), player);
        Bukkit.server = this;
    }

    public Server getPluginManager() { return this; }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    /**
     * Delay is ignored: a task first runs at its period tick, while Bukkit waits delay ticks.
     */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask timer = new BukkitTask(task, period);
        tasks.add(timer);
        return timer;
    }

    public void call(Object event) throws ReflectiveOperationException {
        for (Listener listener : listeners) {
            for (var method : listener.getClass().getMethods()) {
                // Handlers run in reflection order, without Bukkit's priority ordering.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
            }
        }
    }

    public void pass(int seconds) throws InterruptedException {
        for (int tick = 1; tick <= seconds * 20; tick++) {
            Thread.sleep(50);
            for (BukkitTask task : tasks) {
                if (tick % task.period() == 0) task.task().run();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Player alice = new Player("alice"), bob = new Player("bob");
        Server server = new Server(alice, bob);
        Map<String, String> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        ((JavaPlugin) Class.forName(yml.get("main")).getConstructor().newInstance()).onEnable();
        server.call(new EntityDamageByEntityEvent(alice, bob));
        server.call(new PlayerCommandPreprocessEvent(bob));
        server.pass(1);
        server.call(new PlayerQuitEvent(bob));
    }
}
