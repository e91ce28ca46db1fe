package me.lanmerio.commandmetadata.argumentvalidation;

import me.lanmerio.commandmetadata.argumentvalidation.rules.BasicArgumentRule;

import org.bukkit.command.CommandSender;

/**
 * Checks a command's arguments. A null result means every rule passed.
 */
public interface BasicArgumentRuleset {
    
    /**
     * Validates a set of arguments against chosen rules.
     * @param args Arguments to validate
     * @param sender The sender of the command
     * @return The failed BasicArgumentRule, if any.
     */
    public BasicArgumentRule validateArguments(String[] args, CommandSender sender);
    
}
