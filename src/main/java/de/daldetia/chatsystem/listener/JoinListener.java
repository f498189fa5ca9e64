/*
 * Replaces the default join announcement with the configured CustomJoinMessage.message, filling in
 * the joining player's name for %player%.
 */
package de.daldetia.chatsystem.listener;

import de.daldetia.chatsystem.main.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		
		FileConfiguration cfg = Main.getPlugin().getConfig();
		
		// '&' is converted before %player% is filled in, so the player name is never
		// colour-converted.
		String message = cfg.getString("CustomJoinMessage.message").replaceAll("&", "§").replaceAll("%player%", e.getPlayer().getName());
		
		e.setJoinMessage(message);
		
	}
	
}
