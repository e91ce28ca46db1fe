package me.lanmerio.commandmetadata.playerdata;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_5_R2.NBTTagCompound;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Per-plugin view of one player's data. Every path gets the plugin name prepended, so each plugin
 * works inside its own top-level compound. For example, plugin "Foo" with path "home.spawn" reads
 * and writes Foo -> home -> spawn.
 */
public class PlayerData {

    private final RawPlayerData rpd;
    private final JavaPlugin plugin;

    public PlayerData(JavaPlugin plugin, RawPlayerData data) {
        this.plugin = plugin;
        rpd = data;
    }

    /**
     * Gets a String from the player data file.
     * @param path The path to the data
     * @param name The name of the tag
     * @return The String, or null if not found.
     */
    public String getString(String path, String name) {
        // Dots in path split into nested compounds. Returns null when any compound along the path
        // is missing.
        return rpd.getString(plugin.getName() + "." + path, name);
    }

    /**
     * Gets a boolean from the player data file.
     * @param path The path to the data
     * @param name The name of the tag
     * @return The boolean
     */
    public boolean getBoolean(String path, String name) {
        // A missing path reads as false, as a missing tag does. The same holds, as 0, for getInt,
        // getLong, getDouble and getByte.
        return rpd.getBoolean(plugin.getName() + "." + path, name);
    }

    /**
     * Gets an int from the player data file.
     * @param path The path to the data
     * @param name The name of the tag
     * @return The int
     */
    public int getInt(String path, String name) {
        return rpd.getInt(plugin.getName() + "." + path, name);
    }

    /**
     * Gets a long from the player data file.
     * @param path The path to the data
     * @param name The name of the tag
     * @return The long
     */
    public long getLong(String path, String name) {
        return rpd.getLong(plugin.getName() + "." + path, name);
    }

    /**
     * Gets a double from the player data file.
     * @param path The path to the data
     * @param name The name of the tag
     * @return The double
     */
    public double getDouble(String path, String name) {
        return rpd.getDouble(plugin.getName() + "." + path, name);
    }

    /**
     * Gets a byte from the player data file.
     * @param path The path to the data
     * @param name The name of the tag
     * @return The byte
     */
    public byte getByte(String path, String name) {
        return rpd.getByte(plugin.getName() + "." + path, name);
    }

    /**
     * Gets an ArrayList<String> from the player data file.
     * @param path The path to the data
     * @param name The name of the tag
     * @return The ArrayList<String>, or null if failed or not found.
     */
    public ArrayList<String> getStringList(String path, String name) {
        return rpd.getStringList(plugin.getName() + "." + path, name);
    }

    /**
     * Gets the NBTTagCompound holding the player data for this plugin. If the compound does not exist, it is created and the playerdata file is saved.
     * @return The NBTTagCompound
     */
    public NBTTagCompound getRawCompoundPluginSafe() {
        // Unlike the path getters, this one may write. It saves the file right away when it adds
        // the plugin compound.
        NBTTagCompound c = rpd.c;
        NBTTagCompound returnMe = c.getCompound(this.plugin.getName());
        if (!c.hasKey(this.plugin.getName())) {
            returnMe = new NBTTagCompound();
            c.setCompound(plugin.getName(), returnMe);
            rpd.save();
        }
        return returnMe;
    }

    /**
     * Directly gets the base NBTTagCompound of the player data file. The compound for this plugin will have to be created if it doesn't exist!
     * <WARNING> Do not create the plugin NBTTagCompound if it doesn't exist. It will stick it in the player's data file as:
     * <b>pluginname : {}</b>
     * @return The NBTTagCompound
     */
    public NBTTagCompound getRawCompoundPluginUnsafe() {
        // Changes made through this compound are shared with every plugin using the same player.
        // They reach disk only on save.
        return rpd.c;
    }

    /**
     * Stores a String in the player data file.
     * @param path The path to the data
     * @param name The name of the tag
     * @param value The value that will be stored
     */
    public void setString(String path, String name, String value) {
        // A null value removes the tag, and compounds left empty along the path are pruned. No
        // setter saves; call save(), or rely on the save at player quit.
        rpd.setString(plugin.getName() + "." + path, name, value);
    }

    /**
     * Stores a Boolean in the player data file.
     * @param path The path to the data
     * @param name The name of the tag
     * @param value The value that will be stored
     */
    public void setBoolean(String path, String name, Boolean value) {
        rpd.setBoolean(plugin.getName() + "." +path, name, value);
    }

    /**
     * Stores an Int in the player data file.
     * @param path The path to the data
     * @param name The name of the tag
     * @param value The value that will be stored
     */
    public void setInt(String path, String name, Integer value) {
        rpd.setInt(plugin.getName() + "." +path, name, value);
    }

    /**
     * Stores a Long in the player data file.
     * @param path The path to the data
     * @param name The name of the tag
     * @param value The value that will be stored
     */
    public void setLong(String path, String name, Long value) {
        rpd.setLong(plugin.getName() + "." +path, name, value);
    }

    /**
     * Stores a Double in the player data file.
     * @param path The path to the data
     * @param name The name of the tag
     * @param value The value that will be stored
     */
    public void setDouble(String path, String name, Double value) {
        rpd.setDouble(plugin.getName() + "." +path, name, value);
    }

    /**
     * Stores a Byte in the player data file.
     * @param path The path to the data
     * @param name The name of the tag
     * @param value The value that will be stored
     */
    public void setByte(String path, String name, Byte value) {
        rpd.setByte(plugin.getName() + "." +path, name, value);
    }

    /**
     * Stores a List of strings in the player data file.
     * @param path The path to the data
     * @param name The name of the tag
     * @param value The value that will be stored
     */
    public void setStringList(String path, String name, List<String> value) {
        rpd.setStringList(plugin.getName() + "." + path, name, value);
    }


    /**
     * Forces this playerdata file to be saved.
     */
    public void save() {
        rpd.save();
    }

}
