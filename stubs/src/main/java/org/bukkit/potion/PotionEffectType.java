// Stand-in for the Bukkit API, which no registry here serves: only the members SEToggles and its host call.
package org.bukkit.potion;

public enum PotionEffectType {
    NIGHT_VISION, WATER_BREATHING, FIRE_RESISTANCE, SPEED, JUMP, INCREASE_DAMAGE
}
