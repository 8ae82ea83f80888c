package selratra.common.track

/**
 * A MutableMap whose reads and writes all go through delegate; put and remove route via submit and
 * unsubmit, so overriding those changes both paths.
 */
interface Track<K, V> : MutableMap<K, V> {
    val delegate: MutableMap<K, V>

    fun submit(key: K, value: V): V? = delegate.put(key, value)

    fun unsubmit(key: K): V? = delegate.remove(key)

    fun locate(key: K): V? = delegate.get(key)

    // Fails with a NullPointerException when no value is mapped to the key.
    fun acquire(key: K): Result<V> = runCatching { delegate[key]!! }

    override val size: Int
        get() = delegate.size

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = delegate.entries

    override val keys: MutableSet<K>
        get() = delegate.keys

    override val values: MutableCollection<V>
        get() = delegate.values

    override fun put(key: K, value: V): V? = submit(key, value)

    override fun remove(key: K): V? = unsubmit(key)

    override fun containsKey(key: K): Boolean = delegate.containsKey(key)

    override fun containsValue(value: V): Boolean = delegate.containsValue(value)

    /**
     * Unlike a plain map, a missing key throws NullPointerException instead of returning null.
     */
    override fun get(key: K): V = delegate[key]!!

    override fun isEmpty(): Boolean = delegate.isEmpty()

    override fun clear() = delegate.clear()

    override fun putAll(from: Map<out K, V>) {
        // Each pair goes through submit one by one, so an override of submit sees every entry.
        from.forEach { (key, value) -> submit(key, value) }
    }
}
