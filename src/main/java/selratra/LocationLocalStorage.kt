/*
 * Writes the cached location-to-compound-tag map to a tagged file and reads it back. Location keys
 * are turned into strings on save and back into locations on load.
 */
package selratra

import org.bukkit.Location
import selratra.cache.Cache
import selratra.extensions.location
import selratra.extensions.stringify
import selratra.extensions.constants.locationRepository
import selratra.serializer.tag.TaggedFile
import selratra.serializer.tag.impl.CompoundTag

object LocationLocalStorage : Cache<Location, CompoundTag>() {

    private val file = TaggedFile(locationRepository)

    @Synchronized
    fun saveAll() {
        // Clearing first keeps entries removed from the cache out of the saved file.
        file.clear()
        for ((key, value) in entries) {
            file.put(key.stringify(false), value)
        }
        file.save()
    }

    @Synchronized
    fun loadAll() {
        file.load()
        for ((key, value) in file.entries) {
            put(key.location(false), value as CompoundTag)
        }
    }

}
