/*
 * Creates sets: insertion-ordered mutable sets, sets backed by a Boolean-valued map, and TreeSets
 * sorted naturally or by a comparator.
 */
package selratra.common.extensions.collections

import java.util.Collections
import java.util.Comparator
import java.util.LinkedHashSet
import java.util.TreeSet

inline fun <T> emptyMutableSet(): MutableSet<T> = LinkedHashSet<T>()

inline fun <T> newMutableSet(vararg elements: T) = mutableSetOf(*elements)

inline fun <T> newSet(vararg elements: T) = setOf(*elements)

/**
 * Collections.newSetFromMap throws IllegalArgumentException unless the map is empty.
 */
inline fun <K> newSetFromMap(map: Map<K, Boolean>): Set<K> {
    return Collections.newSetFromMap(map)
}

inline fun <K> emptyTreeSet(comparator: Comparator<K>? = null) = TreeSet<K>(comparator)

/**
 * toSet drops equal elements first, and the tree then also drops elements the comparator reports
 * as equal.
 */
inline fun <K> newTreeSet(elements: Array<K>, comparator: Comparator<K>? = null): TreeSet<K> {
    val set = TreeSet<K>(comparator)
    set.addAll(elements.toSet())

    return set
}

inline fun <K : Comparable<K>> Iterable<K>.toTreeSet() = TreeSet(toSet())

inline fun <K> Iterable<K>.toTreeSet(comparator: Comparator<K>) = TreeSet(comparator).apply { addAll(this@toTreeSet) }
