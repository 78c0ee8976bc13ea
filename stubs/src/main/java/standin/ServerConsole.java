// Stand-in for a Minecraft server running Bukkit, which can't be had here: it loads the plug-in that
// plugin.yml names, enables it, and lets players typed on standard input run its commands and respawn.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

/**
 * Input lines: "perm PLAYER NODE [false]", "PLAYER /COMMAND [ARGS...]", "respawn PLAYER", "effects PLAYER".
 * As PLAYER, "console" runs the command as the server console, which holds every permission.
 */
public final class ServerConsole {

    public static void main(String[] args) throws Exception {
        Map<?, ?> description = JavaPlugin.loadDescription(ServerConsole.class);
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main"))).newInstance();
        plugin.onEnable();
        System.out.println("Enabled " + description.get("name") + " " + description.get("version"));

        CommandSender console = new CommandSender() {
            public boolean hasPermission(String node) {
                return true;
            }

            public void sendMessage(String message) {
                System.out.println("console: " + message);
            }
        };
        Map<String, Player> players = new HashMap<String, Player>();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = input.readLine()) != null) {
            String[] words = line.trim().split("\\s+");
            if (words.length < 2) {
                continue;
            }
            String name = isVerb(words[0]) ? words[1] : words[0];
            Player player = players.get(name);
            if (player == null) {
                player = new Player(name);
                players.put(name, player);
            }
            if (words[0].equals("perm") && words.length >= 3) {
                player.addPermission(words[2], words.length == 3 || !words[3].equals("false"));
            } else if (words[0].equals("respawn")) {
                for (PotionEffect effect : player.getActivePotionEffects()) {
                    player.removePotionEffect(effect.getType());
                }
                Bukkit.getPluginManager().callEvent(new PlayerRespawnEvent(player));
                // Time advances only here, by one tick per respawn line, unlike a Bukkit server,
                // which ticks on its own; delayed tasks due later wait for another respawn.
                Bukkit.getScheduler().tick();
            } else if (words[0].equals("effects")) {
                for (PotionEffect effect : player.getActivePotionEffects()) {
                    System.out.println(name + " has " + effect.getType() + ", amplifier " + effect.getAmplifier()
                            + ", " + effect.getDuration() + " ticks");
                }
            } else if (words[1].startsWith("/")) {
                PluginCommand command = plugin.getCommand(words[1].substring(1));
                if (command == null) {
                    System.out.println("Unknown command " + words[1]);
                } else {
                    command.execute(name.equals("console") ? console : player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
                }
            } else {
                System.out.println("Unknown input: " + line);
            }
            for (String message : player.getMessages()) {
                System.out.println(name + ": " + message);
            }
            player.getMessages().clear();
        }
    }

    private static boolean isVerb(String word) {
        return word.equals("perm") || word.equals("respawn") || word.equals("effects");
    }
}
