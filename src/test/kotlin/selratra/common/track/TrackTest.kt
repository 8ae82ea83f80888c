/*
 * Exercises the Track maps. Every mutable kind must store, find, remove and compute values the
 * same way. Each special kind keeps its own rule: the immutable one rejects writes, IdTrack
 * compares keys by identity, BiTrack keeps values unique, and the tree kinds order by comparator.
 * The player and index helpers reach entries by a player's UUID or by insertion position.
 */
package selratra.common.track

import java.util.UUID
import kotlin.test.*
import org.bukkit.entity.Player
import org.junit.jupiter.api.Test
import org.mockito.Mockito.*
import selratra.common.extensions.*

class TrackTest {
    @Test fun tracksStoreAndFind() {
        // All five constructions run the same sequence, so a kind that differs in submit, locate
        // or acquire fails here.
        for (t in listOf<Track<String, Int>>(StandardTrack(), ConcurrentTrack(), IdTrack(), newTrack(), newConcurrentTrack())) {
            assertNull(t.submit("a", 1)); t["b"] = 2
            assertEquals(1, t.locate("a")); assertEquals(2, t.acquire("b").getOrThrow()); assertEquals(1, t["a"])
            assertEquals(1, t.unsubmit("a")); assertNull(t.locate("a"))
            // For a missing key, acquire gives a failed Result holding a NullPointerException
            // rather than null.
            assertIs<NullPointerException>(t.acquire("a").exceptionOrNull())
            assertNull(t["a"]); assertEquals(3, t.getOrPut("c") { 3 }); assertEquals(3, t["c"])
        }
    }

    @Test fun kindsKeepTheirRules() {
        val im = ImmutableTrack(mapOf("a" to 1))
        assertEquals(1, im["a"])
        for (w in listOf<(Track<String, Int>) -> Unit>({ it.submit("b", 2) }, { it["b"] = 2 }, { it.putAll(mapOf("b" to 2)) }, { it.remove("a") }, { it.clear() }))
            assertFailsWith<UnsupportedOperationException> { w(im) }
        assertFailsWith<UnsupportedOperationException> { newImmutableTrack<String, Int>().submit("a", 1) }
        val id = IdTrack<String, Int>()
        // String(charArrayOf('k')) builds a new object on each call, so the two equal keys stay
        // apart (size 2) and the literal "k" finds neither.
        id.submit(String(charArrayOf('k')), 1); id.submit(String(charArrayOf('k')), 2)
        assertEquals(2, id.size); assertNull(id.locate("k"))
        val bi = BiTrack<String, Int>().apply { put("a", 1) }
        assertEquals("a", bi.inverse()[1])
        // Value 1 already belongs to "a", so mapping "b" to it is refused.
        assertFailsWith<IllegalArgumentException> { bi["b"] = 1 }
        assertEquals(listOf("b", "a"), TreeTrack(reverseOrder(), mapOf("a" to 1, "b" to 2)).keys.toList())
        // Given a sorted map, TreeTrack keeps that map's reverse comparator.
        assertEquals(listOf(2, 1), TreeTrack(sortedMapOf(reverseOrder(), 1 to 0, 2 to 0)).keys.toList())
        assertEquals(listOf(1, 2), TreeSetTrack(setOf(2, 1)).toList())
        assertEquals(listOf(2, 1), TreeSetTrack(sortedSetOf(reverseOrder(), 1, 2)).toList())
        object : SetTrack<Int>() {}.run { assertTrue(put(1)); assertFalse(put(1)) }
        val counted = mutableListOf<String>()
        // The override records each key, so both putAll and the indexed set must route through
        // submit, in the order x, y, z.
        val st = object : StandardTrack<String, Int>() {
            override fun submit(key: String, value: Int): Int? { counted += key; return super.submit(key, value) }
        }
        st.putAll(mapOf("x" to 1, "y" to 2)); st["z"] = 3
        assertEquals(listOf("x", "y", "z"), counted)
    }

    @Test fun indexAndPlayerHelpers() {
        val t = StandardTrack<UUID, String>()
        val p = mock(Player::class.java)
        val id = UUID.randomUUID()
        // Fixing the mock's uniqueId lets put(p, ...) and t[id] reach the same entry.
        `when`(p.uniqueId).thenReturn(id)
        t.put(UUID.randomUUID(), "first"); t.put(p, "mine")
        assertEquals("mine", t[id]); assertEquals("mine", t.locate(p)); assertEquals("mine", t.acquire(p).getOrThrow())
        // Int lookups follow insertion order: 0 is the first put and 1 the player's. Past the end,
        // locate gives null while acquire(Int) throws.
        assertEquals("first", t.acquire(0)); assertEquals("mine", t.locate(1)); assertNull(t.locate(2))
        assertFailsWith<IndexOutOfBoundsException> { t.acquire(2) }
        // Once the entry is removed, acquire(p) yields a failed Result.
        assertEquals("mine", t.unsubmit(p)); assertTrue(t.acquire(p).isFailure)
    }
}
