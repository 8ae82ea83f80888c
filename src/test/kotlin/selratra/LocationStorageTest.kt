/*
 * Checks that LocationLocalStorage writes its tags with saveAll and loads them back with loadAll,
 * including after a removal. The mock world is named storage and is added to the StandInServer
 * before any location uses it.
 */
package selratra

import kotlin.test.*
import org.bukkit.Location
import org.bukkit.World
import org.mockito.Mockito.*
import selratra.serializer.tag.impl.CompoundTag
import selratra.stubs.StandInServer

class LocationStorageTest {
    @Test
    fun `location tags survive a save and a load`() {
        val world = mock(World::class.java).also { doReturn("storage").`when`(it).name }
        StandInServer.get().addWorld(world)
        val a = Location(world, 1.0, 2.0, 3.0)
        val b = Location(world, -4.0, 70.0, 6.0)
        val tagA = CompoundTag().apply { setInt("n", 1) }
        LocationLocalStorage[a] = tagA
        LocationLocalStorage[b] = CompoundTag().apply { setString("s", "two") }
        LocationLocalStorage.saveAll()
        // Clearing before loadAll makes the checks see only what came back from the file.
        LocationLocalStorage.clear()
        LocationLocalStorage.loadAll()
        // The loaded tag is a new object with the same content.
        assertNotSame(tagA, LocationLocalStorage[a])
        assertEquals(1, LocationLocalStorage[a]?.getInt("n"))
        assertEquals("two", LocationLocalStorage[b]?.getString("s"))
        LocationLocalStorage.remove(b)
        // Saving after removing b must drop b from the file, so only a comes back.
        LocationLocalStorage.saveAll()
        LocationLocalStorage.clear()
        LocationLocalStorage.loadAll()
        assertEquals(setOf(a), LocationLocalStorage.keys)
    }
}
