/*
 * Covers the checks that run before each feature acts: refusals for senders without permission,
 * replies to a wrong number of arguments, commands sent from the console, and settings in
 * config.yml that change what starts up. As in JobsTest, each test compares whole message lists,
 * so the order of replies matters.
 */
package de.daldetia.chatsystem;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import standin.Sender;

/** The permission, argument, console and configuration branches that the jobs rest on. */
class RulesTest extends ServerTest {

	@Test
	void eachCommandRefusesASenderWithoutPermission() throws Exception {
		start();
		Sender bob = join("Bob");
		for (String line : asList("/cc", "/bc Hallo", "/chatsystem", "/globalmute", "/tc hi")) {
			server.chat("Bob", line);
		}
		// One refusal per line, in the order sent, each carrying its own command's prefix; /cc and
		// /chatsystem share one prefix.
		assertEquals(asList("§8[§6ChatSystem§8] §cDu hast dazu keine Rechte.", "§7[§9Broadcast§7] §cDu hast dazu keine Rechte.", "§8[§6ChatSystem§8] §cDu hast dazu keine Rechte.", "§8[§9Mute§8] §cDu hast dazu keine Rechte.", "§8[§cTeam§8] §7§cDu hast dazu keine Rechte."), bob.messages);
		assertEquals(emptyList(), server.console.messages);
	}

	@Test
	void wildcardPermissionReachesEachCommandsSyntaxAnswer() throws Exception {
		start();
		Sender alice = join("Alice", "chatsystem.*");
		for (String line : asList("/clearchat x", "/broadcast", "/chatsystem x", "/globalmute x", "/teamchat")) {
			server.chat("Alice", line);
		}
		// Five lines but four replies: /chatsystem x gets no answer. None of them is the /NAME
		// usage line that PluginCommand sends when an executor returns false, so each executor
		// returned true.
		assertEquals(asList("§8[§6ChatSystem§8] §7Richtige Verwendung: /§9chatclear§7, /§9clearchat§7 oder /§9cc", "§7[§9Broadcast§7] §7Richtige Verwendung: /§9broadcast §7[Nachricht] §7oder §9/bc §7[Nachricht]", "§8[§9Mute§8] §7Richtige Verwendung: /§9globalmute", "§8[§cTeam§8] §7§7Richtige Verwendung: /§9teamchat§7 oder §9/tc"), alice.messages);
		assertEquals(emptyList(), server.console.messages);
	}

	@Test
	void consoleClearsAndMutesUnnamedButHasNoTeamChat() throws Exception {
		start();
		Sender alice = join("Alice", "chatsystem.teamchat");
		server.run(server.console, "cc");
		assertEquals("§8[§6ChatSystem§8] §7Der Chat wurde geleert.", last(alice.messages));
		server.run(server.console, "globalmute");
		server.run(server.console, "globalmute");
		// After the clear, Alice holds 100 blank lines and the notice, at indices 0 to 100, so the
		// two mute notices sit at 101 and 102.
		assertEquals(asList("§8[§9Mute§8] §7Der §6Chat §7wurde gemutet.", "§8[§9Mute§8] §7Der §6Chat §7wurde entmutet."), alice.messages.subList(101, 103));
		server.run(server.console, "tc hi");
		// The console's tc produced nothing, neither for Alice nor as a reply to the console,
		// whose 103 lines are the same broadcasts Alice got.
		assertEquals(103, alice.messages.size());
		assertEquals(103, server.console.messages.size());
	}

	@Test
	void muteActiveInTheFileStartsMutedAndGlobalMuteWildcardBypassesAndUnmutes() throws Exception {
		start("Globalmute:\n  currently-active: true\n");
		Sender mod = join("Mod", "chatsystem.globalmute.*");
		Sender bob = join("Bob");
		server.chat("Bob", "hi");
		server.chat("Mod", "hallo");
		assertEquals(singletonList("<Mod> hallo"), mod.messages);
		server.chat("Mod", "/globalmute");
		assertEquals("§8[§9Mute§8] §7Der §6Chat §7wurde von §cMod §7entmutet.", last(bob.messages));
	}

	@Test
	void disabledFlagsLeaveCommandsAndListenersUnregistered() throws Exception {
		start("Chatsystem:\n  info-command: false\nBroadcast:\n  enabled: false\nChatclear:\n  enabled: false\n"
				+ "Globalmute:\n  enabled: false\n  currently-active: true\nTeamchat:\n  enabled: false\n"
				+ "CustomJoinMessage:\n  enabled: false\nCustomLeaveMessage:\n  enabled: false\n");
		Sender alice = join("Alice", "chatsystem.*");
		for (String line : asList("/cc", "/bc Hallo", "/chatsystem", "/globalmute", "/tc hi")) {
			server.chat("Alice", line);
		}
		server.join("Bob");
		server.chat("Bob", "hi");
		server.quit("Bob");
		// Alice sees only the server's own join, chat and quit lines. The commands stay silent
		// because a PluginCommand without an executor sends nothing, and Bob can chat although the
		// file says the mute is active.
		assertEquals(asList("Bob joined the game", "<Bob> hi", "Bob left the game"), alice.messages);
	}

}
