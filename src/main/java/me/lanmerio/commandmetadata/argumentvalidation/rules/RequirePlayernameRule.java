/*
 * An argument rule that passes its failure message, display flag and return-on-fail flag to
 * BasicArgumentRule and keeps only the online-player flag of its own.
 */
package me.lanmerio.commandmetadata.argumentvalidation.rules;

public class RequirePlayernameRule extends BasicArgumentRule {
    
    private boolean reqsOnline;
    
    public RequirePlayernameRule(String failureMessage, boolean showFailureMessage, boolean returnOnFail, int indexToCheck, boolean requiresOnlinePlayer) {
        super(failureMessage, showFailureMessage, returnOnFail);
        this.reqsOnline = requiresOnlinePlayer;
    }
    
    @Override
    public boolean checkRule(String[] args) {
        // checkRule returns true whatever the flag or the arguments are.
        try {
            if (!reqsOnline)
                return true;
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
}
