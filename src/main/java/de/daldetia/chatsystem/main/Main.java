/*
 * Plugin entry point: on enable it stores itself in a static field, writes default values for
 * every configuration key into the config file and then registers only the commands and listeners
 * whose enabled flag is true. Every command and listener reads its texts and flags through
 * getPlugin().getConfig(), so they share this one loaded configuration. The static field must be
 * set before any handler runs, which is why it is assigned first.
 */
package de.daldetia.chatsystem.main;

import de.daldetia.chatsystem.commands.BroadcastCommand;
import de.daldetia.chatsystem.commands.ChatClearCommand;
import de.daldetia.chatsystem.commands.GlobalMuteCommand;
import de.daldetia.chatsystem.commands.ShowInfoCommand;
import de.daldetia.chatsystem.commands.TeamChatCommand;
import de.daldetia.chatsystem.listener.GlobalMuteListener;
import de.daldetia.chatsystem.listener.JoinListener;
import de.daldetia.chatsystem.listener.QuitListener;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Null until onEnable runs; every command and listener calls getPlugin(), so any of them run
	 * earlier would get null.
	 */
	private static Main plugin;

	@Override
	public void onEnable() {
		
		plugin = this;
		
		FileConfiguration cfg = this.getConfig();
		
		// addDefault only fills in a key when the file lacks it, so values already set by server
		// owners are kept.
		cfg.addDefault("Chatsystem.info-command", true);
		
		cfg.addDefault("Broadcast.enabled", true);
		cfg.addDefault("Broadcast.prefix", "&7[&9Broadcast&7] ");
		cfg.addDefault("Broadcast.missing-permission", "&cDu hast dazu keine Rechte.");
		cfg.addDefault("Broadcast.syntax", "&7Richtige Verwendung: /&9broadcast &7[Nachricht] &7oder &9/bc &7[Nachricht]");
		
		cfg.addDefault("Chatclear.enabled", true);
		cfg.addDefault("Chatclear.prefix", "&8[&6ChatSystem&8] ");
		cfg.addDefault("Chatclear.message", "&7Der Chat wurde von &8%player% &7geleert.");
		cfg.addDefault("Chatclear.console", "&7Der Chat wurde geleert.");
		cfg.addDefault("Chatclear.syntax", "&7Richtige Verwendung: /&9chatclear&7, /&9clearchat&7 oder /&9cc");
		cfg.addDefault("Chatclear.missing-permission", "&cDu hast dazu keine Rechte.");
		
		cfg.addDefault("Globalmute.enabled", true);
		// This is the live mute state: GlobalMuteCommand flips it at runtime and
		// GlobalMuteListener reads it for each chat message.
		cfg.addDefault("Globalmute.currently-active", false);
		cfg.addDefault("Globalmute.prefix", "&8[&9Mute&8] ");
		cfg.addDefault("Globalmute.message", "&7Der &6Chat &7wurde von &c%player% &7gemutet.");
		cfg.addDefault("Globalmute.console", "&7Der &6Chat &7wurde gemutet.");
		cfg.addDefault("Globalmute.was-disabled", "&7Der &6Chat &7wurde von &c%player% &7entmutet.");
		cfg.addDefault("Globalmute.was-disabled-by-console", "&7Der &6Chat &7wurde entmutet.");
		cfg.addDefault("Globalmute.active-message", "&7Du kannst nicht schreiben, da der Globalmute aktiviert ist.");
		cfg.addDefault("Globalmute.syntax", "&7Richtige Verwendung: /&9globalmute");
		cfg.addDefault("Globalmute.missing-permission", "&cDu hast dazu keine Rechte.");
		
		cfg.addDefault("Teamchat.enabled", true);
		cfg.addDefault("Teamchat.prefix", "&8[&cTeam&8] &7");
		cfg.addDefault("Teamchat.syntax", "&7Richtige Verwendung: /&9teamchat&7 oder &9/tc");
		cfg.addDefault("Teamchat.missing-permission", "&cDu hast dazu keine Rechte.");
		
		cfg.addDefault("CustomJoinMessage.enabled", true);
		// %player% is replaced with the player's name by JoinListener and QuitListener; the '&'
		// codes become '§' colour codes there.
		cfg.addDefault("CustomJoinMessage.message", "&l&8[&r&2+&l&8] &r&e%player% &7hat den Server betreten.");
		
		cfg.addDefault("CustomLeaveMessage.enabled", true);
		cfg.addDefault("CustomLeaveMessage.message", "&l&8[&r&4-&l&8] &r&e%player% &7hat den Server verlassen.");
		
		// copyDefaults plus saveConfig writes any missing keys to the config file, so a fresh
		// install gets a complete, editable file.
		cfg.options().copyDefaults(true);
		this.saveConfig();
		
		PluginManager pm = Bukkit.getPluginManager();
		
		// The enabled flags are read once here; a command or listener left unregistered stays
		// inactive until the next enable.
		if (cfg.getBoolean("Chatclear.enabled")) {
			
			this.getCommand("chatclear").setExecutor(new ChatClearCommand());
			
		}
		
		if (cfg.getBoolean("Broadcast.enabled")) {
			
			this.getCommand("broadcast").setExecutor(new BroadcastCommand());
			
		}
		
		if (cfg.getBoolean("Chatsystem.info-command")) {
			
			this.getCommand("chatsystem").setExecutor(new ShowInfoCommand());
			
		}
		
		// The globalmute flag controls both the toggle command and the listener that enforces the
		// mute, so they are always on or off together.
		if (cfg.getBoolean("Globalmute.enabled")) {
			
			this.getCommand("globalmute").setExecutor(new GlobalMuteCommand());
			pm.registerEvents(new GlobalMuteListener(), this);
			
		}
		
		if (cfg.getBoolean("Teamchat.enabled")) {
			
			this.getCommand("teamchat").setExecutor(new TeamChatCommand());
			
		}
		
		if (cfg.getBoolean("CustomJoinMessage.enabled")) {
			
			pm.registerEvents(new JoinListener(), this);
			
		}
		
		if (cfg.getBoolean("CustomLeaveMessage.enabled")) {
			
			pm.registerEvents(new QuitListener(), this);
			
		}
		
	}
	
	/**
	 * Returns the instance stored in onEnable; it is the only way the commands and listeners reach
	 * the shared configuration.
	 */
	public static Main getPlugin() {
		
		return plugin;
		
	}
	
}
