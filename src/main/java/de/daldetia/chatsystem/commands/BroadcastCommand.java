/*
 * Implements a broadcast command that joins its arguments into one message and sends it to the
 * whole server with a configured prefix. Every message is built from the plugin configuration
 * returned by Main.getPlugin(), and '&' colour codes are turned into '§' codes both in the
 * configured texts and in the text the sender typed. Permission and syntax errors go back only to
 * the sender.
 */
package de.daldetia.chatsystem.commands;

import de.daldetia.chatsystem.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class BroadcastCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		FileConfiguration cfg = Main.getPlugin().getConfig();
		
		// When Broadcast.enabled is false, nothing at all is sent, not even an error, and the
		// command still counts as handled.
		if (cfg.getBoolean("Broadcast.enabled")) {
		
			if (sender.hasPermission("chatsystem.broadcast") || sender.hasPermission("chatsystem.*")) {
				
				if (args.length != 0) {
					
					String message = "";
					
					// Each argument gets a trailing space, so ["Hi", "all"] becomes "Hi all " and
					// the broadcast always ends in one space.
					for (int i = 0; i < args.length; i++) {
						
						String arg = args[i] + " ";
						message = message + arg;
						
					}
					
					// Replacing '&' in the typed text lets the sender use colour codes in the
					// message itself.
					Bukkit.broadcastMessage(cfg.getString("Broadcast.prefix").replaceAll("&", "§") + message.replaceAll("&", "§"));
					
				} else {
					
					sender.sendMessage(cfg.getString("Broadcast.prefix").replaceAll("&", "§") + cfg.getString("Broadcast.syntax").replaceAll("&", "§"));
					
				}
				
			} else {
				
				String message = (cfg.getString("Broadcast.prefix") + cfg.getString("Broadcast.missing-permission")).replaceAll("&", "§");
				sender.sendMessage(message);
				
			}
			
		}
		
		// Returning true on every path means Bukkit never prints the command's usage line.
		return true;
	}

}
