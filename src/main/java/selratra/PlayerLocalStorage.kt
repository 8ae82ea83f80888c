/*
 * Keeps player tags in a cache keyed by UUID and copies them to and from each player's file; save
 * and load are synchronized on this object, so the two never run at once.
 */
package selratra

import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID

import selratra.cache.Cache
import selratra.extensions.getPlayerRepository
import selratra.serializer.tag.TagIO
import selratra.serializer.tag.impl.CompoundTag

object PlayerLocalStorage : Cache<UUID, CompoundTag>() {

    @Synchronized
    fun save(uuid: UUID) {
        // With nothing cached, an empty compound is written.
        val tag = get(uuid) ?: CompoundTag()
        val file = uuid.getPlayerRepository()

        TagIO.write(tag, FileOutputStream(file), true)
    }

    // Caches the tag read from disk and returns it.
    @Synchronized
    fun load(uuid: UUID): CompoundTag? {
        val file = uuid.getPlayerRepository()

        val tag = TagIO.read(FileInputStream(file), true) as CompoundTag
        return tag.also { put(uuid, it) }
    }

}
