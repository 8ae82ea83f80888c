/*
 * A TreeSet that stops accepting elements once it holds limit of them. The secondary constructor
 * fills it through the capped addAll.
 */
package selratra.collections

import java.util.TreeSet

open class LimitedTreeSet<T>(var limit: Int, comparator: Comparator<T>? = null) : TreeSet<T>(comparator) {
    override val size: Int
        get() = super.size
    constructor(limit: Int, from: Collection<T>, comparator: Comparator<T>? = null) : this(limit, comparator) {
        addAll(from)
    }
    override fun add(element: T): Boolean =
        if (size >= limit) false else super.add(element)
    override fun addAll(elements: Collection<T>): Boolean {
        if (size >= limit) return false
        // Elements are sorted by the comparator, or by natural order when none is set, and only
        // the smallest limit - size are offered.
        return super.addAll(
            if (comparator() == null) elements.sortedWith(compareBy { it as Comparable<*> }).take(limit - size)
            else elements.sortedWith(comparator()!!).take(limit - size)
        )
    }
}
