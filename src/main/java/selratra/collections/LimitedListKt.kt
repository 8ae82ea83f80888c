/*
 * Builds LimitedList instances, keeping at most limit of the given elements.
 */
package selratra.collections

public fun <T : Any> limitedListOf(limit: Int): LimitedList<T> = LimitedList(limit)
public fun <T : Any> limitedListOf(limit: Int, vararg elements: T): LimitedList<T> = LimitedList(limit, elements.take(limit).toMutableList())
/**
 * The result wraps a subList view of the receiver, so changes made through it reach the original
 * list.
 */
public fun <T : Any> MutableList<T>.toLimitedList(limit: Int): LimitedList<T> = LimitedList(limit, subList(0, limit.coerceAtMost(size)))
public fun <T : Any> Iterable<T>.toLimitedList(limit: Int): LimitedList<T> = if (this is MutableList) toLimitedList(limit) else toMutableList().toLimitedList(limit)
