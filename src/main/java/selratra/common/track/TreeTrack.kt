/*
 * A TreeMap that can be filled from another map, sorted by key naturally or by a supplied
 * comparator.
 */
package selratra.common.track

import java.util.SortedMap
import java.util.TreeMap

open class TreeTrack<K, V>(
    comparator: Comparator<in K>? = null
) : TreeMap<K, V>(comparator) {
    constructor(
        comparator: Comparator<in K>?,
        map: Map<K, V>
    ) : this(comparator) {
        putAll(map)
    }

    /**
     * With natural ordering, keys must be Comparable, or inserting them throws ClassCastException.
     */
    constructor(map: Map<K, V>) : this(null, map)

    /**
     * Keeps the source's comparator.
     */
    constructor(map: SortedMap<K, V>) : this(map.comparator(), map)

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = super.entries

    override val keys: MutableSet<K>
        get() = super.keys

    override val size: Int
        get() = super.size

    override val values: MutableCollection<V>
        get() = super.values
}
