/*
 * Blocks chat messages while the configured global mute is active, except for players with a
 * bypass permission. It reads Globalmute.enabled and Globalmute.currently-active on every chat
 * event, so a toggle by GlobalMuteCommand takes effect on the next message. Blocked players get
 * the configured active-message privately.
 */
package de.daldetia.chatsystem.listener;

import de.daldetia.chatsystem.main.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class GlobalMuteListener implements Listener {
	
	@EventHandler(ignoreCancelled = true)
	public void onPlayerChat(AsyncPlayerChatEvent e) {

		FileConfiguration cfg = Main.getPlugin().getConfig();

		// The enabled flag is checked here as well as at registration, so turning it off in the
		// loaded configuration stops muting without re-registering.
		if (cfg.getBoolean("Globalmute.enabled")) {

			Player p = e.getPlayer();

			if (cfg.getBoolean("Globalmute.currently-active")) {
				// Any of three permissions bypasses the mute: the bypass permission, the
				// globalmute wildcard or the plugin-wide wildcard.
				if (!(p.hasPermission("chatsystem.globalmute.bypass") || p.hasPermission("chatsystem.globalmute.*") || p.hasPermission("chatsystem.*"))) {

					e.setCancelled(true);

					String message = (cfg.getString("Globalmute.prefix") + cfg.getString("Globalmute.active-message")).replaceAll("&", "§");

					p.sendMessage(message);

				} else {
					
					// Explicitly uncancels; ignoreCancelled keeps a cancellation set by a listener
					// that ran earlier.
					e.setCancelled(false);
					
				}

			}

		}
		
	}

}
