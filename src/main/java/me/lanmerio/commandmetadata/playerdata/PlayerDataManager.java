/*
 * Keeps each online player's RawPlayerData in memory and hands out one accessor per plugin. The
 * constructor sets the static manager and playerdir fields that PlayerDataAccessor and
 * RawPlayerData.loadPlayerDataFile read, so it must run before any data is loaded; it then loads
 * data for players already online. Join events load or reuse a player's data, and quit events save
 * it and drop the strong reference.
 */
package me.lanmerio.commandmetadata.playerdata;

import java.io.File;
import java.util.HashMap;
import java.util.WeakHashMap;

import me.lanmerio.commandmetadata.CMPlugin;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerDataManager implements Listener {

    /**
     * Strong references for players currently online; after onQuit removes an entry, the data
     * stays reachable only through weakPlayers.
     */
    private final HashMap<String, RawPlayerData> playerData = new HashMap<String, RawPlayerData>();
    /**
     * Entries may be dropped by the garbage collector once their key string is no longer strongly
     * referenced, after which getPlayerData reads the file again.
     */
    private final WeakHashMap<String, RawPlayerData> weakPlayers = new WeakHashMap<String, RawPlayerData>();
    private final HashMap<JavaPlugin, PlayerDataAccessor> accessors = new HashMap<JavaPlugin, PlayerDataAccessor>();
    
    protected static PlayerDataManager manager;
    protected static File playerdir;

    public PlayerDataManager() {
        manager = this;
        playerdir = new File(CMPlugin.getInstance().getDataFolder() + File.separator + "PlayerData");
        if (!playerdir.isDirectory()) 
            playerdir.mkdirs();
        for (Player player : Bukkit.getOnlinePlayers()) {
            this.playerLogin(player);
        }
    }   
    
    /**
     * Created on the first request for a plugin and reused on every later one.
     */
    public PlayerDataAccessor getAccessor(JavaPlugin plugin) {
        PlayerDataAccessor accessor = accessors.get(plugin);
        if (accessor == null) {
            accessor = new PlayerDataAccessor(plugin);
            this.accessors.put(plugin, accessor);
        }
        return accessor;
    }

    private void playerLogin(Player player) {
        RawPlayerData data = getWeakPlayer(player.getName());
        if (data == null)
            data = getPlayerData(player.getName());
        // Stores null when the file could neither be loaded nor created, which is why onQuit
        // checks before saving.
        playerData.put(player.getName(), data);
        weakPlayers.put(player.getName(), data);
    }

    private RawPlayerData getWeakPlayer(String name) {
        return weakPlayers.get(name);
    }

    protected RawPlayerData getPlayerData(String name) {
        RawPlayerData data = getWeakPlayer(name);
        if (data == null) {
            data = RawPlayerData.loadPlayerDataFile(name);
            weakPlayers.put(name, data);
        }
        return data;
    }

    @EventHandler
    public void onLogin(PlayerJoinEvent event) {
        this.playerLogin(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        RawPlayerData data = playerData.get(event.getPlayer().getName());
        // Saving here is the only automatic write to disk; setters on RawPlayerData change memory
        // only.
        if (data != null)
            data.save();
        playerData.remove(event.getPlayer().getName());
    }
}
