package me.lanmerio.commandmetadata.argumentvalidation.rules;

/**
 * A rule a command's arguments must pass. When it fails, the failure message is sent if showFailureMessage is set,
 * and the command returns returnOnFail.
 */
public abstract class BasicArgumentRule {
    
    public final String failureMessage;
    public final boolean showFailureMessage;
    public final boolean returnOnFail;
    
    public BasicArgumentRule(String failureMessage, boolean showFailureMessage, boolean returnOnFail) {
        this.failureMessage = failureMessage;
        this.showFailureMessage = showFailureMessage;
        this.returnOnFail = returnOnFail;
    }
    
    /**
     * @param args The arguments of the command
     * @return If the arguments pass this rule
     */
    public abstract boolean checkRule(String[] args);
    
}
