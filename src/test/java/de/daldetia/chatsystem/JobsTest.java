/*
 * Drives each feature of the chat plug-in through the server that ServerTest starts. The helper
 * join adds a player with the given permissions and clears every recorded message, then chat or
 * run feeds in one line. Each test compares the exact lists a Sender recorded, so any extra,
 * missing or reordered line fails it.
 */
package de.daldetia.chatsystem;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import standin.Sender;

/** One test for each job of the plug-in. */
class JobsTest extends ServerTest {

	@Test
	void configIsWrittenWithDefaultsAndKeepsEditedValues() throws Exception {
		start();
		// No config text was given, so config.yml did not exist before start, and what is read
		// here is what the plug-in wrote. The key order is checked too, since SnakeYAML keeps the
		// order of the file.
		Map<String, Map<String, Object>> cfg = readConfig();
		assertEquals(asList("Chatsystem", "Broadcast", "Chatclear", "Globalmute", "Teamchat", "CustomJoinMessage", "CustomLeaveMessage"), new ArrayList<>(cfg.keySet()));
		// Counts the keys inside the seven sections, 29 in all; a nested map inside a section
		// would count as one key.
		assertEquals(29, cfg.values().stream().mapToInt(Map::size).sum());
		assertEquals("&7[&9Broadcast&7] ", cfg.get("Broadcast").get("prefix"));

		// Rewrites config.yml in the same temporary folder with only an edited Broadcast prefix
		// and starts a new server. The file must keep the edit and get back the other 28 keys.
		start("Broadcast:\n  prefix: '&a[News] '\n");
		server.run(server.console, "bc Hallo");
		// The prefix &a[News] becomes §a[News], and each word is followed by a space, so Hallo
		// leaves a trailing space at the end of the line.
		assertEquals("§a[News] Hallo ", last(server.console.messages));
		cfg = readConfig();
		assertEquals("&a[News] ", cfg.get("Broadcast").get("prefix"));
		assertEquals(29, cfg.values().stream().mapToInt(Map::size).sum());
	}

	@Test
	void chatClearPushesOutTheChatAndNamesThePlayer() throws Exception {
		start();
		Sender alice = join("Alice", "chatsystem.clearchat");
		Sender bob = join("Bob");
		server.chat("Alice", "/cc");
		List<String> expected = new ArrayList<>(Collections.nCopies(100, ""));
		expected.add("§8[§6ChatSystem§8] §7Der Chat wurde von §8Alice §7geleert.");
		assertEquals(expected, bob.messages);
		assertEquals(expected, server.console.messages);
		assertEquals(expected, alice.messages);
	}

	@Test
	void broadcastSendsTheColouredTextToEveryone() throws Exception {
		start();
		Sender alice = join("Alice", "chatsystem.broadcast");
		Sender bob = join("Bob");
		server.chat("Alice", "/bc Hallo &aWelt");
		assertEquals(singletonList("§7[§9Broadcast§7] Hallo §aWelt "), bob.messages);
		assertEquals(singletonList("§7[§9Broadcast§7] Hallo §aWelt "), server.console.messages);
		assertEquals(bob.messages, alice.messages);
	}

	@Test
	void chatSystemListsTheCommands() throws Exception {
		start();
		Sender alice = join("Alice", "chatsystem.help");
		Sender bob = join("Bob");
		server.chat("Alice", "/chatsystem");
		assertEquals(asList("§6●●● §7ChatSystem by exampledev §6●●●", "§8/§7broadcast [Nachricht]", "§8/§7teamchat [Nachricht]", "§8/§7clearchat", "§8/§7globalmute"), alice.messages);
		assertEquals(emptyList(), bob.messages);
	}

	@Test
	void globalMuteTogglesAndTellsEveryone() throws Exception {
		start();
		Sender mod = join("Mod", "chatsystem.globalmute.mute");
		Sender bob = join("Bob");
		server.chat("Mod", "/globalmute");
		server.chat("Mod", "/globalmute");
		assertEquals(asList("§8[§9Mute§8] §7Der §6Chat §7wurde von §cMod §7gemutet.", "§8[§9Mute§8] §7Der §6Chat §7wurde von §cMod §7entmutet."), bob.messages);
		assertEquals(bob.messages, mod.messages);
	}

	@Test
	void globalMuteBlocksChatUnlessBypassed() throws Exception {
		start();
		Sender alice = join("Alice", "chatsystem.globalmute.bypass");
		Sender bob = join("Bob");
		server.run(server.console, "globalmute");
		bob.messages.clear();
		server.chat("Bob", "hi");
		assertEquals(singletonList("§8[§9Mute§8] §7Du kannst nicht schreiben, da der Globalmute aktiviert ist."), bob.messages);
		assertEquals(singletonList("§8[§9Mute§8] §7Der §6Chat §7wurde gemutet."), alice.messages);
		server.chat("Alice", "hallo");
		assertEquals("<Alice> hallo", last(bob.messages));
		server.run(server.console, "globalmute");
		server.chat("Bob", "wieder da");
		assertEquals("<Bob> wieder da", last(alice.messages));
	}

	@Test
	void teamChatReachesOnlyTheTeam() throws Exception {
		start();
		Sender alice = join("Alice", "chatsystem.teamchat");
		// Sender.hasPermission matches exact strings only, so Tom reaching the team chat shows
		// that the plug-in itself accepts chatsystem.* in place of chatsystem.teamchat.
		Sender tom = join("Tom", "chatsystem.*");
		Sender bob = join("Bob");
		server.chat("Alice", "/tc hi &c");
		// Unlike broadcast, &c stays as typed here.
		assertEquals(singletonList("§8[§cTeam§8] §7Alice §8» §7hi &c "), alice.messages);
		assertEquals(alice.messages, tom.messages);
		assertEquals(emptyList(), bob.messages);
		assertEquals(emptyList(), server.console.messages);
	}

	@Test
	void joinMessageGoesToEveryone() throws Exception {
		start();
		Sender bob = join("Bob");
		server.join("Alice");
		assertEquals(singletonList("§l§8[§r§2+§l§8] §r§eAlice §7hat den Server betreten."), bob.messages);
		assertEquals(bob.messages, server.console.messages);
	}

	@Test
	void quitMessageGoesToEveryoneStillOnline() throws Exception {
		start();
		Sender alice = join("Alice");
		Sender bob = join("Bob");
		// Server.quit takes the quit message before removing Alice but broadcasts it after, so
		// Alice is not among the recipients.
		server.quit("Alice");
		assertEquals(singletonList("§l§8[§r§4-§l§8] §r§eAlice §7hat den Server verlassen."), bob.messages);
		assertEquals(bob.messages, server.console.messages);
		assertEquals(emptyList(), alice.messages);
	}

}
