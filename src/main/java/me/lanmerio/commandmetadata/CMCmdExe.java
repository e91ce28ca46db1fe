package me.lanmerio.commandmetadata;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import me.lanmerio.commandmetadata.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This class represents any command executor that CommandMetadata should handle. 
 * All command executors to be used by CMPlugin should inherit from this class, 
 * and depending on the type of command, should override any of the optionalCommand, playerCommand, and consoleCommand
 * methods
 */
public class CMCmdExe {
    
    public final String name;
    
    // All created executors, so they can be deactivated when their plugin is disabled
    protected static final HashSet<CMCmdExe> exes = new HashSet<>();
    protected String cantFindPlayer = "That player could not be found!";
    
    private FileConfiguration config = null;
    private String configName = null;
    private JavaPlugin plugin = null;
    
    /**
     * Creates a new command executor with the given plugin, name, and list of command names to register
     * @param name The name of this command executor
     * @param plugin The plugin to register this command executor to
     * @param cmds The list of commands to register to this command exe
     */
    public CMCmdExe(String name, JavaPlugin plugin, String... cmds) {
        
        this.name = name;
        this.plugin = plugin;
        exes.add(this);
        
        registerCommands(cmds);
        
    }   

    private void registerCommands(String[] cmds) {
        
        // Register commands
        for (String cmd : cmds) {
            
            if (!CMPlugin.getCmdMap().registerCommand(cmd, this)) {
                
                CMPlugin.getInstance().getLogger().severe("Attempted command register failed: \"" + cmd + "\" is not a registered command!");
                
            }
            
        }
        
    }
    
    /**
     * @return The config for this command
     */
    public FileConfiguration getConfig() {
        
        return config;
        
    }
    
    /**
     * Saves this command's config to a file
     */
    public void saveConfig() {
        
        try {
            
            this.config.save(new File(plugin.getDataFolder(), configName));
            
        } catch (Exception e) {
            
            e.printStackTrace();
            
        }
        
    }
    
    /**
     * Loads or creates the config file with the given name and stores the config for this command executor
     * @param name The name of the config file to create/load
     * @return If a new config file was created
     */
    public boolean loadConfig(String name) {
        
        File cfile = new File(plugin.getDataFolder(), name);
        boolean c = false;
        
        if (!cfile.exists()) {
            
            try {
                
                cfile.createNewFile();
                
            } catch (Exception e) {
                
                e.printStackTrace();
                
            }
            
            c = true;
            
        }
        
        config = YamlConfiguration.loadConfiguration(cfile);
        configName = name;
        return c;
        
    }
    
    protected final boolean onCommand(CommandSender sender, CommandMetadata cmd, String label, String[] args, CommandType type) {
        
        try {
            
            switch (type) {
            
                case OPTIONAL:
                    
                    return optionalCommand(sender, cmd, label, args);
                    
                case REQUIRES_PLAYER:
                    
                    if (sender instanceof Player) {
                        
                        return playerCommand((Player)sender, cmd, label, args);
                        
                    }
                    
                    sender.sendMessage("You are not a player, this command requires you to be a player");
                    
                    return true;
                    
                case REQUIRES_CONSOLE:
                    
                    if (sender instanceof ConsoleCommandSender) {
                        
                        return consoleCommand((ConsoleCommandSender)sender, cmd, label, args);
                        
                    }
                    
                    sender.sendMessage("You are not a console, this command requires the console!");
                    
                    return true;
                    
                case DIFFERENTIATE:
                    
                    if (sender instanceof Player) {
                        
                        return playerCommand((Player)sender, cmd, label, args);
                        
                    } else if (sender instanceof ConsoleCommandSender) {
                        
                        return consoleCommand((ConsoleCommandSender)sender, cmd, label, args);
                        
                    }
                    
                    sender.sendMessage("You are not a console, this command requires the console!");
                    
                    return true;
                    
                default:
                    
                    return false;
                    
            }
            
        } catch (Exception e) {
            
            String message = "Exception thrown on command: " + cmd.getCommandName();
            
            message += "\nLabel: " + label;
            
            message += "\nArgs: " + Utils.joinStringArray(args, " ");
            
            cmd.getPlugin().getLogger().severe(message);
            
            e.printStackTrace();
            
            return false;
            
        }
        
    }
    
    /**
     * Override this method if the type of this command is OPTIONAL. Otherwise, allow the default implementation to throw
     * an UnhandledCommandException to indicate a plugin error.
     * @param sender The sender of the command
     * @param cmd The CommandMetadata representing the command that was executed
     * @param label The label of the command sent
     * @param args The arguments of the command sent
     * @return If the command was used correctly
     * @throws Exception If any error occurred
     */
    public boolean optionalCommand(CommandSender sender, CommandMetadata cmd, String label, String[] args) throws Exception {
    
        throwUnhandledCommandException(cmd);
        return true;
        
    }
    
    /**
     * Override this method if the type of this command is either REQUIRES_PLAYER or DIFFERENTIATE. Otherwise, allow the default implementation 
     * to throw an UnhandledCommandException to indicate a plugin error.
     * @param sender The sender of the command
     * @param cmd The CommandMetadata representing the command that was executed
     * @param label The label of the command sent
     * @param args The arguments of the command sent
     * @return If the command was used correctly
     * @throws Exception If any error occurred
     */
    public boolean playerCommand(Player sender, CommandMetadata cmd, String label, String[] args) throws Exception {
    
        throwUnhandledCommandException(cmd);
        return true;
        
    }
    
