// Stand-in for the Bukkit API, which no registry here serves: only the members SEToggles and its host call.
package org.bukkit.command;

public interface CommandSender {
    boolean hasPermission(String node);

    void sendMessage(String message);
}
