/*
 * Wraps the server's command map so commands described by CommandMetadata run through CMCmdExe
 * executors. onEnable builds the command map wrapper, the metadata manager and the player data
 * manager, and registers listeners. CMCommandMap.registerCommand looks up a command's metadata,
 * wraps it in a CMCommand and adds it to the server map. On each use, CMCommand.execute checks the
 * argument count and the ruleset, calls the executor, then logs and shows usage as needed. The
 * disable listener drops executors whose plugin is shutting down.
 */
package me.lanmerio.commandmetadata;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.logging.Logger;

import me.lanmerio.commandmetadata.argumentvalidation.BasicArgumentRuleset;
import me.lanmerio.commandmetadata.argumentvalidation.rules.BasicArgumentRule;
import me.lanmerio.commandmetadata.playerdata.PlayerDataManager;
import me.lanmerio.commandmetadata.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_5_R2.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This class represents an extension of the bukkit plugin API which standardizes command handling and processing
 * 
 * It allows more usable customization and logging.
 * 
 * Developers can add a list of permissions and arguments to each command and tell CommandMetadata how to handle each command with CMCmdExe executors
 */
public class CMPlugin extends JavaPlugin implements Listener {
    
    /**
     * Assigned only in onEnable; null until then, so every static getter below depends on the
     * plugin having been enabled.
     */
    private static CMPlugin plugin;
    private CMCommandMap commandMap;
    private CommandMetadataManager metaManager;
    private PlayerDataManager dataManager;
    
    @Override
    public void onEnable() {
        
        try {
            
            plugin = this;
            
            // Built first; if its constructor throws, the catch below prints the trace and the
            // metadata manager and data manager are never assigned.
            commandMap = new CMCommandMap();
            metaManager = new CommandMetadataManager();
            dataManager = new PlayerDataManager();
            
            // Registering this class as a listener is what lets onPluginDisable receive disable
            // events.
            Bukkit.getPluginManager().registerEvents(this, this);
            
            Bukkit.getPluginManager().registerEvents(dataManager, this);
            
        } catch (Exception e) {
            
            e.printStackTrace();
            
        }
        
    }
    
    @EventHandler
    public void onPluginDisable(PluginDisableEvent event) {
        
        // Fires for every plugin that is disabled, this one included; executors are matched to
        // that plugin by name.
        String pName = event.getPlugin().getName();
        
        HashSet<CMCmdExe> removeMe = new HashSet<CMCmdExe>();
        
        for (CMCmdExe exe : CMCmdExe.exes) {
            
            if (pName.equals(exe.getPlugin().getName())) {
                
                exe.deactivate();
                removeMe.add(exe);
                
            }
            
        }
        
        // Removal happens in a second loop because removing from CMCmdExe.exes while iterating it
        // would throw ConcurrentModificationException.
        for (CMCmdExe exe : removeMe) {
            
            CMCmdExe.exes.remove(exe);
            
        }
        
    }
    
    /**
     * @return The instance of this class. This always refers to the same instance. This only functions when this plugin is enabled.
     */
    public static CMPlugin getInstance() {
        
        return plugin;
        
    }
    
    /**
     * @return The command map to use for this plugin
     */
    public static CMCommandMap getCmdMap() {
        
        // getInstance returns null before onEnable, so this and the getters below throw
        // NullPointerException if called that early.
        return getInstance().commandMap;
        
    }
    
    /**
     * @return The metadata stored for CommandMetadata
     */
    public static CommandMetadataManager getMetadataManager() {
        
        return getInstance().metaManager;
        
    }
    
    public static PlayerDataManager getDataManager() {
        
        return getInstance().dataManager;
        
    }
    
    /**
     * The class that wraps the bukkit command map
     */
    @SuppressWarnings("unchecked")
    public class CMCommandMap {

        private final CommandMap map;
        /**
         * The server's own label-to-command table, reached by reflection; changes to it take
         * effect on the server at once.
         */
        private final Map<String, Command> knownCommands;
        /**
         * Keyed by the name passed to registerCommand; setAlias looks commands up here.
         */
        private final HashMap<String, CMCommand> commands = new HashMap<String, CMCommand>();
        
        /**
         * Reads the private commandMap field of CraftServer and the private knownCommands field of
         * SimpleCommandMap. If the server is not a CraftServer, it throws.
         */
        private CMCommandMap() throws Exception {
            
            if (Bukkit.getServer() instanceof CraftServer) {
                
                Field mapField = CraftServer.class.getDeclaredField("commandMap");
                mapField.setAccessible(true);
                
                this.map = (CommandMap)mapField.get(Bukkit.getServer());
                
                Field commandField = SimpleCommandMap.class.getDeclaredField("knownCommands");
                commandField.setAccessible(true);
                
                this.knownCommands = (Map<String, Command>)commandField.get(map);
                
            } else {
                
                throw new NullPointerException("Command map cannot be found!");
                
            }
            
        }
        
