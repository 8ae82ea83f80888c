/*
 * Checks the expiring collections: entries given a duration are present before it and removed
 * after it, and each listener runs once per expired key. It also checks what ExpirableSet's add
 * and addAll return, and that introduce keeps a value already held.
 */
package selratra

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit.MILLISECONDS
import kotlin.test.*
import kotlin.time.Duration.Companion.milliseconds
import selratra.collections.*
import selratra.common.metadata.StandardMetadata
import selratra.common.time.isExpired
import selratra.common.track.*

class ExpiringTest {
    @Test
    fun `timed entries are there before their duration, gone after, listeners run once`() {
        val d = 100.milliseconds
        val gone = ConcurrentLinkedQueue<String>()
        val map = ExpirableMap<String, Int>().apply { onExpire { k, _ -> gone += k } }
        val set = ExpirableSet<String>().apply { onExpire { k, _ -> gone += k } }
        val track = ExpiringTrack<String, Int>().apply { addExpirationListener { k, _ -> gone += k } }
        val setTrack = ExpiringSetTrack<String>().apply { addExpirationListener { k, _ -> gone += k } }
        val meta = StandardMetadata<Int>().apply { addExpirationListener { k, _ -> gone += k } }
        assertNull(map.put("m", 1, d))
        assertNull(set.put("s", d))
        assertNull(track.put("t", 1, d))
        // Putting t again returns the previous value 1 and replaces it with 2.
        assertEquals(1, track.put("t", 2, 100, MILLISECONDS))
        // put on a fresh track returns null, as no value was there.
        assertNull(ExpiringTrack<String, Int>().put("u", 1, 100, MILLISECONDS))
        assertNull(setTrack.put("st", d))
        meta.interject("md", 1, 100, MILLISECONDS)
        assertEquals(1, map["m"])
        assertTrue("s" in set && "st" in setTrack && meta.includes("md"))
        assertEquals(2, track.locate("t"))
        // Before expiry, each remaining duration must lie in 1..100 ms.
        for (delay in listOf(map.expiresDelay("m"), set.expiresDelay("s")))
            assertTrue(!delay.isExpired() && delay.duration in 1..100)
        // Waits up to 2 seconds for the five listener calls; polling avoids a fixed sleep that
        // might be too short.
        val end = System.currentTimeMillis() + 2000
        while (gone.size < 5 && System.currentTimeMillis() < end) Thread.sleep(5)
        assertTrue(map.isEmpty() && set.isEmpty() && track.isEmpty() && setTrack.isEmpty() && meta.metadata.isEmpty())
        assertNull(meta.locate("md"))
        // Sorting makes the check independent of listener order; t appears once although it was
        // put twice.
        assertEquals(listOf("m", "md", "s", "st", "t"), gone.sorted())
    }

    @Test
    fun `adding tells whether the set changed and introduce gives what the key holds`() {
        val set = ExpirableSet<String>()
        // add and addAll return true when the set changed; addAll of a and b adds only b.
        assertTrue(set.add("a") && set.addAll(listOf("a", "b")))
        // Adding only elements already present, or nothing at all, returns false.
        assertFalse(set.add("a") || set.addAll(listOf("b")) || set.addAll(emptyList()))
        // introduce returns Baron, the value already held, not Duke.
        assertEquals("Baron", StandardMetadata<String>().apply { interject("title", "Baron") }.introduce("title", "Duke"))
    }
}
