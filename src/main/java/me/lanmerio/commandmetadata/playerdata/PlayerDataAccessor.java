/*
 * Gives one plugin PlayerData views: each call fetches the shared RawPlayerData for the name from
 * PlayerDataManager, which may be null if loading failed.
 */
package me.lanmerio.commandmetadata.playerdata;

import org.bukkit.plugin.java.JavaPlugin;

public final class PlayerDataAccessor {
    
    private final JavaPlugin plugin;

    protected PlayerDataAccessor(JavaPlugin plugin) {
        this.plugin = plugin;
    }
    
    public PlayerData getOnlinePlayerData(String name) {
        RawPlayerData rpd = PlayerDataManager.manager.getPlayerData(name);
        return new PlayerData(this.plugin, rpd);
    }
    
}
