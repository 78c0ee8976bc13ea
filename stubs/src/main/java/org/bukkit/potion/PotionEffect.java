// Stand-in for the Bukkit API, which no registry here serves: only the members SEToggles and its host call.
package org.bukkit.potion;

import java.util.Objects;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PotionEffect)) {
            return false;
        }
        PotionEffect effect = (PotionEffect) other;
        // Equality here checks only type, duration and amplifier; Bukkit's PotionEffect also
        // compares its ambient and particle flags.
        return type == effect.type && duration == effect.duration && amplifier == effect.amplifier;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, duration, amplifier);
    }
}
