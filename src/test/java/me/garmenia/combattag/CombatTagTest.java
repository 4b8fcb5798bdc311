/*
 * Runs the plugin on the stub server and checks printed output: each test deletes the config and
 * enables a fresh plugin, and reloadAndHit appends one config line, runs ct reload as alice, has
 * alice hit bob, fires any further events and returns all output so far.
 */
package me.garmenia.combattag;

import static org.junit.Assert.*;

import java.io.*;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.junit.*;

public class CombatTagTest {
    private final File config = new File("plugins/CombatTag/config.yml");
    private final Player alice = new Player("alice"), bob = new Player("bob"), carol = new Player("carol");
    /**
     * carol is left off the server, so she is not an online player.
     */
    private final Server server = new Server(alice, bob);
    private final CombatTag plugin = new CombatTag();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Before
    public void enable() {
        // Deleting the file stops settings appended by earlier tests from carrying over.
        config.delete();
        plugin.onEnable();
        // Redirected after onEnable, so output from enabling is not captured.
        System.setOut(new PrintStream(out));
    }

    // The last copy of a setting counts.
    private String reloadAndHit(String setting, Object... events) throws Exception {
        // An empty setting appends only a blank line, keeping the file's earlier values.
        new FileWriter(config, true).append(setting + "\n").close();
        plugin.getCommand("ct").getExecutor().onCommand(alice, null, "ct", new String[] {"reload"});
        server.call(new EntityDamageByEntityEvent(alice, bob));
        for (Object event : events) server.call(event);
        return out.toString();
    }

    @Test
    public void hitTagsPlayersOnly() throws Exception {
        // Output must end with alice's bar line, so the zombie hitting carol printed nothing.
        assertTrue(reloadAndHit("", new EntityDamageByEntityEvent("zombie", carol)).matches("(?s).*bob: .*combat!.*1.00 \\[bob]\nalice: .*combat!.*1.00 \\[alice]\n"));
    }

    @Test
    public void tagBlocksCommands() throws Exception {
        var blocked = new PlayerCommandPreprocessEvent(bob);
        assertTrue(reloadAndHit("", blocked, new PlayerCommandPreprocessEvent(carol)).endsWith("bob: \u00a7cNo commands in combat!\n") && blocked.isCancelled());
    }

    @Test
    public void reloadShortensTag() throws Exception {
        reloadAndHit("tag-duration: 2");
        // Sixty ticks with real sleeps; the regex needs a bob bar below 1 and an §a-coded line for
        // both players.
        server.pass(3);
        assertTrue(out.toString().matches("(?s)(?=.*0\\.\\d\\d \\[bob])(?=.*alice: \u00a7a)(?=.*bob: \u00a7a).*"));
    }

    @Test
    public void quitKillsOnlyWhenSet() throws Exception {
        for (boolean kill : new boolean[] {false, true}) {
            // The second round appends true after false in the same file.
            assertEquals(kill, reloadAndHit("enable-death-on-combatlog: " + kill, new PlayerQuitEvent(bob)).endsWith("[]\nbob health 0.0\n"));
        }
    }

    @Test
    public void deathEndsTag() throws Exception {
        assertTrue(reloadAndHit("", new PlayerDeathEvent(bob), new PlayerCommandPreprocessEvent(bob)).endsWith("[]\nbob: \u00a7aYou are out of combat.\n"));
    }
}
