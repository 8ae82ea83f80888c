/*
 * Forwards each MutableMap member to delegate, so an implementer supplies only the backing map and
 * gets the whole map over it; locate reads the same way as get.
 */
package selratra.cache

/**
 * A MutableMap whose reads and writes all go through delegate; a missing key reads as null.
 */
interface ICache<K, V> : MutableMap<K, V> {
    /**
     * entries, keys and values are this map's own views, so changes through them reach it
     * directly.
     */
    val delegate: MutableMap<K, V>

    fun locate(key: K): V? = delegate[key]

    override val size: Int
        get() = delegate.size

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = delegate.entries

    override val keys: MutableSet<K>
        get() = delegate.keys

    override val values: MutableCollection<V>
        get() = delegate.values

    override fun get(key: K): V? = delegate[key]

    override fun put(key: K, value: V): V? = delegate.put(key, value)

    override fun remove(key: K): V? = delegate.remove(key)

    override fun putAll(from: Map<out K, V>) = delegate.putAll(from)

    override fun containsKey(key: K): Boolean = delegate.containsKey(key)

    override fun containsValue(value: V): Boolean = delegate.containsValue(value)

    override fun isEmpty(): Boolean = delegate.isEmpty()

    override fun clear() = delegate.clear()
}
