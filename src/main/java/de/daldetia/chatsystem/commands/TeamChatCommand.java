/*
 * Sends a staff-only chat message from a player to every online player who holds the team chat
 * permission or the plugin-wide wildcard. Arguments are joined into one line and prefixed with the
 * configured Teamchat.prefix and the sender's name. Only players can use it; other senders are
 * silently ignored.
 */
package de.daldetia.chatsystem.commands;

import de.daldetia.chatsystem.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class TeamChatCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		// Console and other non-player senders get no reply, yet the command still returns true.
		if (sender instanceof Player) {

			Player p = (Player) sender;
			FileConfiguration cfg = Main.getPlugin().getConfig();

			if (p.hasPermission("chatsystem.teamchat") || p.hasPermission("chatsystem.*")) {

				if (args.length != 0) {

					String output = "";

					// Each word gets a trailing space, so ["Hi", "team"] gives "Hi team ".
					for (int i = 0; i < args.length; i++) {

						String arg = args[i] + " ";
						output = output + arg;

					}
					
					// Only the prefix has '&' turned into '§'; colour codes in the typed text stay
					// literal.
					String messageTeam = (cfg.getString("Teamchat.prefix").replaceAll("&", "§") + p.getName() + " §8» §7" + output);

					// The sender passed the same permission check, so they always receive their
					// own message too.
					for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {

						if (onlinePlayer.hasPermission("chatsystem.teamchat") || onlinePlayer.hasPermission("chatsystem.*")) {

							onlinePlayer.sendMessage(messageTeam);

						}

					}

				} else {

					String messageSyntax = (cfg.getString("Teamchat.prefix") + cfg.getString("Teamchat.syntax")).replaceAll("&", "§");
					p.sendMessage(messageSyntax);

				}

			} else {

				String messagePerm = (cfg.getString("Teamchat.prefix") + cfg.getString("Teamchat.missing-permission")).replaceAll("&", "§");
				p.sendMessage(messagePerm);

			}

		}

		return true;
	}

}
