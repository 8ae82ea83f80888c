/*
 * Creates an empty ExpirableSet with its default variable-expiration delegate.
 */
package selratra.collections

public fun <E : Any> expirableSetOf(): ExpirableSet<E> = ExpirableSet()
