package me.lanmerio.commandmetadata;

/**
 * This class represents different types of commands which can be handled by a command exe
 */
public enum CommandType {
    
    /**
     * Always handle the command as a player command. 
     * Override playerCommand in CMCmdExe to handle this command.
     */
    REQUIRES_PLAYER,
    /**
     * Always handle the command as a console command.
     * Override consoleCommand in CMCmdExe to handle this command.
     */
    REQUIRES_CONSOLE,
    /**
     * Divide the command depending on the type of CommandSender, and call playerCommand or consoleCommand appropriately
     * Override the required command in CMCmdExe.
     */
    DIFFERENTIATE,
    /**
     * Leave command handling up to the developer. 
     * Override optionalCommand in CMCmdExe to handle this command.
     */
    OPTIONAL
    
}