    /**
     * Override this method if the type of this command is either REQUIRES_CONSOLE or DIFFERENTIATE. Otherwise, allow the default implementation 
     * to throw an UnhandledCommandException to indicate a plugin error.
     * @param sender The sender of the command
     * @param cmd The CommandMetadata representing the command that was executed
     * @param label The label of the command sent
     * @param args The arguments of the command sent
     * @return If the command was used correctly
     * @throws Exception If any error occurred
     */
    public boolean consoleCommand(ConsoleCommandSender sender, CommandMetadata cmd, String label, String[] args) throws Exception {
    
        throwUnhandledCommandException(cmd);
        return true;
        
    }
    
    /**
     * This method will throw an UnhandledCommandException with a message saying that the given command was unhandled. It should be
     * used in optionalCommand(CommandSender,CommandMetadata, etc) implementations to signify that the command was not intended for the 
     * implementation
     * @param cmd The reference to the command that was executed
     * @throws UnhandledCommandException
     */
    public void throwUnhandledCommandException(CommandMetadata cmd) throws UnhandledCommandException {
        
        throw new UnhandledCommandException("Command not handled: " + cmd.getCommandName());
        
    }
    
    /**
     * @return The plugin that this command executor belongs to
     */
    public JavaPlugin getPlugin() {
        
        return plugin;
        
    }
    
    /**
     * Called when a command which accepts a player name as its argument is executed with too many player names found
     * @param playerNames The list of player names found matching the given name
     * @param requester The requester of the command sent
     */
    public void tooManyMatches(ArrayList<String> playerNames, CommandSender requester) {
        
        requester.sendMessage(ChatColor.RED + "Too many matches found! Found " + playerNames.size() + " players whos name contained that string!");
        
    }
    
    /**
     * @param pName The player's name. It may be a substring of the full username as well as partial case.
     * @param sendFailMessages If Fail messages should be sent
     * @param requester The player who requested this search
     * @return The online player that matched the given pName
     */
    protected Player getOnlinePlayer(String pName, boolean sendFailMessages, CommandSender requester) {
        
        pName = pName.toLowerCase();
        
        ArrayList<String> players = new ArrayList<String>();
        
        for (Player p : Bukkit.getOnlinePlayers()) {
            
            String pl = p.getName().toLowerCase();
            String dl = ChatColor.stripColor(p.getDisplayName()).toLowerCase();
            
            if (pl.equals(pName) || dl.equals(pName)) {
                
                players.clear();
                players.add(p.getName());
                break;
                
            } else if (pl.contains(pName) || dl.contains(pName)) {
                
                players.add(p.getName());
                
            }
            
        }
        
        if (players.size() > 1) { 
            
            if (sendFailMessages && requester != null) {
                
                tooManyMatches(players, requester);
                
            }
                
            return null;
            
        }
                
        if (players.size() < 1) {
            
            if (sendFailMessages && requester != null) {
                
                requester.sendMessage(cantFindPlayer);
                
            }
            
            return null;
            
        }
        
        return Bukkit.getPlayerExact(players.get(0));
        
    }
    
    /**
     * @param pName The player's name. It may be a substring of the full username as well as partial case.
     * @param sendFailMessages If Fail messages should be sent
     * @param requester The player who requested this search
     * @return An offline player's name that matched the given pName
     */
    protected String getOfflinePlayer(String pName, boolean sendFailMessages, CommandSender requester) {
        
        pName = pName.toLowerCase();
        
        ArrayList<String> players = new ArrayList<String>();
        
        File dir = new File(CMPlugin.getInstance().getDataFolder() + File.separator + "PlayerData");
        
        if (!dir.isDirectory()) { 
            
            if (sendFailMessages && requester != null) {
                
                requester.sendMessage(cantFindPlayer);
                
            }
            
            return null;
            
        }
        
        for (File f : dir.listFiles()) {
            
            String fname = f.getName();
            
            if (fname.endsWith(".nbt")) {
                
                fname = fname.substring(0, fname.length() - 4);
                
                if (fname.toLowerCase().equals(pName)) {
                    
                    players.clear();
                    players.add(fname);
                    break;
                    
                } else if (fname.toLowerCase().contains(pName)) {
                    
                    players.add(fname);
                    
                }
                
            }
            
        }
        
        if (players.size() == 0) { 
        	
        	if (sendFailMessages && requester != null) {
        		
        		requester.sendMessage(cantFindPlayer);
        		
        	}
        	
        	return null; 
        	
        }
            
        if (players.size() > 1) { 
        	
        	if (sendFailMessages && requester != null) {
        		
        		tooManyMatches(players, requester);
        		
        	}
            
        	return null; 
        	
        }
        
        return players.get(0);
        
    }
    
    /**
     * @param pName The player's name. It may be a substring of the full username as well as partial case.
     * @param sendFailMessages If Fail messages should be sent
     * @param requester The player who requested this search
     * @return The online or offline player that matched the given pName
     */
    protected OfflinePlayer getOnlineOfflinePlayer(String pName, boolean sendFailMessages, CommandSender requester) {
        
        pName = pName.toLowerCase();
        
        Player p = getOnlinePlayer(pName, false, requester);
        if (p != null) {
            
            return p;
            
        }
        
        String s = getOfflinePlayer(pName, sendFailMessages, requester);
        if (s != null) {
            
            return Bukkit.getOfflinePlayer(s);
            
        }
        
        return null;
        
    }

	public void deactivate() {
		// Override this to handle this executor being unloaded from CommandMetadata
	}
    
    
}
