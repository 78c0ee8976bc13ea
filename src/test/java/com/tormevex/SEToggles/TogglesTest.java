/*
 * Drives the plug-in through the stubbed host the way a server would: a one-time setup deletes the
 * config file, then builds and enables a single Toggles instance that every test shares. Each test
 * makes its own players with the permission nodes it needs, sends commands through run, and
 * advances time only through respawn and explicit scheduler ticks. The state the tests share is
 * that plug-in, the config file on disk and the static Config.persistence. The respawn test
 * rewrites the file and restores the bundled one in a finally block, so the byte comparison in the
 * first test holds whichever test runs first.
 */
package com.tormevex.SEToggles;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs the plug-in as its host does: created, enabled, then commands, respawns and ticks. */
class TogglesTest {

    /**
     * Each message starts with the codes the ChatColor stub prints: GOLD then ITALIC for success,
     * RED then ITALIC for errors.
     */
    private static final String ON = "\u00a76\u00a7oEffect toggled on.";
    private static final String OFF = "\u00a76\u00a7oEffect toggled off.";
    private static final String ERROR = "\u00a7c\u00a7oThere was an error while toggling the effect!";
    private static final String PLAYERS_ONLY = "\u00a7c\u00a7oOnly players can toggle effects!";

    /**
     * Each row pairs a command name or alias with the effect type it must toggle. Every name must
     * be declared in plugin.yml, since the first test checks that getCommand finds each one.
     */
    private static final Object[][] COMMANDS = {
        {"nightvision", PotionEffectType.NIGHT_VISION}, {"nv", PotionEffectType.NIGHT_VISION},
        {"waterbreathing", PotionEffectType.WATER_BREATHING}, {"water", PotionEffectType.WATER_BREATHING},
        {"fireresist", PotionEffectType.FIRE_RESISTANCE}, {"fire", PotionEffectType.FIRE_RESISTANCE},
        {"fr", PotionEffectType.FIRE_RESISTANCE}, {"jump", PotionEffectType.JUMP}, {"jp", PotionEffectType.JUMP},
        {"speed", PotionEffectType.SPEED}, {"sp", PotionEffectType.SPEED},
        {"strength", PotionEffectType.INCREASE_DAMAGE}, {"str", PotionEffectType.INCREASE_DAMAGE},
    };

    /**
     * The path is relative to the working directory, and it matches the stub's data folder,
     * plugins/<name from plugin.yml>, when the plug-in is named SEToggles.
     */
    private static final File CONFIG = new File("plugins/SEToggles/config.yml");
    private static Toggles plugin;

    @BeforeAll
    static void enable() {
        // Removing any file left by an earlier run makes onEnable write the default config again,
        // which the first test compares byte for byte. The call just returns false when no file
        // exists.
        CONFIG.delete();
        plugin = new Toggles();
        plugin.onEnable();
    }

    private static Player player(String name, String... nodes) {
        Player player = new Player(name);
        for (String node : nodes) {
            player.addPermission(node, true);
        }
        return player;
    }

    /** Sends the command as the host does and returns the one message the player got. */
    private static String run(Player player, String command) {
        // The stub PluginCommand sends "/label" when the executor returns false. Requiring exactly
        // one message therefore also catches a usage reply, and removing it leaves the list empty
        // for the next run.
        plugin.getCommand(command).execute(player, command, new String[0]);
        assertEquals(1, player.getMessages().size());
        return player.getMessages().remove(0);
    }

    /** Dies, which clears every effect, and respawns. */
    private static void respawn(Player player) {
        // getActivePotionEffects returns a fresh list, so removing effects inside the loop does
        // not disturb the iteration.
        for (PotionEffect effect : player.getActivePotionEffects()) {
            player.removePotionEffect(effect.getType());
        }
        Bukkit.getPluginManager().callEvent(new PlayerRespawnEvent(player));
    }

    private static byte[] bundledConfig() throws IOException {
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // resource as one token. It is re-encoded as UTF-8 to compare bytes with the written file.
        try (Scanner in = new Scanner(Toggles.class.getResourceAsStream("/config.yml"), "UTF-8")) {
            return in.useDelimiter("\\A").next().getBytes(StandardCharsets.UTF_8);
        }
    }

    @Test
    void firstEnableWritesTheDefaultConfigAndRegistersEveryCommand() throws IOException {
        assertArrayEquals(bundledConfig(), Files.readAllBytes(CONFIG.toPath()));
        assertTrue(Config.persistence);
        for (Object[] command : COMMANDS) {
            assertNotNull(plugin.getCommand((String) command[0]), (String) command[0]);
        }
    }

