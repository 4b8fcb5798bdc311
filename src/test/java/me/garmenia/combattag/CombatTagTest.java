package me.garmenia.combattag;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.junit.*;

public class CombatTagTest {
    private final Path config = Path.of("plugins/CombatTag/config.yml");
    private final Player alice = new Player("alice"), bob = new Player("bob");
    private final Server server = new Server(alice, bob);
    private final CombatTag plugin = new CombatTag();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Before
    public void enable() {
        config.toFile().delete();
        plugin.onEnable();
        System.setOut(new PrintStream(out));
    }

    private String hitThen(Object... events) throws Exception {
        server.call(new EntityDamageByEntityEvent(alice, bob));
        for (Object event : events) server.call(event);
        return out.toString();
    }

    // Adds a setting (the last one counts) and runs /ct.
    private boolean ct(String setting, String... args) throws IOException {
        Files.writeString(config, setting + "\n", StandardOpenOption.APPEND);
        return plugin.getCommand("ct").getExecutor().onCommand(alice, null, "ct", args);
    }

    @Test
    public void hitTagsPlayersOnly() throws Exception {
        server.call(new EntityDamageByEntityEvent("zombie", bob));
        assertTrue(hitThen().matches("(?s)bob: .*combat!.*1.00 \\[bob]\nalice: .*combat!.*1.00 \\[alice]\n"));
    }

    @Test
    public void tagBlocksCommands() throws Exception {
        var free = new PlayerCommandPreprocessEvent(new Player("carol"));
        var blocked = new PlayerCommandPreprocessEvent(bob);
        assertTrue(hitThen(free, blocked).endsWith("bob: \u00a7cNo commands in combat!\n") && blocked.isCancelled() && !free.isCancelled());
    }

    @Test
    public void reloadShortensTag() throws Exception {
        assertFalse(ct(""));
        assertTrue(ct("tag-duration: 2", "reload"));
        hitThen();
        server.pass(3);
        assertTrue(out.toString().matches("(?s)(?=.*0\\.\\d\\d \\[bob])(?=.*alice: \u00a7a)(?=.*bob: \u00a7a).*"));
    }

    @Test
    public void quitKillsOnlyWhenSet() throws Exception {
        for (boolean kill : new boolean[] {false, true}) {
            ct("enable-death-on-combatlog: " + kill, "reload");
            assertEquals(kill, hitThen(new PlayerQuitEvent(bob)).matches("(?s).*bob health 0.0\n.*\\[]\n"));
        }
    }

    @Test
    public void deathEndsTag() throws Exception {
        assertTrue(hitThen(new PlayerDeathEvent(bob)).endsWith("[]\nbob: \u00a7aYou are out of combat.\n") && hitThen().endsWith("[bob]\n"));
    }
}
