/*
 * A TreeSet that can be built from another set, ordered naturally or by a supplied comparator.
 */
package selratra.common.track

import java.util.SortedSet
import java.util.TreeSet

open class TreeSetTrack<E>(
    comparator: Comparator<in E>? = null
) : TreeSet<E>(comparator) {
    constructor(
        comparator: Comparator<in E>?,
        set: Set<E>
    ) : this(comparator) {
        addAll(set)
    }

    constructor(set: Set<E>) : this(null, set)

    /**
     * Reuses the source's comparator so the copy keeps its order.
     */
    constructor(set: SortedSet<E>) : this(set.comparator(), set)

    override val size: Int
        get() = super.size
}
