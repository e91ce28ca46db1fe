// Stand-in for the CraftBukkit 1.5.2 server (stubs/): only the members CommandMetadata calls.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

    PluginManager getPluginManager();

    Player[] getOnlinePlayers();

    /** The online player of exactly this name, or null. */
    Player getPlayerExact(String name);

    /** The online player of this name, else a player known by name only. */
    OfflinePlayer getOfflinePlayer(String name);
}
