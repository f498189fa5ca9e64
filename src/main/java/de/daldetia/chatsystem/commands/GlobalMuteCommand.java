/*
 * Toggles a server-wide chat mute by flipping the Globalmute.currently-active value in the plugin
 * configuration that GlobalMuteListener reads on every chat message. The first call mutes and the
 * next call unmutes, and each change is broadcast to all players. Players and the console go
 * through the same toggle and differ only in which configured message is used. The new value is
 * set only in the loaded configuration; this file never saves it.
 */
package de.daldetia.chatsystem.commands;

import de.daldetia.chatsystem.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class GlobalMuteCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		FileConfiguration cfg = Main.getPlugin().getConfig();

		// Any one of the three permissions is enough: the specific mute permission, the globalmute
		// wildcard or the plugin-wide wildcard.
		if (sender.hasPermission("chatsystem.globalmute.mute") || sender.hasPermission("chatsystem.*") || sender.hasPermission("chatsystem.globalmute.*")) {

			if (args.length == 0) {

				if (sender instanceof Player) {

					// A missing key reads as false, so the first call on such a configuration
					// mutes the chat.
					if (cfg.getBoolean("Globalmute.currently-active") == true) {

						// Unmuting takes effect at once, because the listener reads this same
						// value on the next chat message.
						cfg.set("Globalmute.currently-active", false);

						String message = (cfg.getString("Globalmute.prefix") + cfg.getString("Globalmute.was-disabled")).replaceAll("&", "§").replaceAll("%player%", sender.getName());
						Bukkit.broadcastMessage(message);

					} else {

						cfg.set("Globalmute.currently-active", true);

						String message = (cfg.getString("Globalmute.prefix") + cfg.getString("Globalmute.message")).replaceAll("%player%", sender.getName()).replaceAll("&", "§");
						Bukkit.broadcastMessage(message);

					}

				} else {

					if (cfg.getBoolean("Globalmute.currently-active") == true) {

						cfg.set("Globalmute.currently-active", false);

						// The console texts still replace %player%, using the console sender's
						// name, if the configured text contains it.
						String message = (cfg.getString("Globalmute.prefix") + cfg.getString("Globalmute.was-disabled-by-console")).replaceAll("&", "§").replaceAll("%player%", sender.getName());
						Bukkit.broadcastMessage(message);

					} else {

						cfg.set("Globalmute.currently-active", true);

						String message = (cfg.getString("Globalmute.prefix") + cfg.getString("Globalmute.console")).replaceAll("%player%", sender.getName()).replaceAll("&", "§");
						Bukkit.broadcastMessage(message);

					}

				}

			} else {

				String message = (cfg.getString("Globalmute.prefix") + cfg.getString("Globalmute.syntax")).replaceAll("&", "§");
				sender.sendMessage(message);

			}

		} else {

			String message = (cfg.getString("Globalmute.prefix") + cfg.getString("Globalmute.missing-permission")).replaceAll("&", "§");
			sender.sendMessage(message);

		}

		// Always true, so Bukkit never prints a usage line.
		return true;
	}

}
