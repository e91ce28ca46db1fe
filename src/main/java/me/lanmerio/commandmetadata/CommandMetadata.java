/*
 * Holds the fixed settings for one command: name, permission, description, usage, labels, type,
 * minimum argument count, logging flag and owning plugin. It is stored in CommandMetadataManager
 * by name, and CMCommandMap.registerCommand reads it to build a CMCommand and then links that
 * command back through setCommand. At execution, CMCommand reads the type, minimum argument count,
 * ruleset and logging flag from it.
 */
package me.lanmerio.commandmetadata;

import java.util.ArrayList;

import me.lanmerio.commandmetadata.argumentvalidation.BasicArgumentRuleset;

import org.bukkit.command.Command;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandMetadata {
    
	private String commandName;
    private String permission;
    private String description;
    private String usage;
    
    /**
     * The constructor always sets this to a non-null list; setLabels can replace it. The labels
     * are copied into the CMCommand as aliases when it is registered.
     */
    private ArrayList<String> aliases;
    
    private CommandType type;
    
    private int minimumArgs;
    
    /**
     * When null, CMCommand.execute skips ruleset validation.
     */
    private BasicArgumentRuleset args = null;
    
    private boolean logCommand;
    
    /**
     * CMCmdExe.onCommand uses this plugin's logger when an executor throws.
     */
    private final JavaPlugin plugin;
    
    // This will be set to the Command object created that represents this class.
    private Command c;
    
    public CommandMetadata(String name, String perm, String desc, String use, String[] labelArray, CommandType type, int minArgs, boolean log, JavaPlugin plugin) {
        
        this.commandName = name;
        this.permission = perm;
        this.description = desc;
        this.usage = use;
        
        // The array is copied into a new list, and a null array gives an empty list, so
        // registerCommandMetadata can always iterate the labels.
        if (labelArray != null) {
            
            ArrayList<String> labels = new ArrayList<String>();
            
            for (String s : labelArray) {
                
                labels.add(s);
                
            }
            
            this.aliases = labels;
            
        } else {
            
            this.aliases = new ArrayList<String>();
            
        }
        
        this.type = type;
        
        this.minimumArgs = minArgs;
        System.out.println("Setting minArgs to " + minArgs);
        
        this.logCommand = log;
        
        this.plugin = plugin;
        
    }
    
    public String getCommandName() {
        
    	 return this.commandName;
    
    }
    
    public String getPermission() {
        
        return this.permission;
        
    }
    
    public String getDescription() {
        
    	return this.description;
    	
    }
    
    public String getUsage() {
        
    	return this.usage;
    	
    } 
    
    public ArrayList<String> getLabels() {
        
        return this.aliases;
        
    }
    
    public void setLabels(ArrayList<String> labels) {
    	
    	this.aliases = labels;
    	
    }
    
    public void setDefaultArgs(BasicArgumentRuleset args) {
        
        this.args = args;
        
    }
    
    public CommandType getCommandType() {
        
        return this.type;
        
    }
    
    public int getMinimumArgs() {
        
        return this.minimumArgs;
        
    }
    
    public BasicArgumentRuleset getDefaultArgs() {
        
        return this.args;
        
    }
    
    public boolean shouldLog() {
        
        return this.logCommand;
        
    }

	public void setCommand(Command cmd) {
		
		this.c = cmd;
		
	}

	public Command getCommand() {
		
		return this.c;
		
	}
	
	public JavaPlugin getPlugin() {
		
		return this.plugin;
		
	}
    
}