        /**
         * Registers a command to SimpleCommand map
         * @param cmd The name of the command to register. The command with this name must be registered to CommandMetadata first 
         * @param exe The executor for the given command
         */
        public boolean registerCommand(String cmd, CMCmdExe exe) {
            
            Logger log = CMPlugin.getInstance().getLogger();
            
            if (cmd != null && exe != null) {
                
                // The metadata must already be registered with CommandMetadataManager under this
                // exact name; otherwise the command is not registered and false is returned.
                CommandMetadata command = CMPlugin.getMetadataManager().getCommandMetadata(cmd);
                
                if (command != null) { 
                    
                    ArrayList<String> aliases = command.getLabels();
                    
                    // A null label list is replaced with an empty one before it is passed to the
                    // Command constructor as aliases.
                    if (aliases == null) {
                    	aliases = new ArrayList<>(); 
                    }
                    
                    CMCommand registerMe = new CMCommand(command.getCommandName(), command.getDescription(), command.getUsage(), aliases, command);
                    
                    // Links the metadata back to its server command, so getCommand on the metadata
                    // returns this CMCommand.
                    command.setCommand(registerMe);
                    
                    String perm = command.getPermission();
                    
                    // With no permission in the metadata, none is set on the command.
                    if (perm != null) { 
                       registerMe.setPermission(perm);	
                    }
                    
                    registerMe.setExecutor(exe);
                    
                    // Stored before the server registration, so setAlias can find it whatever
                    // register returns.
                    commands.put(cmd, registerMe);
                    
                    // Registers with an empty fallback prefix and returns the server map's result
                    // as the method's result.
                    return map.register("", registerMe);
                    
                } else {
                    
                    log.severe("COMMAND NOT FOUND: " + cmd);
                    return false;
                    
                }
                
            } else {
                
                log.severe("COMMAND OR EXECUTOR WERE NULL FOR COMMAND " + cmd);
                return false;
                
            }
            
        }
        
        public boolean checkAliasAvailable(String alias) {

        	// True only when no command at all, from any plugin, is bound to this label in the
        	// server table.
        	if (this.knownCommands.get(alias) == null) {
         		
        		return true;
        		
        	}
        	
    		return false;
        	
        }
        
        /**
         * Binds the alias in the server table to the CMCommand stored under cmd by
         * registerCommand, replacing whatever held that label; it returns true in every case.
         */
        public boolean setAlias(String cmd, String alias) {
        	
        	CMCommand c = commands.get(cmd);
        	
        	this.knownCommands.put(alias, c);
        	return true;
        	
        }
        
        public void removeAlias(String alias) {
        	
        	// Removes whatever command holds this label in the server table, not only aliases
        	// added through setAlias.
        	this.knownCommands.remove(alias);
        	
        }
        
    }
    
    /**
     * The class that wraps the bukkit command format
     */
    public class CMCommand extends Command {
        
        /**
         * Null until setExecutor is called; until then handle returns false.
         */
        private CMCmdExe exe = null;
        private final CommandType type;
        private final int minimumArgs;
        private final CommandMetadata meta;
        
        private String notEnoughArgs = "You have not supplied enough arguments for that command!";
        /**
         * Value returned when too few arguments are given; no usage message is sent on this path.
         */
        private boolean notEnoughArgsReturn = false;
        
        protected CMCommand(String name, String desc, String usage, ArrayList<String> labels, CommandMetadata meta) {
            
            super(name, desc, usage, labels);
            this.meta = meta;
            
            this.type = meta.getCommandType();
            // Type and minimum argument count are copied from the metadata once, when the command
            // is built.
            this.minimumArgs = meta.getMinimumArgs();
            
        }
        
        @Override
        public boolean execute(CommandSender sender, String label, String[] args) {
            
            // Example: with minimumArgs 2 and args ["a"], 1 < 2, so the notEnoughArgs message is
            // sent and false is returned; validation, the executor and logging are all skipped.
            if (args.length < this.minimumArgs) {
                
                sender.sendMessage(notEnoughArgs);
                
                return notEnoughArgsReturn;
                
            }
            
            System.out.println(args.length + " !< " + this.minimumArgs);
            
            BasicArgumentRuleset rules = this.meta.getDefaultArgs();
            
            if (rules != null) {
                
                // A non-null result is the rule that failed; its returnOnFail is returned and the
                // executor is not called.
                BasicArgumentRule valid = rules.validateArguments(args, sender);
                
                if (valid != null) {
                    
                    return valid.returnOnFail;
                    
                }
                
            }
            
            // Delegates to the executor, which picks playerCommand, consoleCommand or
            // optionalCommand from the command type.
            boolean c = this.handle(sender, this, label, args);
            
            if (this.meta.shouldLog()) {
                
                String logM = Utils.getDatedTimestamp() + " Logged command executed by user: " + sender.getName() + ": /" + label + " " + Utils.joinStringArray(args, " ") + " (" + this.meta.getCommandName() + "). Command returned " + c;
                
                // A player sender is reported by OP status; any sender that is not a player is
                // reported as console.
                logM += " and user " + ((sender instanceof Player) ? ((sender.isOp()) ? "Is OP." : "Is not OP.") : "Is Console.");
                
                logM += "\n";
                
                CMLogger.logCommand(logM);
                
            }
            
            // A false result, whether from the executor or from a missing executor, makes the
            // command's usage string get sent to the sender.
            if (!c) {
                
                sender.sendMessage(this.getUsage());
                
            }
            
            return c;
            
        }
        
        public boolean handle(CommandSender sender, Command cmd, String label, String[] args) {
            
            if (this.exe != null) {
                
                // The metadata is passed instead of this Command, so executors receive the
                // CommandMetadata.
                return this.exe.onCommand(sender, meta, label, args, this.type);
                
            }
            
            return false;
            
        }
        
        public void setExecutor(CMCmdExe exe) {
            
            this.exe = exe;
            
        }
        
    }
    
}
