/*
 * Creates and converts maps: TreeMaps sorted naturally or by a comparator, LinkedHashMaps,
 * ConcurrentHashMaps and builder-configured ExpiringMaps, plus key/value inversion.
 */
package selratra.common.extensions.collections

import java.util.Comparator
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import net.jodah.expiringmap.ExpiringMap

inline fun <K, V> emptyTreeMap(comparator: Comparator<K>? = null): TreeMap<K, V> {
    return TreeMap<K, V>(comparator)
}

/**
 * toMap collapses duplicate keys, with the last pair winning; with a null comparator each key must
 * be Comparable, or putAll throws ClassCastException.
 */
inline fun <K, V> newTreeMap(vararg elements: Pair<K, V>, comparator: Comparator<K>? = null): TreeMap<K, V> {
    val map = TreeMap<K, V>(comparator)
    map.putAll(elements.toMap())

    return map
}

inline fun <K: Comparable<K>> Map<K, *>.toTreeMap() = TreeMap(this)

inline fun <K, V> Map<K, V>.toTreeMap(comparator: Comparator<K>): TreeMap<K, V> {
    val map = TreeMap<K, V>(comparator)
    map.putAll(this)
    return map
}

inline fun <K, V> emptyMutableMap(): MutableMap<K, V> {
    return LinkedHashMap<K, V>()
}

inline fun <K, V> newMutableMap(vararg elements: Pair<K, V>): MutableMap<K, V> {
    return mutableMapOf(*elements)
}

inline fun <K, V> newMap(vararg elements: Pair<K, V>): Map<K, V> {
    return mapOf(*elements)
}

inline fun <K, V> emptyConcurrentMap(): Map<K, V> {
    return ConcurrentHashMap<K, V>()
}

inline fun <K, V> emptyConcurrentMutableMap(): MutableMap<K, V> {
    return ConcurrentHashMap<K, V>()
}

/**
 * ConcurrentHashMap rejects null keys and values, so any pair containing null throws
 * NullPointerException.
 */
inline fun <K, V> newConcurrentMap(vararg elements: Pair<K, V>): Map<K, V> {
    return ConcurrentHashMap(elements.toMap())
}

inline fun <K, V> newConcurrentMutableMap(vararg elements: Pair<K, V>): MutableMap<K, V> {
    return ConcurrentHashMap(elements.toMap())
}

@Suppress("UNCHECKED_CAST")
inline fun <K, V> newExpiringMap(noinline builder: ExpiringMap.Builder<K, V>.() -> Unit): ExpiringMap<K, V> {
    // ExpiringMap.builder() is untyped, so the block is applied through an unchecked cast
    return ExpiringMap.builder().apply(builder as ExpiringMap.Builder<Any, Any>.() -> Unit).build()
}

inline fun <K, V> Map<K, V>.asExpiring(noinline builder: ExpiringMap.Builder<K, V>.() -> Unit): ExpiringMap<K, V> {
    // The receiver's entries are copied into the already built map, so the builder's expiration
    // settings apply to each of them.
    return newExpiringMap(builder).apply { putAll(this@asExpiring) }
}

/**
 * Entries sharing a value collapse to one, with the later key winning: {a=1, b=1} becomes {1=b}.
 */
fun <K, V> Map<K, V>.reverse(): Map<V, K> {
    return buildMap {
        this@reverse.entries.forEach {
            put(it.value, it.key)
        }
    }
}

/**
 * Both overloads erase to the same JVM signature, so this one needs its own JVM name.
 */
@JvmName("mutableReverse")
fun <K, V> MutableMap<K, V>.reverse(): Map<V, K> {
    return mutableMapOf<V, K>().apply {
        this@reverse.entries.forEach {
            put(it.value, it.key)
        }
    }
}
