/* Stand-in for the Bukkit API: who typed a command, the player or the console (named CONSOLE). */
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);
}
