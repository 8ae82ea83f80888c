/*
 * Factory and conversion functions build size-capped sets: a LimitedSet that forwards to a
 * delegate MutableSet, or a sorted LimitedTreeSet. They take a limit with optional elements or a
 * comparator. LimitedSet overrides only add and addAll, which refuse new elements once size
 * reaches limit.
 */
package selratra.collections

fun <T: Comparable<T>> limitedTreeSetOf(limit: Int) = LimitedTreeSet<T>(limit)

/**
 * Duplicates are dropped and the elements sorted here; the constructor's addAll then caps them at
 * limit.
 */
fun <T: Comparable<T>> limitedTreeSetOf(limit: Int, vararg elements: T) = LimitedTreeSet<T>(limit, elements.toMutableSet().sorted())

fun <T> limitedTreeSetOf(limit: Int, comparator: Comparator<T>) = LimitedTreeSet(limit, comparator)

fun <T> limitedTreeSetOf(limit: Int, comparator: Comparator<T>, vararg elements: T) = LimitedTreeSet<T>(limit, elements.toMutableSet().sortedWith(comparator), comparator)

/**
 * take(limit) runs before duplicates are removed, so [a, a, b] with limit 2 gives just {a}.
 */
infix fun <T> Iterable<T>.toLimitedSet(limit: Int) = LimitedSet<T>(limit, take(limit).toMutableSet())

fun <T> Iterable<T>.toLimitedTreeSet(limit: Int, comparator: Comparator<T>) = LimitedTreeSet(limit, take(limit), comparator)

infix fun <T: Comparable<T>> Iterable<T>.toLimitedTreeSet(limit: Int) = LimitedTreeSet<T>(limit, take(limit))

/**
 * Lowering limit below size removes nothing; it only blocks further adds.
 */
open class LimitedSet<T>(
    var limit: Int,
    private val delegate: MutableSet<T> = mutableSetOf(),
) : MutableSet<T> by delegate {
    /**
     * Returns false once the set holds limit elements.
     */
    override fun add(element: T): Boolean = if (size >= limit) false else delegate.add(element)

    /**
     * Only the new elements that fit under the limit are added.
     */
    override fun addAll(elements: Collection<T>): Boolean =
        if (size >= limit) false else delegate.addAll((elements.toSet() - delegate).take(limit - size))
}
