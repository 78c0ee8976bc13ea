/*
 * Reinitialises a respawning player's effects through Toggles.reInitEffects, but only when
 * Config.persistence is true.
 */
package com.tormevex.SEToggles.listener;

import com.tormevex.SEToggles.Config;
import com.tormevex.SEToggles.Toggles;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class MainListener implements Listener {

	@EventHandler
	public void OnPlayerRespawn(final PlayerRespawnEvent event) {
		if (Config.persistence) {
			// Defers the call by one tick on the main thread, so it runs after this respawn event
			// has been handled.
			Bukkit.getScheduler().scheduleSyncDelayedTask(Toggles.p, new Runnable() {
				@Override
				public void run() {
					Toggles.reInitEffects(event.getPlayer());
				}
			}, 1L);

		}
	}

}
