/*
 * Registers metadata for four commands with CommandMetadata's shared manager and then hands all
 * four to one ExampleExe. Registration has to come first, since the executor's constructor binds
 * only names whose metadata is already known.
 */
package me.lanmerio.example;

import me.lanmerio.commandmetadata.CMPlugin;
import me.lanmerio.commandmetadata.CommandMetadata;
import me.lanmerio.commandmetadata.CommandMetadataManager;
import me.lanmerio.commandmetadata.CommandType;
import me.lanmerio.commandmetadata.argumentvalidation.ArgumentRuleset;
import me.lanmerio.commandmetadata.argumentvalidation.rules.BasicArgumentRule;
import me.lanmerio.commandmetadata.argumentvalidation.rules.RequirePlayernameRule;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registers the example's commands with CommandMetadata and hands them to one executor.
 */
public class ExamplePlugin extends JavaPlugin {
    
    @Override
    public void onEnable() {
        
        // The executor's config file goes in this folder, so the folder must exist before
        // ExampleExe loads example.yml.
        getDataFolder().mkdirs();
        
        CommandMetadataManager meta = CMPlugin.getMetadataManager();
        
        // In order, the arguments are: name, permission, description, usage, aliases, command
        // type, minimum argument count, whether each use is written to commands.log, and the
        // owning plug-in. So greet also answers to hi, needs one argument and is logged.
        CommandMetadata greet = new CommandMetadata("greet", "example.greet", "Greets a player", "/greet <player>", new String[] { "hi" }, CommandType.OPTIONAL, 1, true, this);
        // The name rule is checked first. The second rule shows its message and makes the command
        // return true, so a refused name prints no usage.
        greet.setDefaultArgs(new ArgumentRuleset(
                new RequirePlayernameRule("That is no player name!", true, false, 0, false),
                new BasicArgumentRule("A player name holds only letters, digits and _!", true, true) {
                    
                    @Override
                    public boolean checkRule(String[] args) {
                        // \w in Java matches ASCII letters, digits and underscore, so "Steve_2"
                        // passes and "Ste-ve" fails.
                        return args[0].matches("\\w+");
                    }
                    
                }));
        meta.registerCommandMetadata(greet);
        meta.registerCommandMetadata(new CommandMetadata("home", "example.home", "Sets or shows your home", "/home [set <place>]", null, CommandType.REQUIRES_PLAYER, 0, false, this));
        // whoami is DIFFERENTIATE, so the executor answers players and the console through
        // separate methods.
        meta.registerCommandMetadata(new CommandMetadata("whoami", null, "Tells who you are", "/whoami", null, CommandType.DIFFERENTIATE, 0, false, this));
        meta.registerCommandMetadata(new CommandMetadata("alias", "example.alias", "Adds or removes an alias", "/alias <command> <alias> or /alias <alias>", null, CommandType.REQUIRES_CONSOLE, 1, false, this));
        
        new ExampleExe(this, "greet", "home", "whoami", "alias");
        
    }
    
}
