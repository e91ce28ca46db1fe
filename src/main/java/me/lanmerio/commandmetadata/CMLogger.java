package me.lanmerio.commandmetadata;

import java.io.File;
import java.io.FileWriter;

/**
 * 
 * Logs executed commands after they are completed
 *
 */
public class CMLogger {
	
	/**
	 * Logs a command with the given log message, appending it to commands.log in the plugin's data folder.
	 * @param message The message to log
	 */
	public static void logCommand(String message) {
		
		try (FileWriter writer = new FileWriter(new File(CMPlugin.getInstance().getDataFolder(), "commands.log"), true)) {
			
			writer.write(message);
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
		}
		
	}
	
}
