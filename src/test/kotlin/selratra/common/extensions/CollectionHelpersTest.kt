/*
 * Tests collection helpers: filling placeholders in lists of lines, accessors by position, map
 * reversal, map and tree factories, and expiring maps.
 */
package selratra.common.extensions

import java.util.concurrent.TimeUnit
import kotlin.test.*
import org.bukkit.entity.Player
import org.junit.jupiter.api.Test
import org.mockito.Mockito.*
import selratra.common.extensions.collections.*
import selratra.common.placeholder.PlayerPlaceholder

class CollectionHelpersTest {
    @Test fun processesLines() {
        val lines = listOf("Hi {P}, {n}!", "{p}{p}")
        // The key {p} also fills {P}; {n} has no pair and stays as it is.
        assertEquals(listOf("Hi Ann, {n}!", "AnnAnn"), lines.process("{p}" to "Ann"))
        // Pairs are applied in order, so {p} first becomes {n}, and then every {n} becomes 2.
        assertEquals(listOf("Hi 2, 2!", "22"), lines.process("{p}" to "{n}", "{n}" to 2))
        // The map form matches keys without regard to case too: {N} fills {n}.
        assertEquals(listOf("Hi 1, 2!", "11"), lines.process(linkedMapOf("{p}" to 1, "{N}" to 2)))
        val p = mock(Player::class.java)
        `when`(p.name).thenReturn("Bo")
        // PlayerPlaceholder fills {player} in either case with the player's name.
        assertEquals(listOf("Bo in", "Bo"), listOf("{PLAYER} in", "{player}").process(PlayerPlaceholder, p))
    }

    @Test fun positionsReverseAndSortedCollections() {
        val ten = (1..10).toList()
        // Position helpers count from one, so second() of 1..10 is 2.
        assertEquals(listOf(2, 3, 4, 5, 6, 7, 8, 9, 10), listOf(ten.second(), ten.third(), ten.fourth(), ten.fifth(), ten.sixth(), ten.seventh(), ten.eighth(), ten.ninth(), ten.tenth()))
        assertEquals(10, ten.tenthOrNull()); assertEquals(2, ten.secondOrNull())
        val one = setOf(1)
        // The OrNull variants return null when the collection is too short, while second() throws
        // IndexOutOfBoundsException.
        assertNull(one.secondOrNull()); assertNull(ten.take(9).tenthOrNull())
        assertFailsWith<IndexOutOfBoundsException> { one.second() }
        // reverse swaps keys and values; when a value repeats, the later key wins, so "a" maps to
        // 2.
        assertEquals(mapOf("a" to 2, "b" to 3), mapOf(1 to "a", 2 to "a", 3 to "b").reverse())
        assertEquals(mapOf("x" to 1), mutableMapOf(1 to "x").reverse())
        // Each factory must return a map that accepts a new entry.
        for (m in listOf<MutableMap<String, Int>>(emptyMutableMap(), newMutableMap("a" to 1), emptyConcurrentMutableMap(), newConcurrentMutableMap()))
            assertEquals(2, m.apply { put("b", 2) }["b"])
        assertEquals(listOf("b", "a"), newTreeMap("a" to 1, "b" to 2, comparator = reverseOrder()).keys.toList())
        // When a key repeats in newTreeMap, the later pair wins.
        assertEquals(mapOf("a" to 3), newTreeMap("a" to 1, "a" to 3))
        assertEquals(listOf(1, 2), mapOf(2 to 0, 1 to 0).toTreeMap().keys.toList())
        assertEquals(listOf(2, 1), mapOf(1 to 0, 2 to 0).toTreeMap(reverseOrder()).keys.toList())
        assertEquals(listOf(3, 2, 1), newTreeSet(arrayOf(1, 3, 2, 3), reverseOrder()).toList())
        assertEquals(listOf(1, 2), listOf(2, 1, 2).toTreeSet().toList())
        // The comparator ranks by negative length, so "a" and "c" count as equal and only the
        // first, "a", is kept, after "bb".
        assertEquals(listOf("bb", "a"), listOf("a", "bb", "c").toTreeSet(compareBy<String> { -it.length }).toList())
        val exp = newExpiringMap<String, Int> { expiration(5, TimeUnit.SECONDS) }
        exp["k"] = 1
        // An expiration of 5 seconds is reported in milliseconds, 5000, both for a new map and for
        // one made from an existing map.
        assertEquals(5000L, exp.getExpiration("k"))
        assertEquals(5000L, mapOf("k" to 1).asExpiring { expiration(5, TimeUnit.SECONDS) }.getExpiration("k"))
    }
}
