package selratra.common.track

import selratra.cache.ICache

/**
 * A MutableMap whose reads and writes all go through delegate; put and remove route via submit and
 * unsubmit, so overriding those changes both paths.
 */
interface Track<K, V> : ICache<K, V> {
    fun submit(key: K, value: V): V? = delegate.put(key, value)

    fun unsubmit(key: K): V? = delegate.remove(key)

    // Fails with a NullPointerException when no value is mapped to the key.
    fun acquire(key: K): Result<V> = runCatching { delegate[key]!! }

    override fun put(key: K, value: V): V? = submit(key, value)

    override fun remove(key: K): V? = unsubmit(key)

    /**
     * As in a plain map, a missing key reads as null.
     */
    override fun get(key: K): V? = delegate[key]

    override fun putAll(from: Map<out K, V>) {
        // Each pair goes through submit one by one, so an override of submit sees every entry.
        from.forEach { (key, value) -> submit(key, value) }
    }
}
