// Stand-in for the CraftBukkit 1.5.2 server (stubs/): only the members CommandMetadata calls.
package net.minecraft.server.v1_5_R2;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

public class NBTTagString extends NBTBase {

    public String data;

    public NBTTagString(String data) {
        this.data = data;
    }

    @Override
    BinaryTag toTag() {
        return StringBinaryTag.stringBinaryTag(data);
    }
}
