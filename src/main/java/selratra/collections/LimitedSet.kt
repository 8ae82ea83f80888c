package selratra.collections

fun <T: Comparable<T>> limitedTreeSetOf(limit: Int) = LimitedTreeSet<T>(limit)

/**
 * Duplicates collapse before sorting, and the set keeps only the first limit elements in sort
 * order, not in argument order.
 */
fun <T: Comparable<T>> limitedTreeSetOf(limit: Int, vararg elements: T) = LimitedTreeSet<T>(limit, elements.toMutableSet().sorted())

fun <T> limitedTreeSetOf(limit: Int, comparator: Comparator<T>) = LimitedTreeSet(limit, comparator)

fun <T> limitedTreeSetOf(limit: Int, comparator: Comparator<T>, vararg elements: T) = LimitedTreeSet<T>(limit, elements.toMutableSet().sortedWith(comparator), comparator)

/**
 * Takes the first limit elements in iteration order before deduplicating, so duplicates can leave
 * the result below the limit.
 */
infix fun <T> Iterable<T>.toLimitedSet(limit: Int) = LimitedSet<T>(limit, take(limit).toMutableSet())

fun <T> Iterable<T>.toLimitedTreeSet(limit: Int, comparator: Comparator<T>) = LimitedTreeSet(limit, take(limit), comparator)

infix fun <T: Comparable<T>> Iterable<T>.toLimitedTreeSet(limit: Int) = LimitedTreeSet<T>(limit, take(limit))
