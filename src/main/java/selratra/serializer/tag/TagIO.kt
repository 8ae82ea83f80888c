package selratra.serializer.tag

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.InputStream
import java.io.OutputStream
import net.minecraft.server.NBTBase
import net.minecraft.server.NBTCompressedStreamTools
import net.minecraft.server.NBTTagCompound
import selratra.serializer.tag.impl.CompoundTag

/**
 * Reads and writes a root compound in Minecraft's NBT layout, gzip when compressed. The streams
 * given are closed.
 */
object TagIO {
    /**
     * The stream is closed here, and the caller must not reuse it.
     */
    fun write(tag: NBTTagCompound, stream: OutputStream, compressed: Boolean) = stream.use {
        // The cast to DataOutput picks that overload of a for the plain form.
        if (compressed) NBTCompressedStreamTools.a(tag, it)
        else DataOutputStream(it).use { data -> NBTCompressedStreamTools.a(tag, data as java.io.DataOutput) }
    }

    fun read(stream: InputStream, compressed: Boolean): NBTBase = stream.use {
        // Only the boolean chooses the layout; nothing in the stream is checked to pick it.
        val tag = if (compressed) NBTCompressedStreamTools.a(it) else NBTCompressedStreamTools.a(DataInputStream(it))
        // The result is always a fresh CompoundTag, never the tag that was read.
        CompoundTag().apply { a(tag) }
    }
}
