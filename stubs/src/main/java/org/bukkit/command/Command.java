// Stand-in for the CraftBukkit 1.5.2 server (stubs/): only the members CommandMetadata calls.
package org.bukkit.command;

import java.util.List;

public abstract class Command {

    private final String name;
    private final String usage;
    private final List<String> aliases;
    private String permission;

    /**
     * The description is dropped here, while Bukkit keeps it for getDescription.
     */
    protected Command(String name, String description, String usage, List<String> aliases) {
        this.name = name;
        this.usage = usage;
        this.aliases = aliases;
    }

    public abstract boolean execute(CommandSender sender, String label, String[] args);

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
