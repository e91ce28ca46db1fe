/*
 * Checks a command's arguments against a set of rules and returns the first rule that fails,
 * sending its failure message to the sender when the rule asks for it; null means every rule
 * passed.
 */
package me.lanmerio.commandmetadata.argumentvalidation;

import java.util.HashSet;

import me.lanmerio.commandmetadata.argumentvalidation.rules.BasicArgumentRule;

import org.bukkit.command.CommandSender;

public class ArgumentRuleset implements BasicArgumentRuleset {
    private final HashSet<BasicArgumentRule> rules = new HashSet<BasicArgumentRule>();
    
    public ArgumentRuleset() {}
    
    public ArgumentRuleset(BasicArgumentRule...rules) {
        for (BasicArgumentRule rule : rules) {
            this.rules.add(rule);
        }
    }
    
    public void addRule(BasicArgumentRule rule) {
        rules.add(rule);
    }

    @Override
    public BasicArgumentRule validateArguments(String[] args, CommandSender sender) {
        // HashSet order is unspecified, so when several rules fail, the one reported need not be
        // the one added first.
        for (BasicArgumentRule rule : rules) {
            if (!rule.checkRule(args)){
                if (rule.showFailureMessage) {
                    sender.sendMessage(rule.failureMessage);
                }
                return rule;
            }
        }
        return null;
    }
    
}
