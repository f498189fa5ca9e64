// Stand-in for the Bukkit API: a command declared in plugin.yml, run by its executor if it has one; an executor that returns false gets the usage /NAME sent back.
package org.bukkit.command;

public class PluginCommand extends Command {

	private final String name;
	private CommandExecutor executor;

	public PluginCommand(String name) { this.name = name; }

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (executor != null && !executor.onCommand(sender, this, label, args)) {
			sender.sendMessage("/" + name);
			return false;
		}
		return executor != null;
	}

}
