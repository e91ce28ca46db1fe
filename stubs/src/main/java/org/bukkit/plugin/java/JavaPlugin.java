// Stand-in for the CraftBukkit 1.5.2 server (stubs/): only the members CommandMetadata calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private String name;

    /** Set by the server from plugin.yml when it loads the plug-in. */
    public final void setName(String name) {
        this.name = name;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return name;
    }

    /** plugins/NAME under the working directory. */
    public File getDataFolder() {
        return new File("plugins", name);
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }
}
