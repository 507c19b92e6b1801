/* Stand-in for the Bukkit API: a command that a plugin declares in its plugin.yml. */
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
	private final String name;
	private final String usage;
	private final JavaPlugin owner;

	public Command(String name, String usage, JavaPlugin owner) {
		this.name = name;
		this.usage = usage;
		this.owner = owner;
	}

	/** The name declared in plugin.yml, whichever alias was typed. */
	public String getName() {
		return name;
	}

	/** Hands the command to its plugin; where the plugin answers false, the sender is shown the usage. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (owner.onCommand(sender, this, label, args))
			return true;
		if (usage != null)
			for (String line : usage.replace("<command>", label).split("\n"))
				sender.sendMessage(line);
		return false;
	}
}
