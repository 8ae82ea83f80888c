/*
 * Builds IndexList instances: empty, from varargs copied into a mutable list, or from any
 * iterable.
 */
package selratra.collections

public fun <E : Any> newIndexList(): IndexList<E> = IndexList()
public fun <E : Any> newIndexList(vararg elements: E): IndexList<E> = IndexList(elements.toMutableList())
public fun <E : Any> Iterable<E>.toIndexList(): IndexList<E> = IndexList(this)
