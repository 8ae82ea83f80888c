/*
 * Checks that PlayerSessionStorage and LocationSessionStorage keep one Storage per key, found
 * again by an equal key.
 */
package selratra

import java.util.UUID
import kotlin.test.*
import org.bukkit.Location

class SessionStorageTest {
    @Test
    fun `session storage is kept per player and location`() {
        val id = UUID.randomUUID()
        val s = PlayerSessionStorage.getOrPut(id) { Storage() }
        s["coins"] = 3
        // getOrPut must return the stored instance and ignore the new Storage.
        assertSame(s, PlayerSessionStorage.getOrPut(id) { Storage() })
        assertEquals(3, PlayerSessionStorage[id]!!["coins"])
        assertNull(PlayerSessionStorage[UUID.randomUUID()])
        val l = LocationSessionStorage.getOrPut(Location(null, 1.0, 2.0, 3.0)) { Storage() }
        // A new Location with equal coordinates and a null world finds the same storage; a
        // different z finds none.
        assertSame(l, LocationSessionStorage[Location(null, 1.0, 2.0, 3.0)])
        assertNull(LocationSessionStorage[Location(null, 1.0, 2.0, 4.0)])
        assertNotSame(s, l)
    }
}
