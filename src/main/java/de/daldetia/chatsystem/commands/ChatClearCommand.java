/*
 * Clears chat for everyone by broadcasting 100 empty lines, then announces who cleared it. Player
 * senders are named through the %player% placeholder in Chatclear.message, while the console uses
 * the separate Chatclear.console text. All texts come from the plugin configuration with '&'
 * turned into '§'.
 */
package de.daldetia.chatsystem.commands;

import de.daldetia.chatsystem.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ChatClearCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		FileConfiguration cfg = Main.getPlugin().getConfig();
		
		if (sender.hasPermission("chatsystem.clearchat") || sender.hasPermission("chatsystem.*")) {
			
			// Any argument at all blocks the clear and sends the syntax hint to the sender
			// instead.
			if (args.length == 0) {
				
				// The 100 blank broadcasts push older messages up by 100 lines; changing the count
				// changes how far they are pushed.
				for (int i = 0; i < 100; i++) {
					
					Bukkit.broadcastMessage("");
					
				}
				
				// Only a Player gets named; the console text has no %player% replacement.
				if (sender instanceof Player) {
					
					String message = (cfg.getString("Chatclear.prefix") + cfg.getString("Chatclear.message")).replaceAll("%player%", sender.getName()).replaceAll("&", "§");
					Bukkit.broadcastMessage(message);
					
				} else {
					
					String message = (cfg.getString("Chatclear.prefix") + cfg.getString("Chatclear.console")).replaceAll("&", "§");
					Bukkit.broadcastMessage(message);
					
				}
				
			} else {
				
				String message = (cfg.getString("Chatclear.prefix") + cfg.getString("Chatclear.syntax")).replaceAll("&", "§");
				sender.sendMessage(message);
				
			}
			
		} else {
			
			String message = (cfg.getString("Chatclear.prefix") + cfg.getString("Chatclear.missing-permission")).replaceAll("&", "§");
			sender.sendMessage(message);
			
		}
	
		// Returns true on every path, so Bukkit never adds its own usage message.
		return true;
	}

}
