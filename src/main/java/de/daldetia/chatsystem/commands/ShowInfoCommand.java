/*
 * Lists the plugin's commands to senders who have the help permission or the plugin-wide wildcard.
 * The texts are fixed in the code and not taken from the configuration.
 */
package de.daldetia.chatsystem.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ShowInfoCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		if (sender.hasPermission("chatsystem.help") || sender.hasPermission("chatsystem.*")) {
			
			// With any argument nothing is sent, not even an error.
			if (args.length == 0) {
				
				sender.sendMessage("§6●●● §7ChatSystem by exampledev §6●●●");
				sender.sendMessage("§8/§7broadcast [Nachricht]");
				sender.sendMessage("§8/§7teamchat [Nachricht]");
				sender.sendMessage("§8/§7clearchat");
				sender.sendMessage("§8/§7globalmute");
				
			}
			
		} else {
			
			// This permission message is hard-coded and ignores the configured missing-permission
			// texts.
			sender.sendMessage("§8[§6ChatSystem§8] §cDu hast dazu keine Rechte.");
			
		}
		
		return true;
	}

}
