package selratra.cache

/**
 * Represents an in-memory, fast access cache.
 */
public abstract class Cache<K, V>(
    override val delegate: MutableMap<K, V> = mutableMapOf(),
) : ICache<K, V>
