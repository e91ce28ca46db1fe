package me.lanmerio.commandmetadata;

import java.util.HashMap;
import java.util.Map;

/**
 * This class manages all metadata for commands available on CMCommand Handler, and can be retrieved with getCommandMetadata(String)
 *
 */
public class CommandMetadataManager {

    private final Map<String, CommandMetadata> metadatamap = new HashMap<String, CommandMetadata>();
	
	/**
     * @param commandName The name of the registered command
     * @return The metadata for the given command, null if the command is not registered
     */
    public CommandMetadata getCommandMetadata(String commandName) {
        
        return this.metadatamap.get(commandName);
        
    }
    
    /**
     * Registers a command's metadata to this command manager, unless its name or one of its labels is already a registered command name
     * @param data The metadata of the command to register
     * @return If the command was registered successfully
     */
    public boolean registerCommandMetadata(CommandMetadata data) {

    	String name = data.getCommandName();
    	
        if (this.metadatamap.containsKey(name)) { 
        	return false;
        }
        
        for (String s : data.getLabels()) {
        	
        	if (this.metadatamap.containsKey(s)) { 
        		return false;
        	}
        	
        }
        
        this.metadatamap.put(name, data);
        
        return true;
        
    }
	
}
