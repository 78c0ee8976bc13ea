// Stand-in for the Bukkit API, which no registry here serves: only the members SEToggles and its host call.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {
    private final String name;
    private final Map<String, Boolean> permissions = new LinkedHashMap<String, Boolean>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
    private final List<String> messages = new ArrayList<String>();

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** For the host: grants a permission node, or with false negates it. */
    public void addPermission(String node, boolean value) {
        permissions.put(node, value);
    }

    @Override
    public boolean hasPermission(String node) {
        return Boolean.TRUE.equals(permissions.get(node));
    }

    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        Set<PermissionAttachmentInfo> infos = new LinkedHashSet<PermissionAttachmentInfo>();
        for (Map.Entry<String, Boolean> node : permissions.entrySet()) {
            infos.add(new PermissionAttachmentInfo(node.getKey(), node.getValue()));
        }
        return infos;
    }

    /** An effect of a type the player already has takes its place. */
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<PotionEffect>(effects.values());
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    /** For the host: the messages sent to the player and not yet taken away. */
    public List<String> getMessages() {
        return messages;
    }
}