    @Test
    void everyCommandTogglesItsEffectOnThenOff() {
        // Only base nodes are granted, without level nodes, which is why the expected amplifier
        // below is 0.
        Player player = player("toggler", "toggles.nightvision", "toggles.waterbreathing", "toggles.fireresist",
                "toggles.jump", "toggles.speed", "toggles.strength");
        for (Object[] command : COMMANDS) {
            String name = (String) command[0];
            PotionEffectType type = (PotionEffectType) command[1];
            assertEquals(ON, run(player, name), name);
            // The previous command turned its own effect off, so the only active effect here is
            // the one just added, with a duration of 999999 ticks.
            assertEquals(new PotionEffect(type, 999999, 0), player.getActivePotionEffects().iterator().next(), name);
            assertEquals(OFF, run(player, name), name);
            assertFalse(player.hasPotionEffect(type), name);
        }
    }

    @Test
    void levelPermissionSetsTheAmplifier() {
        // Amplifiers count from 0, so level node toggles.strength.3 must give amplifier 2.
        Player player = player("strong", "toggles.strength", "toggles.strength.3");
        assertEquals(ON, run(player, "str"));
        assertEquals(2, player.getActivePotionEffects().iterator().next().getAmplifier());

        // With both .* and .2 granted, the expected amplifier 1 shows that the numeric node
        // decides the level and the wildcard adds none.
        Player wildcard = player("wildcard", "toggles.speed", "toggles.speed.*", "toggles.speed.2");
        assertEquals(ON, run(wildcard, "sp"));
        assertEquals(1, wildcard.getActivePotionEffects().iterator().next().getAmplifier());
    }

    @Test
    void withoutTheBasePermissionNothingIsToggled() {
        // The player holds a level node for speed and the base node for night vision, but neither
        // toggles.speed nor toggles.jump. Both commands must therefore refuse and leave no effect.
        Player player = player("refused", "toggles.speed.2", "toggles.nightvision");
        assertEquals(ERROR, run(player, "speed"));
        assertEquals(ERROR, run(player, "jp"));
        assertTrue(player.getActivePotionEffects().isEmpty());

        final List<String> said = new ArrayList<String>();
        // This sender holds every permission but is not a Player, so the PLAYERS_ONLY reply shows
        // the sender type is checked apart from permissions.
        CommandSender console = new CommandSender() {
            public boolean hasPermission(String node) {
                return true;
            }

            public void sendMessage(String message) {
                said.add(message);
            }
        };
        plugin.getCommand("nv").execute(console, "nv", new String[0]);
        assertEquals(PLAYERS_ONLY, said.get(0));
    }

    @Test
    void toggledEffectsComeBackATickAfterRespawnOnlyWithPersistence() throws IOException {
        Player player = player("respawner", "toggles.speed", "toggles.waterbreathing");
        // Speed ends on and water breathing ends off, so only speed should come back after the
        // respawn.
        run(player, "sp");
        run(player, "water");
        run(player, "water");
        try {
            respawn(player);
            // Nothing is restored during the respawn event itself.
            assertTrue(player.getActivePotionEffects().isEmpty());
            // A single tick is enough for the restore queued by the respawn to fall due and run.
            Bukkit.getScheduler().tick();
            assertTrue(player.hasPotionEffect(PotionEffectType.SPEED));
            assertFalse(player.hasPotionEffect(PotionEffectType.WATER_BREATHING), "toggled off, so not recorded");

            // With persistence turned off and reloaded, speed stays away after respawn even though
            // it is still toggled on.
            Files.write(CONFIG.toPath(), "persistence: false\n".getBytes(StandardCharsets.UTF_8));
            plugin.getConfiguration().loadConfig();
            respawn(player);
            Bukkit.getScheduler().tick();
            assertTrue(player.getActivePotionEffects().isEmpty());

            // The unclosed bracket makes the YAML unparsable, so the reload must keep false from
            // the previous load.
            Files.write(CONFIG.toPath(), "persistence: [\n".getBytes(StandardCharsets.UTF_8));
            plugin.getConfiguration().loadConfig();
            assertFalse(Config.persistence, "a config that does not parse keeps the values");
        } finally {
            // Writing back the bundled file and reloading turns persistence on again for later
            // tests and makes the file match the first test's comparison.
            Files.write(CONFIG.toPath(), bundledConfig());
            plugin.getConfiguration().loadConfig();
        }
    }
}
