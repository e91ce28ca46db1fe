/*
 * Wraps one player's NBT compound, kept in a compressed .nbt file named after the player in the
 * plugin's PlayerData folder. Values live under dotted paths: each segment names a nested
 * compound, and the tag name picks the entry inside the last one. Setters create missing compounds
 * on the way down, store the value or remove the tag when it is null, then prune compounds left
 * empty; getters walk without creating and fall back to null, false or zero when a segment is
 * missing. Nothing reaches the disk until save is called.
 */
package me.lanmerio.commandmetadata.playerdata;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.lanmerio.commandmetadata.CMPlugin;

import net.minecraft.server.v1_5_R2.NBTCompressedStreamTools;
import net.minecraft.server.v1_5_R2.NBTTagCompound;
import net.minecraft.server.v1_5_R2.NBTTagList;
import net.minecraft.server.v1_5_R2.NBTTagString;

import org.bukkit.entity.Player;

public class RawPlayerData {

    private final File datFile;

    /**
     * Root compound for every path; PlayerData reads it directly, and save writes exactly this
     * compound.
     */
    protected final NBTTagCompound c;

    private RawPlayerData(Player player) throws FileNotFoundException {
        this(player.getName());
    }

    private RawPlayerData(String playerName) throws FileNotFoundException {
        // Rebuilds the same folder as PlayerDataManager.playerdir from the plugin's data folder,
        // so both refer to one file per name.
        this.datFile = new File(CMPlugin.getInstance().getDataFolder() + File.separator + "PlayerData", playerName + ".nbt");
        this.c = NBTCompressedStreamTools.a(new FileInputStream(datFile));

    }

    private RawPlayerData(File file) throws Exception {
        this.datFile = file;
        this.c = NBTCompressedStreamTools.a(new FileInputStream(datFile));
    }
    
    /**
     * Returns the data for a name, creating the file first when none exists; each failure is
     * logged and yields null, so callers must expect null.
     */
    protected static RawPlayerData loadPlayerDataFile(String playername) {
        File datFile = new File(PlayerDataManager.playerdir, playername + ".nbt");
        if (datFile.exists()) {
            try {
                return new RawPlayerData(playername);
            } catch (Exception e) {
                CMPlugin.getInstance().getLogger().severe("File says it exists, but it does not! Playername: " + playername);
                return null;
            }
        } else {
            // runs if file does not exist
            try {
                System.out.println("NEW FILE CREATED!");
                datFile.createNewFile();
            } catch (Exception e) {
                CMPlugin.getInstance().getLogger().severe("New player file cannot be created! Playername: " + playername);
                return null;
            }
            // The empty compound goes through the same output call that save uses, before the file
            // is read back through the name constructor below.
            NBTTagCompound c = new NBTTagCompound();
            try {
                NBTCompressedStreamTools.a(c, new FileOutputStream(datFile));
            } catch (Exception e) {
                CMPlugin.getInstance().getLogger().severe("New player file cannot be written! Playername: " + playername);
                return null;
            }
            try {
                RawPlayerData data = new RawPlayerData(playername);
                data.save();
                return data;
            } catch (Exception e) {
                CMPlugin.getInstance().getLogger().severe("New player file cannot be read! Playername: " + playername);
                return null;
            }
        }
    }

    protected void setString(String path, String name, String value) {
        // Passing create as true means the compound is never null here. When value is null the tag
        // is removed, and cleanUpPath then drops any compounds this left empty, including ones
        // just created for nothing.
        NBTTagCompound compound = followOrCreatePathGetCompound(path, true);
        if (value == null)
            compound.remove(name);
        else {
            compound.setString(name, value);
        }
        cleanUpPath(path);
    }

    protected void setBoolean(String path, String name, Boolean value) {
        NBTTagCompound compound = followOrCreatePathGetCompound(path, true);
        if (value == null)
            compound.remove(name);
        else
            compound.setBoolean(name, value);
        cleanUpPath(path);
    }
    protected void setInt(String path, String name, Integer value) {
        NBTTagCompound compound = followOrCreatePathGetCompound(path, true);
        if (value == null)
            compound.remove(name);
        else
            compound.setInt(name, value);
        cleanUpPath(path);
    }

    protected void setLong(String path, String name, Long value) {
        NBTTagCompound compound = followOrCreatePathGetCompound(path, true);
        if (value == null)
            compound.remove(name);
        else
            compound.setLong(name, value);
        cleanUpPath(path);
    }

    protected void setDouble(String path, String name, Double value) {
        NBTTagCompound compound = followOrCreatePathGetCompound(path, true);
        if (value == null)
            compound.remove(name);
        else
            compound.setDouble(name, value);
        cleanUpPath(path);
    }

    protected void setByte(String path, String name, Byte value) {
        NBTTagCompound compound = followOrCreatePathGetCompound(path, true);
        if (value == null)
            compound.remove(name);
        else
            compound.setByte(name, value);
        cleanUpPath(path);
    }

