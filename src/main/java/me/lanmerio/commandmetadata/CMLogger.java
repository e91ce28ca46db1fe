package me.lanmerio.commandmetadata;

/**
 * 
 * Logs executed commands after they are completed
 *
 */
public class CMLogger {
	
	/**
	 * Logs a command with the given log message.
	 * @param message The message to log
	 */
	public static void logCommand(String message) {
		
	}
	
}
