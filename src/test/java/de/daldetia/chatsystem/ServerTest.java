package de.daldetia.chatsystem;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.Sender;
import standin.Server;

/**
 * Starts the stand-in server on a fresh plugins folder, so the plug-in is loaded through plugin.yml
 * and Main.onEnable as on the console.
 */
abstract class ServerTest {

	@TempDir
	File plugins;

	Server server;

	File config() {
		return new File(plugins, "ChatSystem/config.yml");
	}

	/** Starts the server, first writing the given text into config.yml when there is one. */
	void start(String... configYaml) throws Exception {
		if (configYaml.length > 0) {
			config().getParentFile().mkdirs();
			Files.write(config().toPath(), configYaml[0].getBytes(StandardCharsets.UTF_8));
		}
		server = new Server(plugins);
	}

	Map<String, Map<String, Object>> readConfig() throws IOException {
		return new Yaml().load(new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8));
	}

	/** Joins a player and forgets every message received so far. */
	Sender join(String name, String... permissions) throws Exception {
		Sender player = server.join(name, permissions);
		for (Player online : server.online.values()) {
			((Sender) online).messages.clear();
		}
		server.console.messages.clear();
		return player;
	}

	static String last(List<String> messages) {
		return messages.get(messages.size() - 1);
	}

}
