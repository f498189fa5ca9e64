// Stand-in for a Bukkit server: loads the plug-in that plugin.yml names, keeps players, commands and listeners, and reads console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Server implements PluginManager {

	public final Sender console = new Sender("CONSOLE", null);
	public final Map<String, Player> online = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

	/** Loads plugin.yml from the class path and enables its main class, with its data folder in the given plugins folder. */
	@SuppressWarnings("unchecked")
	public Server(File plugins) throws Exception {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		for (Map.Entry<String, Map<String, Object>> declared : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet()) {
			PluginCommand command = new PluginCommand(declared.getKey());
			commands.put(declared.getKey(), command);
			// Only names and aliases are taken from plugin.yml; a declared permission is not
			// checked before the executor runs, as Bukkit does.
			for (Object alias : (List<Object>) declared.getValue().getOrDefault("aliases", Collections.emptyList())) {
				commands.put(alias.toString(), command);
			}
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main").toString()).getDeclaredConstructor().newInstance();
		plugin.init(new File(plugins, description.get("name").toString()), commands);
		plugin.onEnable();
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// getMethods finds only public handlers, while Bukkit also registers non-public methods
		// declared on the listener class.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new SimpleEntry<>(listener, method));
			}
		}
	}

	public <T extends Event> T callEvent(T event) throws Exception {
		// Handlers run in registration order, with no EventPriority ordering as in Bukkit, and
		// ignoreCancelled is honoured only for chat events.
		for (Map.Entry<Listener, Method> handler : handlers) {
			boolean skip = handler.getValue().getAnnotation(EventHandler.class).ignoreCancelled() && event instanceof AsyncPlayerChatEvent && ((AsyncPlayerChatEvent) event).isCancelled();
			if (handler.getValue().getParameterTypes()[0].isInstance(event) && !skip) {
				handler.getValue().invoke(handler.getKey(), event);
			}
		}
		return event;
	}

	/** Runs a command line as the sender: the first word, less a leading /, names the command or one of its aliases. */
	public void run(CommandSender sender, String line) {
		String[] words = line.split(" ");
		String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
		// The label is looked up as typed, while Bukkit lowercases it first.
		PluginCommand command = commands.get(label);
		if (command == null) {
			sender.sendMessage("Unknown command: " + label);
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public Sender join(String name, String... permissions) throws Exception {
		Sender.Online player = new Sender.Online(name, new HashSet<>(Arrays.asList(permissions)));
		online.put(name, player);
		broadcast(callEvent(new PlayerJoinEvent(player, name + " joined the game")).getJoinMessage());
		return player;
	}

	public void quit(String name) throws Exception {
		String message = callEvent(new PlayerQuitEvent(online.get(name), name + " left the game")).getQuitMessage();
		online.remove(name);
		broadcast(message);
	}

	/** A text starting with / runs as a command; other text is chat, which goes to everyone unless a listener cancels it. */
	public void chat(String name, String text) throws Exception {
		Player player = online.get(name);
		if (text.startsWith("/")) {
			run(player, text);
		} else if (!callEvent(new AsyncPlayerChatEvent(player)).isCancelled()) {
			Bukkit.broadcastMessage("<" + name + "> " + text);
		}
	}

	private static void broadcast(String message) {
		if (message != null) {
			Bukkit.broadcastMessage(message);
		}
	}

	/** The console: join NAME [PERMISSION ...], quit NAME, chat NAME TEXT, or any other line as a console command. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			String[] words = line.trim().split(" +");
			try {
				if (words[0].equals("join")) {
					server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
				} else if (words[0].equals("quit")) {
					server.quit(words[1]);
				} else if (words[0].equals("chat")) {
					server.chat(words[1], line.trim().split(" +", 3)[2]);
				} else if (!words[0].isEmpty()) {
					server.run(server.console, line.trim());
				}
			} catch (Exception e) {
				server.console.sendMessage(e.toString());
			}
		}
	}

}
