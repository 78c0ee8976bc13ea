// Stand-in for the Bukkit API, which no registry here serves: only the members SEToggles and its host call.
package org.bukkit;

public enum ChatColor {
    RED('c'), GOLD('6'), ITALIC('o');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
