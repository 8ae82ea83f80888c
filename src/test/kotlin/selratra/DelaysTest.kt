/*
 * Exercises per-player delays through the Player extensions and DelayManager, using mock players
 * that differ only by id.
 */
package selratra

import java.util.UUID
import kotlin.test.*
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import org.bukkit.entity.Player
import org.mockito.Mockito.*
import selratra.common.extensions.*
import selratra.common.time.lifetime

class DelaysTest {
    // Only the id is read, so every call answers it.
    private fun player() = UUID.randomUUID().let { id -> mock(Player::class.java) { id } }

    @Test
    fun `player delays expire and are dropped`() {
        val a = player()
        val d = a.submitDelay("k", 500.milliseconds)
        assertSame(d, DelayManager.locate(a, "k"))
        assertFalse(a.isDelayExpired("k"))
        assertTrue(a.delayDuration("k") in 1..500)
        // Sleeping 10 ms past the duration lets the delay expire; the test expects that its entry,
        // keyed by the player id as namespace, is gone from DelayManager after the expiry check.
        Thread.sleep(510)
        assertTrue(a.isDelayExpired("k"))
        assertFalse(DelayManager.containsKey(NamespacedKey.of(a.uniqueId.toString(), "k")))
        // An unknown key counts as expired with a duration of 0.
        assertTrue(a.isDelayExpired("other"))
        assertEquals(0, a.delayDuration("other"))
    }

    @Test
    fun `players do not share keys and redefine, remove go through DelayManager`() {
        val a = player()
        val b = player()
        val d = a.submitDelay("k", 1.minutes)
        val e = b.submitDelay("k", 1.minutes)
        assertSame(d, a.locateDelay("k"))
        assertSame(e, b.locateDelay("k"))
        // The start is moved 20 seconds back, then redefined; a lifetime under one second shows
        // redefine restarts the delay from now.
        d.startMillis -= 20_000
        a.redefineDelay("k")
        assertTrue(d.lifetime < 1000)
        // removeDelay returns the removed delay; afterwards a is expired for k, while b's delay
        // under the same key is not.
        assertSame(d, a.removeDelay("k"))
        assertNull(a.locateDelay("k"))
        assertTrue(a.isDelayExpired("k"))
        assertFalse(b.isDelayExpired("k"))
    }
}
