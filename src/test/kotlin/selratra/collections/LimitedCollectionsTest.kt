/*
 * Checks that the limited list, set and tree set never grow past their limit and that add and
 * addAll report whether anything was added. It also checks that openRange holds its start but not
 * its end, and that every empty range is equal to every other.
 */
package selratra.collections

import kotlin.test.*
import org.junit.jupiter.api.Test

class LimitedCollectionsTest {
    @Test fun limitedCollectionsRefusePastTheLimit() {
        val list = limitedListOf(2, "a")
        assertTrue(list.add("b")); assertFalse(list.add("c"))
        // Inserting at an index is also refused when the list is full, so z never appears.
        list.add(0, "z")
        assertEquals(listOf("a", "b"), list)
        val set = listOf(1, 2).toLimitedSet(3)
        // 2 is already present, so nothing changes and addAll returns false.
        assertFalse(set.addAll(listOf(2)))
        // 3 fills the limit of 3 and 4 is dropped, yet addAll returns true since something was
        // added.
        assertTrue(set.addAll(listOf(2, 3, 4))); assertFalse(set.add(5))
        assertEquals(setOf(1, 2, 3), set)
        val tree = limitedTreeSetOf(2, 3, 1)
        // The first argument is the limit 2, so the set is already full with 1 and 3 and refuses
        // 2.
        assertFalse(tree.add(2))
        assertEquals(listOf(1, 3), tree.toList())
    }

    @Test fun addAllAndFactoriesKeepOnlyWhatFits() {
        val list = LimitedList<Int>(5, mutableListOf(1, 2, 3))
        // Only 4 and 5 fit under the limit of 5; 6 and 7 are dropped.
        list.addAll(listOf(4, 5, 6, 7))
        assertEquals(listOf(1, 2, 3, 4, 5), list)
        assertFalse(list.addAll(listOf(8))); assertFalse(list.addAll(0, listOf(0)))
        val short = LimitedList(3, mutableListOf("a"))
        // Inserting three at index 1 with room for two keeps x and y and still returns true.
        assertTrue(short.addAll(1, listOf("x", "y", "z")))
        assertEquals(listOf("a", "x", "y"), short)
        assertEquals(listOf(1, 2), (1..4).toLimitedList(2))
        assertEquals(listOf("x", "y"), limitedListOf(2, "x", "y", "z"))
        assertEquals(listOf(1, 2, 3), mutableListOf(1, 2, 3).toLimitedList(10))
        // The duplicate 1 uses up the limit of 2, so 2 is left out.
        assertEquals(setOf(1), listOf(1, 1, 2).toLimitedSet(2))
        assertEquals(listOf(3, 2), limitedTreeSetOf(2, reverseOrder(), 1, 2, 3).toList())
        val tree = limitedTreeSetOf<Int>(3)
        tree.addAll(listOf(5, 4, 9, 1))
        // The expected result keeps 1, 4 and 5, dropping 9 although 9 was added before 1.
        assertEquals(listOf(1, 4, 5), tree.toList())
        assertEquals(listOf(9, 7), listOf(7, 9, 8).toLimitedTreeSet(2, reverseOrder()).toList())
        assertEquals(listOf(2, 3), (listOf(3, 2, 1) toLimitedTreeSet 2).toList())
    }

    @Test fun openRangeHoldsItsStartNotItsEnd() {
        val r = 1.0 openRange 2.0
        assertTrue(r.contains(1.0)); assertFalse(r.contains(2.0)); assertFalse(r.contains(0.9))
        assertFalse(r.isEmpty)
        // A start not below the end gives an empty range, which contains nothing, not even its
        // start.
        val e = 2.0 openRange 2.0
        assertTrue(e.isEmpty); assertFalse(e.contains(2.0))
        // Empty ranges are equal, with equal hash codes, whatever their bounds: 2 to 2 and 3 to 1
        // match.
        assertEquals(e, 3.0 openRange 1.0)
        assertEquals(e.hashCode(), (3.0 openRange 1.0).hashCode())
    }
}
