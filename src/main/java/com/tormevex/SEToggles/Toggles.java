/*
 * Plugin entry point: on enable it loads the config, points every effect command and alias at one
 * shared Commands executor and registers the event listener. Toggle state lives on the player as
 * potion effects. toggleEffect checks whether the requested effect is present, then either removes
 * it or adds a long-lasting one. Each change is mirrored into a static map keyed by player name,
 * which reInitEffects reads to put a player's recorded effects back. The static helpers log and
 * getInstance depend on the instance stored by the constructor.
 */
package com.tormevex.SEToggles;

import com.tormevex.SEToggles.commands.Commands;
import com.tormevex.SEToggles.listener.MainListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Toggles extends JavaPlugin {

    public static Toggles plugin;
    public static Toggles p;

    /**
     * Prints the exception's string form to standard output, not to the plugin logger.
     */
    public static void errorHandler(Exception e) {
        System.out.println(e);
    }

    public static enum ToggleType {
        NIGHTVISION,
        WATERBREATHING,
        FIRERESIST,
        SPEED,
        JUMP,
        STRENGTH;
    }

    // Config section
    private final File externalConfigFile = new File(getDataFolder(), "config.yml");
    private Config config;
    // End config section

    public Commands CommandExecutor = new Commands();

    /**
     * Maps each player name to the effects toggled on for them. An entry is dropped once its list
     * empties, so a missing key means nothing is recorded.
     */
    static Map<String, ArrayList<PotionEffect>> potions = new HashMap<String, ArrayList<PotionEffect>>();

    @Override
    public void onEnable() {

        // The config is loaded before any command can run.
        config = new Config(externalConfigFile);

        // Register Commands
        getCommand("nightvision").setExecutor(CommandExecutor);
        getCommand("nv").setExecutor(CommandExecutor);

        getCommand("waterbreathing").setExecutor(CommandExecutor);
        getCommand("water").setExecutor(CommandExecutor);

        getCommand("fireresist").setExecutor(CommandExecutor);
        getCommand("fire").setExecutor(CommandExecutor);
        getCommand("fr").setExecutor(CommandExecutor);

        getCommand("jump").setExecutor(CommandExecutor);
        getCommand("jp").setExecutor(CommandExecutor);

        getCommand("speed").setExecutor(CommandExecutor);
        getCommand("sp").setExecutor(CommandExecutor);

        getCommand("strength").setExecutor(CommandExecutor);
        getCommand("str").setExecutor(CommandExecutor);

        // Register our events

        Bukkit.getPluginManager().registerEvents(new MainListener(), this);

    }

    public Toggles() {
        // Stores the instance so that the static getInstance and log can reach it.
        p = this;
    }

    public Config getConfiguration() {
        return config;
    }

    public static Toggles getInstance() {
        return p;
    }

    public static void log(Level level, String message) {
        // This needs the instance set in the constructor.
        p.getLogger().log(level, message);
    }

    /**
     * Reads the level from a permission shaped as "toggles.<effect>.<n>" and returns n minus 1 as
     * the potion amplifier. For example, "toggles.speed.2" gives 1, which is Speed II. With no
     * such permission the result is 0, level I. One set to false, or whose n is not a whole number,
     * is passed over. If several match, whichever the set yields first wins.
     */
    public static int getPowerLevel(Player player, String effect) {
        int powerLevel = 0;

        for (PermissionAttachmentInfo pe : player.getEffectivePermissions()) {
            if (pe.getValue() && pe.getPermission().startsWith("toggles." + effect + ".")) {
                try {
                    powerLevel = Integer.parseInt(pe.getPermission().replace("toggles." + effect + ".","")) - 1;
                    break;
                } catch (NumberFormatException e) {
                    // A level that is not a whole number, such as a wildcard, sets none.
                }
            }
        }

        return powerLevel;
    }

    /**
     * Reapplies every effect recorded for the player. With no map entry the player is left
     * unchanged.
     */
    public static void reInitEffects(Player player) {
        ArrayList<PotionEffect> fx = getPotionEffectsFromMap(player);

        if(fx != null) {
            for (PotionEffect p : fx) {
                player.addPotionEffect(p);
            }
        } else {
            return;
        }
    }

    /**
     * Creates the player's list on their first recorded effect, then appends.
     */
    public static void addPotionEffectToMap(Player p,PotionEffect effect) {
        if(!potions.containsKey(p.getName())) {
            ArrayList<PotionEffect> newEffectsList = new ArrayList<PotionEffect>();
            potions.put(p.getName(), newEffectsList);
        }

        potions.get(p.getName()).add(effect);

    }

    /**
     * Removes the list entry equal to the given effect. If that leaves the list empty, the name's
     * key is removed too.
     */
    public static void removePotionEffectFromMap(Player p, PotionEffect effect) {
        if(potions.get(p.getName()) != null) {
            potions.get(p.getName()).remove(effect);

            if(potions.get(p.getName()).size() == 0) {
                potions.remove(p.getName());
            }
        }

    }

    /**
     * Returns the live list held in the map, or null when the player has nothing recorded.
     */
    public static ArrayList<PotionEffect> getPotionEffectsFromMap(Player p) {
        return potions.get(p.getName());
    }

    /**
     * Returns 1 when the effect was added and 0 when it was removed. It returns -1 only when type
     * matches none of the branches, for example null.
     */
    public static int toggleEffect(Player player, ToggleType type, int powerLevel) {

        boolean hasNV = false;
        boolean hasWB = false;
        boolean hasFR = false;
        boolean hasSP = false;
        boolean hasJP = false;
        boolean hasST = false;

        int status = -1;

        // Presence is read for all six effect types. Only the flag for the requested type decides
        // its branch.
        if(player.hasPotionEffect(PotionEffectType.NIGHT_VISION)) {
            hasNV = true;
        }

        if(player.hasPotionEffect(PotionEffectType.WATER_BREATHING)) {
            hasWB = true;
        }

        if(player.hasPotionEffect(PotionEffectType.FIRE_RESISTANCE)) {
            hasFR = true;
        }

        if(player.hasPotionEffect(PotionEffectType.SPEED)) {
            hasSP = true;
        }

        if(player.hasPotionEffect(PotionEffectType.JUMP)) {
            hasJP = true;
        }

        if(player.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE)) {
            hasST = true;
        }

        if(type == ToggleType.NIGHTVISION) {

            // The duration is in ticks: 999999 at 20 ticks a second is about 13.9 hours.
            PotionEffect effect = new PotionEffect(PotionEffectType.NIGHT_VISION,999999,powerLevel);

            if(hasNV) {
                // Removal goes by effect type, so an effect of that type at any level or duration
                // is cleared, including one the player got some other way.
                player.removePotionEffect(PotionEffectType.NIGHT_VISION);
                removePotionEffectFromMap(player,effect);

                status = 0;
            } else {
                // When the effect is absent it is applied at the level from getPowerLevel, and the
                // same object is recorded in the map.
                player.addPotionEffect(effect);

                addPotionEffectToMap(player, effect);

                status = 1;

            }

        } else if(type == ToggleType.WATERBREATHING) {

            PotionEffect effect = new PotionEffect(PotionEffectType.WATER_BREATHING,999999,powerLevel);

            if(hasWB) {
                player.removePotionEffect(PotionEffectType.WATER_BREATHING);
                removePotionEffectFromMap(player,effect);

                status = 0;
            } else {
                player.addPotionEffect(effect);

                addPotionEffectToMap(player, effect);

                status = 1;
            }

        } else if(type == ToggleType.FIRERESIST) {

            PotionEffect effect = new PotionEffect(PotionEffectType.FIRE_RESISTANCE,999999,powerLevel);

            if(hasFR) {
                player.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
                removePotionEffectFromMap(player,effect);

                status = 0;
            } else {
                player.addPotionEffect(effect);

                addPotionEffectToMap(player, effect);

                status = 1;
            }

        } else if(type == ToggleType.SPEED) {

            PotionEffect effect = new PotionEffect(PotionEffectType.SPEED,999999,powerLevel);

            if(hasSP) {
                player.removePotionEffect(PotionEffectType.SPEED);
                removePotionEffectFromMap(player,effect);

                status = 0;
            } else {
                player.addPotionEffect(effect);

                addPotionEffectToMap(player, effect);

                status = 1;
            }

        } else if(type == ToggleType.JUMP) {

            PotionEffect effect = new PotionEffect(PotionEffectType.JUMP,999999,powerLevel);

            if(hasJP) {
                player.removePotionEffect(PotionEffectType.JUMP);
                removePotionEffectFromMap(player,effect);

                status = 0;
            } else {
                player.addPotionEffect(effect);

                addPotionEffectToMap(player, effect);

                status = 1;
            }

        } else if(type == ToggleType.STRENGTH) {

            PotionEffect effect = new PotionEffect(PotionEffectType.INCREASE_DAMAGE,999999,powerLevel);

            if(hasST) {
                player.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
                removePotionEffectFromMap(player,effect);

                status = 0;
            } else {
                player.addPotionEffect(effect);

                addPotionEffectToMap(player, effect);

                status = 1;
            }

        }

        return status;

    }

    public static boolean isNumeric(String str) {
        // Accepts an optional minus sign, then digits, then an optional decimal part. "-3.5" and
        // "42" match; ".5", "1e3" and "" do not.
        return str.matches("-?\\d+(\\.\\d+)?");
    }
}
