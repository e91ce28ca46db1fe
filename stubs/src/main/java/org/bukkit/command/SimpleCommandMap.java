// Stand-in for the CraftBukkit 1.5.2 server (stubs/): only the members CommandMetadata calls.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SimpleCommandMap implements CommandMap {

    protected final Map<String, Command> knownCommands = new HashMap<String, Command>();

    /**
     * The fallback prefix is ignored and label case is kept; Bukkit lowercases labels and prefixes
     * a label that is already taken.
     */
    @Override
    public boolean register(String fallbackPrefix, Command command) {
        for (String alias : command.getAliases()) {
            knownCommands.putIfAbsent(alias, command);
        }
        return knownCommands.putIfAbsent(command.getName(), command) == null;
    }

    @Override
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        Command command = knownCommands.get(words[0]);
        if (command == null) {
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
