// Stand-in for the CraftBukkit 1.5.2 server (stubs/): only the members CommandMetadata calls.
package org.bukkit.command;

public interface CommandMap {

    /** Registers the command under its name and aliases; false when its name is taken. */
    boolean register(String fallbackPrefix, Command command);

    /** Runs the command the line starts with; false when no command has that label. */
    boolean dispatch(CommandSender sender, String commandLine);
}
