/*
 * Mirrors a map of named compound tags to one gzip NBT file: load adds each child compound of the
 * file's root to the map, save writes every entry under its key as a child of a new root.
 */
package selratra.serializer.tag

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import net.minecraft.server.NBTTagCompound
import selratra.cache.Cache
import selratra.serializer.tag.impl.CompoundTag

/**
 * Named compound tags kept in one compressed NBT file.
 */
class TaggedFile(val file: File) : Cache<String, NBTTagCompound>() {
    fun load() {
        // A missing file leaves the map unchanged.
        if (!file.exists()) return
        val root = TagIO.read(FileInputStream(file), true) as NBTTagCompound
        // Keys already in the map but absent from the file stay as they are.
        for (key in root.c()) put(key, CompoundTag().apply { a(root.getCompound(key)) })
    }

    fun save() {
        val root = NBTTagCompound()
        for ((key, value) in entries) root.set(key, value)
        TagIO.write(root, FileOutputStream(file), true)
    }
}
