// Stand-in for the Bukkit API's ConsoleCommandSender, not the real one: the server's console.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
