/*
 * Checks that a player's tag survives save, removal from memory and load, and that load puts the
 * tag it reads back into the storage.
 */
package selratra

import java.util.UUID
import kotlin.test.*
import selratra.extensions.getPlayerRepository
import selratra.serializer.tag.impl.CompoundTag

class PlayerStorageTest {
    @Test
    fun `player tag survives save and load`() {
        val id = UUID.randomUUID()
        val tag = CompoundTag().apply { setInt("coins", 5); setString("name", "a") }
        PlayerLocalStorage[id] = tag
        PlayerLocalStorage.save(id)
        PlayerLocalStorage.remove(id)
        val read = PlayerLocalStorage.load(id)!!
        assertEquals(tag, read)
        assertSame(read, PlayerLocalStorage[id])
        PlayerLocalStorage.remove(id)
        // Saving after removal gives an empty tag on load rather than null.
        PlayerLocalStorage.save(id)
        assertTrue(PlayerLocalStorage.load(id)!!.isEmpty)
        // Deletes the player's file so the test leaves nothing behind.
        id.getPlayerRepository().delete()
    }
}
