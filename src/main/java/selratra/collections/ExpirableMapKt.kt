/*
 * Creates an empty ExpirableMap with the default variable-expiration delegate.
 */
package selratra.collections

public fun <K : Any, V : Any> expirableMapOf(): ExpirableMap<K, V> = ExpirableMap()
