// Stand-in for the CraftBukkit 1.5.2 server (stubs/): only the members CommandMetadata calls.
package net.minecraft.server.v1_5_R2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;

/** Reads and writes a compound as gzip-compressed NBT, closing the stream. */
public class NBTCompressedStreamTools {

    public static NBTTagCompound a(InputStream in) {
        try (InputStream stream = in) {
            return (NBTTagCompound) NBTBase.of(BinaryTagIO.reader().read(stream, BinaryTagIO.Compression.GZIP));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void a(NBTTagCompound compound, OutputStream out) {
        try (OutputStream stream = out) {
            BinaryTagIO.writer().write((CompoundBinaryTag) compound.toTag(), stream, BinaryTagIO.Compression.GZIP);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