    protected void setStringList(String path, String name, List<String> value) {
        NBTTagCompound compound = followOrCreatePathGetCompound(path, true);
        if (value == null)
            compound.remove(name);
        else {
            NBTTagList theList = new NBTTagList();
            for (String s : value) {
                NBTTagString theString = new NBTTagString(s);
                theList.add(theString);
            }
            // Replaces any tag of that name with a new list holding the strings in the given
            // order.
            compound.set(name, theList);
        }
        cleanUpPath(path);
    }

    protected String getString(String path, String name) {
        NBTTagCompound compound = followOrCreatePathGetCompound(path, false);
        if (compound == null)
            return null;
        // Null comes back only for a missing path segment; a missing tag in an existing compound
        // gives whatever NBTTagCompound.getString returns.
        return compound.getString(name);
    }

    protected Boolean getBoolean(String path, String name) {
        NBTTagCompound compound = followOrCreatePathGetCompound(path, false);
        if (compound == null)
            return false;
        return compound.getBoolean(name);
    }

    protected Integer getInt(String path, String name) {
        NBTTagCompound compound = followOrCreatePathGetCompound(path, false);
        if (compound == null)
            return 0;
        return compound.getInt(name);
    }

    protected Long getLong(String path, String name) {
        NBTTagCompound compound = followOrCreatePathGetCompound(path, false);
        if (compound == null)
            return 0L;
        return compound.getLong(name);
    }

    protected Double getDouble(String path, String name) {
        NBTTagCompound compound = followOrCreatePathGetCompound(path, false);
        if (compound == null)
            return 0.0;
        return compound.getDouble(name);
    }

    protected Byte getByte(String path, String name) {
        NBTTagCompound compound = followOrCreatePathGetCompound(path, false);
        if (compound == null)
            return (byte) 0;
        return compound.getByte(name);
    }

    protected ArrayList<String> getStringList(String path, String name) {
        // Any exception, such as a list entry that fails the NBTTagString cast, yields null rather
        // than a partial list.
        try {
            NBTTagCompound compound = followOrCreatePathGetCompound(path, false);
            if (compound == null)
                return null;
            NBTTagList theList = compound.getList(name);
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < theList.size(); i++) {
                String s = ((NBTTagString) theList.get(i)).data;
                list.add(s);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    protected NBTTagCompound getBaseCompound() {
        return c;
    }

    private NBTTagCompound followOrCreatePathGetCompound(String path, boolean create) {
        // Split on an escaped dot because split takes a regex, where a bare dot would match every
        // character.
        String[] nodePath = path.split("\\.");
        NBTTagCompound currentCompound = c;
        // Example: "Plug.home.spawn" on an empty root with create true attaches Plug, then home
        // inside it, then spawn inside that, and returns spawn; with create false it returns null
        // at Plug.
        for (String nextPath : nodePath) {
            NBTTagCompound nextCompound;
            if (currentCompound.hasKey(nextPath))
                nextCompound = currentCompound.getCompound(nextPath);
            else {
                if (create) {
                    nextCompound = new NBTTagCompound(nextPath);
                    currentCompound.setCompound(nextPath, nextCompound);
                } else {
                    return null;
                }
            }
            currentCompound = nextCompound;
        }
        return currentCompound;
    }

    /*
     * Follows the path chain down from the base compound and removes
     * compounds along it that have been left empty.
     */
    private void cleanUpPath(String path) {
        String[] pathNodes = path.split("\\.");
        checkNextNode(c, pathNodes);
    }

    /**
     * Handles only the first segment at this level and recurses with the rest, so pruning runs
     * from the deepest compound upward. Example: after the last tag under Plug.home is removed,
     * the root call recurses into Plug, which removes the empty home, and back at the root Plug is
     * now empty and is removed too.
     */
    private void checkNextNode(NBTTagCompound currentCompound, String[] pathNodes) {
        for (int i = 0; i < pathNodes.length; i++) {
            String nextNode = pathNodes[i];
            // A missing segment means nothing beneath it can need pruning.
            if (!currentCompound.hasKey(nextNode))
                return;
            NBTTagCompound nextCompound = currentCompound.getCompound(nextNode);
            // Already empty: removed at once, with no need to look deeper.
            if (nextCompound.isEmpty()) {
                currentCompound.remove(nextNode);
                return;
            }
            // Copies every segment after the first; when none remain, the recursive call does
            // nothing.
            String[] nextPathNodes = new String[pathNodes.length-1];
            for (int j = 1; j < pathNodes.length; j++) {
                nextPathNodes[j-1] = pathNodes[j];
            }
            checkNextNode(nextCompound, nextPathNodes);
            // Checked again because the recursive call may have removed this compound's only
            // child.
            if (nextCompound.isEmpty()) {
                currentCompound.remove(nextNode);
                return;
            }
            // Only the first segment belongs to this level; the rest were followed in the call above.
            return;
        }
    }


    /**
     * Returns false after printing the stack trace when the output stream cannot be opened for
     * datFile, and true otherwise.
     */
    protected boolean save() {
        try {
            NBTCompressedStreamTools.a(c, new FileOutputStream(datFile));
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
