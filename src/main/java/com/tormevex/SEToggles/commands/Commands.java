/*
 * Serves every effect command and alias through one executor. It matches the command name to an
 * effect, checks the base permission "toggles.<effect>", reads the level with getPowerLevel,
 * toggles the effect and reports the outcome. A player without the permission keeps status -1 and
 * so receives the error message rather than a permission notice.
 */
package com.tormevex.SEToggles.commands;

import com.tormevex.SEToggles.Toggles;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor
{

    public Commands plugin;

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
    {
        // Only a player can hold an effect, so another sender, such as the console, is refused.
        if(!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "" + ChatColor.ITALIC + "Only players can toggle effects!");
            return true;
        }

        Player player = (Player) sender;


        // Stays -1 unless a permitted branch below calls toggleEffect.
        int toggleStatus = -1;
        int powerLevel = 0;


        // Each short name is registered as a command of its own, so cmd.getName() can be either
        // form and both are tested. equalsIgnoreCase makes the match case-insensitive.
        if(cmd.getName().equalsIgnoreCase("nightvision") || cmd.getName().equalsIgnoreCase("nv")) {

            if(sender.hasPermission("toggles.nightvision")) {

                powerLevel = Toggles.getPowerLevel(player,"nightvision");

                toggleStatus = Toggles.toggleEffect(player, Toggles.ToggleType.NIGHTVISION, powerLevel);
            }

        } else if(cmd.getName().equalsIgnoreCase("waterbreathing") || cmd.getName().equalsIgnoreCase("water")) {

            if(sender.hasPermission("toggles.waterbreathing")) {

                powerLevel = Toggles.getPowerLevel(player,"waterbreathing");

                toggleStatus = Toggles.toggleEffect(player, Toggles.ToggleType.WATERBREATHING, powerLevel);
            }

        } else if(cmd.getName().equalsIgnoreCase("fireresist") || cmd.getName().equalsIgnoreCase("fr") || cmd.getName().equalsIgnoreCase("fire")) {

            if(sender.hasPermission("toggles.fireresist")) {

                powerLevel = Toggles.getPowerLevel(player,"fireresist");

                toggleStatus = Toggles.toggleEffect(player, Toggles.ToggleType.FIRERESIST, powerLevel);
            }

        } else if(cmd.getName().equalsIgnoreCase("speed") || cmd.getName().equalsIgnoreCase("sp")) {

            if(sender.hasPermission("toggles.speed")) {

                powerLevel = Toggles.getPowerLevel(player,"speed");

                toggleStatus = Toggles.toggleEffect(player, Toggles.ToggleType.SPEED, powerLevel);
            }

        } else if(cmd.getName().equalsIgnoreCase("jump") || cmd.getName().equalsIgnoreCase("jp")) {

            if(sender.hasPermission("toggles.jump")) {

                powerLevel = Toggles.getPowerLevel(player,"jump");

                toggleStatus = Toggles.toggleEffect(player, Toggles.ToggleType.JUMP, powerLevel);
            }

        } else if(cmd.getName().equalsIgnoreCase("strength") || cmd.getName().equalsIgnoreCase("str")) {

            if(sender.hasPermission("toggles.strength")) {

                powerLevel = Toggles.getPowerLevel(player,"strength");

                toggleStatus = Toggles.toggleEffect(player, Toggles.ToggleType.STRENGTH, powerLevel);
            }

        }
        // -1 covers a missing permission, a name that matched no branch, and a failure reported by
        // toggleEffect.
        if(toggleStatus == -1) {

            player.sendMessage(ChatColor.RED + "" + ChatColor.ITALIC + "There was an error while toggling the effect!");

        } else if(toggleStatus == 0) {

            player.sendMessage(ChatColor.GOLD + "" + ChatColor.ITALIC + "Effect toggled off.");

        } else if(toggleStatus == 1) {

            player.sendMessage(ChatColor.GOLD + "" + ChatColor.ITALIC + "Effect toggled on.");

        }



        // Returning true in every case means Bukkit never shows the command's usage text.
        return true;
    }
}
