// Stand-in for the CraftBukkit 1.5.2 server (stubs/): only the members CommandMetadata calls.
package net.minecraft.server.v1_5_R2;

import java.util.LinkedHashMap;
import java.util.Map;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.ByteBinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.DoubleBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.LongBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;

/** Named tags; a missing key reads as null from getString and getList, as a new empty compound from getCompound, as 0 or false from the rest. */
public class NBTTagCompound extends NBTBase {

    private final Map<String, NBTBase> tags = new LinkedHashMap<String, NBTBase>();

    public NBTTagCompound() {
    }

    /** The name is the key the compound is set under; it is not kept apart. */
    public NBTTagCompound(String name) {
    }

    public void set(String name, NBTBase tag) {
        tags.put(name, tag);
    }

    public void setCompound(String name, NBTTagCompound compound) {
        tags.put(name, compound);
    }

    public void setString(String name, String value) {
        tags.put(name, new NBTTagString(value));
    }

    public void setBoolean(String name, boolean value) {
        setByte(name, (byte) (value ? 1 : 0));
    }

    public void setByte(String name, byte value) {
        tags.put(name, of(ByteBinaryTag.byteBinaryTag(value)));
    }

    public void setInt(String name, int value) {
        tags.put(name, of(IntBinaryTag.intBinaryTag(value)));
    }

    public void setLong(String name, long value) {
        tags.put(name, of(LongBinaryTag.longBinaryTag(value)));
    }

    public void setDouble(String name, double value) {
        tags.put(name, of(DoubleBinaryTag.doubleBinaryTag(value)));
    }

    public boolean hasKey(String name) {
        return tags.containsKey(name);
    }

    public void remove(String name) {
        tags.remove(name);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public NBTTagCompound getCompound(String name) {
        NBTBase tag = tags.get(name);
        return tag == null ? new NBTTagCompound(name) : (NBTTagCompound) tag;
    }

    public NBTTagList getList(String name) {
        NBTBase tag = tags.get(name);
        return tag instanceof NBTTagList ? (NBTTagList) tag : null;
    }

    /**
     * Here a key holding another tag type also gives null; the server's class gives an empty
     * string for a missing key and fails on a tag of another type.
     */
    public String getString(String name) {
        NBTBase tag = tags.get(name);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).data : null;
    }

    public boolean getBoolean(String name) {
        return getByte(name) != 0;
    }

    public byte getByte(String name) {
        return number(name).byteValue();
    }

    public int getInt(String name) {
        return number(name).intValue();
    }

    public long getLong(String name) {
        return number(name).longValue();
    }

    public double getDouble(String name) {
        return number(name).doubleValue();
    }

    /**
     * Here any numeric tag converts to the requested width, so a byte reads through getInt; the
     * server's getters cast to the one matching tag class instead.
     */
    private NumberBinaryTag number(String name) {
        NBTBase tag = tags.get(name);
        BinaryTag value = tag == null ? null : tag.toTag();
        return value instanceof NumberBinaryTag ? (NumberBinaryTag) value : IntBinaryTag.intBinaryTag(0);
    }

    @Override
    BinaryTag toTag() {
        CompoundBinaryTag.Builder builder = CompoundBinaryTag.builder();
        for (Map.Entry<String, NBTBase> tag : tags.entrySet()) {
            builder.put(tag.getKey(), tag.getValue().toTag());
        }
        return builder.build();
    }
}
