// Stand-in for the CraftBukkit 1.5.2 server (stubs/): only the members CommandMetadata calls.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
