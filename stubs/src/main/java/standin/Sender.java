// Stand-in for a Bukkit server's command senders: the console, which holds every permission, and the online players.
package standin;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Sender implements CommandSender {

	private static final PrintWriter OUT = new PrintWriter(new OutputStreamWriter(System.out, StandardCharsets.UTF_8), true);

	/** Every message this sender received, oldest first. */
	public final List<String> messages = new ArrayList<>();
	private final String name;
	/** null for the console. */
	private final Set<String> permissions;

	Sender(String name, Set<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		OUT.println("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) { return permissions == null || permissions.contains(permission); }

	@Override
	public String getName() { return name; }

	static class Online extends Sender implements Player {

		Online(String name, Set<String> permissions) { super(name, permissions); }

	}

}
