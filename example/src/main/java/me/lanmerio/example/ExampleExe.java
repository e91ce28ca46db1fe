/*
 * Serves four commands of an example plug-in, each through the method its command type routes it
 * to: greet through optionalCommand, home and a player's whoami through playerCommand, and alias
 * and the console's whoami through consoleCommand. Greet keeps a running count in example.yml.
 * Home keeps a place in the player's data under this plug-in. Alias edits the server's command
 * map. The metadata of all four must be registered before the constructor binds them, and
 * deactivate saves the config once more when the owning plug-in is disabled.
 */
package me.lanmerio.example;

import me.lanmerio.commandmetadata.CMCmdExe;
import me.lanmerio.commandmetadata.CMPlugin;
import me.lanmerio.commandmetadata.CommandMetadata;
import me.lanmerio.commandmetadata.playerdata.PlayerData;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The executor of the example's commands: greet (OPTIONAL), home (REQUIRES_PLAYER), whoami (DIFFERENTIATE)
 * and alias (REQUIRES_CONSOLE).
 */
public class ExampleExe extends CMCmdExe {
    
    public ExampleExe(JavaPlugin plugin, String... cmds) {
        
        // Binds each named command to this executor; a name with no registered metadata is logged
        // as not found instead of being bound.
        super("Example", plugin, cmds);
        // Needs the plug-in's data folder to exist, which the plug-in creates before building this
        // executor; an existing file is read back, so the greeting count survives restarts.
        loadConfig("example.yml");
        
    }
    
    @Override
    public boolean optionalCommand(CommandSender sender, CommandMetadata cmd, String label, String[] args) throws Exception {
        
        // args[0] always exists here because greet needs at least one argument, and its argument
        // rules run before this method. A lookup with no single match prints its reason to the
        // sender and gives null, and returning false then shows greet's usage.
        OfflinePlayer player = getOnlineOfflinePlayer(args[0], true, sender);
        
        if (player == null) {
            return false;
        }
        
        // A missing key reads as 0, so the first greeting is numbered 1; the file is saved on
        // every greeting, not only on deactivate.
        int greetings = getConfig().getInt("greetings") + 1;
        getConfig().set("greetings", greetings);
        saveConfig();
        
        sender.sendMessage("Hello, " + player.getName() + "! (greeting " + greetings + ")");
        return true;
        
    }
    
    @Override
    public boolean playerCommand(Player sender, CommandMetadata cmd, String label, String[] args) throws Exception {
        
        // Only whoami and home reach this method, so every other name is handled below as home.
        if (cmd.getCommandName().equals("whoami")) {
            sender.sendMessage("You are " + sender.getName());
            return true;
        }
        
        // The accessor keeps this plug-in's values apart from other plug-ins' values for the same
        // player.
        PlayerData data = CMPlugin.getDataManager().getAccessor(getPlugin()).getOnlinePlayerData(sender.getName());
        
        // "/home set Park" stores Park and writes the data at once.
        if (args.length == 2 && args[0].equals("set")) {
            data.setString("home", "place", args[1]);
            data.save();
            sender.sendMessage("Your home is set to " + args[1]);
            return true;
        }
        
        // Any other argument shape, such as "/home x", returns false so the usage is shown.
        if (args.length > 0) {
            return false;
        }
        
        String place = data.getString("home", "place");
        sender.sendMessage(place == null ? "You have no home set" : "Your home is " + place);
        return true;
        
    }
    
    @Override
    public boolean consoleCommand(ConsoleCommandSender sender, CommandMetadata cmd, String label, String[] args) throws Exception {
        
        // Besides whoami, only alias reaches here, and it always has at least one argument.
        if (cmd.getCommandName().equals("whoami")) {
            sender.sendMessage("You are the console");
            return true;
        }
        
        // A single argument names an alias to remove, e.g. "/alias hi".
        if (args.length == 1) {
            CMPlugin.getCmdMap().removeAlias(args[0]);
            sender.sendMessage("Alias " + args[0] + " removed");
            return true;
        }
        
        // With two or more arguments, args[1] is the new alias and any further ones are ignored. A
        // taken alias returns true, so only this message is shown and not the usage.
        if (!CMPlugin.getCmdMap().checkAliasAvailable(args[1])) {
            sender.sendMessage("The alias " + args[1] + " is taken");
            return true;
        }
        
        CMPlugin.getCmdMap().setAlias(args[0], args[1]);
        sender.sendMessage("Alias " + args[1] + " set for " + args[0]);
        return true;
        
    }
    
    @Override
    public void deactivate() {
        
        // Saves the greeting count once more before the executor is dropped.
        saveConfig();
        getPlugin().getLogger().info("Example's commands were deactivated");
        
    }
    
}
