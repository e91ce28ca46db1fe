/*
 * Checks PlayerData round trips: typed values saved to Alice's .nbt file and read back by a new
 * server, and one compound per plug-in under the plug-in's name. It also checks dotted paths that
 * nest compounds, null values that remove keys and prune emptied compounds, and the raw compound
 * accessors. Each test reads Alice's data through the accessor of the plug-in that owns it.
 */
package me.lanmerio.commandmetadata.playerdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.util.Arrays;

import me.lanmerio.commandmetadata.CMPlugin;
import me.lanmerio.commandmetadata.ServerHarness;

import net.minecraft.server.v1_5_R2.NBTCompressedStreamTools;
import net.minecraft.server.v1_5_R2.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_5_R2.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class PlayerDataTest extends ServerHarness {
    
    private PlayerData data(JavaPlugin plugin) {
        // The accessor is per plug-in, so the same player gives each plug-in its own view.
        return CMPlugin.getDataManager().getAccessor(plugin).getOnlinePlayerData("Alice");
    }
    
    @Test
    public void valuesOfEachTypeAreSavedAtQuitAndReadBackPerPlugin() throws Exception {
        enable();
        server.runLine("join Alice");
        PlayerData mine = data(caller);
        mine.setString("p", "string", "text");
        mine.setBoolean("p", "boolean", true);
        mine.setInt("p", "int", 7);
        mine.setLong("p", "long", 8L);
        mine.setDouble("p", "double", 9.5);
        mine.setByte("p", "byte", (byte) 10);
        mine.setStringList("p", "list", Arrays.asList("a", "b"));
        // Writes the same path under another plug-in, which must not overwrite Caller's "text".
        data(plugin("Other")).setString("p", "string", "other");
        // Stopping the server writes the values to disk; the new server below can only find them
        // in the file.
        server.stop();
        
        server = new CraftServer();
        Bukkit.setServer(server);
        enable();
        PlayerData loaded = data(caller);
        assertEquals("text", loaded.getString("p", "string"));
        assertTrue(loaded.getBoolean("p", "boolean"));
        assertEquals(7, loaded.getInt("p", "int"));
        assertEquals(8L, loaded.getLong("p", "long"));
        assertEquals(9.5, loaded.getDouble("p", "double"), 0);
        assertEquals(10, loaded.getByte("p", "byte"));
        assertEquals(Arrays.asList("a", "b"), loaded.getStringList("p", "list"));
        assertEquals("other", data(plugin("Other")).getString("p", "string"));
        // Unknown keys read as null, false and 0.
        assertNull(loaded.getString("q", "string"));
        assertFalse(loaded.getBoolean("q", "boolean"));
        assertEquals(0, loaded.getInt("q", "int"));
    }
    
    @Test
    public void dottedPathsNestAndNullPrunesEmptyCompounds() throws Exception {
        enable();
        PlayerData mine = data(caller);
        // The whole stored compound, with each plug-in's values under that plug-in's name.
        NBTTagCompound base = mine.getRawCompoundPluginUnsafe();
        mine.setString("a.b", "name", "value");
        mine.setString("a", "kept", "value");
        
        // "a.b" nests compound b inside a, inside Caller.
        assertEquals("value", base.getCompound("Caller").getCompound("a").getCompound("b").getString("name"));
        mine.setString("a.b", "name", null);
        // Nulling the last key in b removes b, while a stays because it still holds "kept".
        assertFalse(base.getCompound("Caller").getCompound("a").hasKey("b"));
        mine.setString("a", "kept", null);
        // Emptying a in turn removes Caller from the base.
        assertFalse(base.hasKey("Caller"));
        
        mine.setString("a", "c", "kept");
        // A string c in a and the compound path a.b.c don't clash, because the compound c goes
        // under b.
        mine.setString("a.b.c", "name", "value");
        assertEquals("kept", base.getCompound("Caller").getCompound("a").getString("c"));
    }
    
    @Test
    public void rawCompoundPluginSafeAddsAndSavesThePluginCompound() throws Exception {
        enable();
        PlayerData mine = data(caller);
        
        // The plug-in-safe call returns the very compound stored under Caller, adding it when
        // missing, and the file on disk already holds it afterwards.
        assertSame(mine.getRawCompoundPluginSafe(), mine.getRawCompoundPluginUnsafe().getCompound("Caller"));
        assertTrue(NBTCompressedStreamTools.a(new FileInputStream("plugins/CommandMetadata/PlayerData/Alice.nbt")).hasKey("Caller"));
    }
    
}
