// Stand-in for the CraftBukkit 1.5.2 server (stubs/): only the members CommandMetadata calls.
package net.minecraft.server.v1_5_R2;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

public class NBTTagList extends NBTBase {

    private final List<NBTBase> elements = new ArrayList<NBTBase>();

    public void add(NBTBase element) {
        elements.add(element);
    }

    public NBTBase get(int index) {
        return elements.get(index);
    }

    public int size() {
        return elements.size();
    }

    @Override
    BinaryTag toTag() {
        List<BinaryTag> tags = new ArrayList<BinaryTag>();
        for (NBTBase element : elements) {
            tags.add(element.toTag());
        }
        return ListBinaryTag.from(tags);
    }
}
