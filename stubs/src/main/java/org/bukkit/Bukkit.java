// Stand-in for the Bukkit API: the static gateway to the running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import standin.Server;

public final class Bukkit {

	public static Server server;

	public static PluginManager getPluginManager() { return server; }

	public static Collection<? extends Player> getOnlinePlayers() { return server.online.values(); }

	public static int broadcastMessage(String message) {
		for (Player player : server.online.values()) {
			player.sendMessage(message);
		}
		server.console.sendMessage(message);
		return server.online.size() + 1;
	}

}
