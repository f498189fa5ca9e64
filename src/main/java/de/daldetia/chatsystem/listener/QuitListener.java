/*
 * Replaces the default quit announcement with the configured CustomLeaveMessage.message, filling
 * in the leaving player's name for %player%.
 */
package de.daldetia.chatsystem.listener;

import de.daldetia.chatsystem.main.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		
		FileConfiguration cfg = Main.getPlugin().getConfig();
		
		// Colour conversion runs before the name is inserted, so only the configured text is
		// converted.
		String message = cfg.getString("CustomLeaveMessage.message").replaceAll("&", "§").replaceAll("%player%", e.getPlayer().getName());
		
		e.setQuitMessage(message);
		
	}
	
}
