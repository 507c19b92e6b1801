/*
 * Formats plugin messages with chat colours and sends them either to the server console or to a
 * given command sender. The console methods put the plugin name in dark aqua brackets and colour
 * the text by severity. The sender methods build a bold "<icon> Name: text" banner, and all of
 * them go through msg to deliver it.
 */
package me.miteria.craftipedia;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class ConsoleConnection {

	private Server server;
	private Plugin plugin;
	
	public ConsoleConnection(Plugin plugin, Server server){
		this.server = server;
		this.plugin = plugin;
	}
	
	/**
	 * For a plugin named P, info(5) prints "[P] 5" with a dark aqua prefix and gray text;
	 * String.valueOf turns a null msg into "null".
	 */
	public void info(Object msg){
		server.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[" + plugin.getName() + "] " + ChatColor.GRAY + String.valueOf(msg));
	}
	public void severe(Object msg){
		server.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[" + plugin.getName() + "] " + ChatColor.RED + String.valueOf(msg));
	}
	public void warning(Object msg){
		server.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[" + plugin.getName() + "] " + ChatColor.DARK_RED + String.valueOf(msg));
	}
	/**
	 * Single delivery point for the sender-facing methods; the text is passed on without change.
	 */
	public void msg(CommandSender player, String msg){
			player.sendMessage( msg);
		}
	
	public void notify(CommandSender player, String msg){
		msg(player, new StringBuilder().append(ChatColor.GREEN).append(ChatColor.BOLD).append("<!> ").append(ChatColor.RESET).append(ChatColor.GREEN).append(plugin.getName()).append(": ").append(ChatColor.DARK_GREEN).append(msg).toString());
	}
	
	public void error(CommandSender player, String msg){
		msg(player, new StringBuilder().append(ChatColor.RED).append(ChatColor.BOLD).append("<!> ").append(ChatColor.RESET).append(ChatColor.RED).append(plugin.getName()).append(": ").append(msg).toString());
	}
	
	/**
	 * Caller picks the colour and the icon; a null icon is appended by StringBuilder as "null",
	 * giving "<null>".
	 */
	public void notify(CommandSender player, String msg, ChatColor color, String icon){
		msg(player, new StringBuilder().append(color).append(ChatColor.BOLD).append("<").append(icon).append("> ").append(ChatColor.RESET).append(color).append(plugin.getName()).append(": ").append(msg).toString());
	}

}
