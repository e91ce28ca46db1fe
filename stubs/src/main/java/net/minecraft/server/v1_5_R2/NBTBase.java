// Stand-in for the CraftBukkit 1.5.2 server (stubs/): only the members CommandMetadata calls.
package net.minecraft.server.v1_5_R2;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

/** A tag; its NBT form is an adventure-nbt BinaryTag. */
public abstract class NBTBase {

    abstract BinaryTag toTag();

    /** The tag for a read BinaryTag; numbers stay as they are, read through toTag. */
    static NBTBase of(BinaryTag tag) {
        if (tag instanceof CompoundBinaryTag) {
            NBTTagCompound compound = new NBTTagCompound();
            for (String key : ((CompoundBinaryTag) tag).keySet()) {
                compound.set(key, of(((CompoundBinaryTag) tag).get(key)));
            }
            return compound;
        }
        if (tag instanceof ListBinaryTag) {
            NBTTagList list = new NBTTagList();
            for (BinaryTag element : (ListBinaryTag) tag) {
                list.add(of(element));
            }
            return list;
        }
        if (tag instanceof StringBinaryTag) {
            return new NBTTagString(((StringBinaryTag) tag).value());
        }
        return new NBTBase() {
            BinaryTag toTag() {
                return tag;
            }
        };
    }
}
