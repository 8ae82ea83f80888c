/*
 * Wraps an ExpiringMap from the expiringmap library as a Kotlin MutableMap. Standard map calls go
 * straight to the delegate, and the extra members add per-entry expiry control. Entries put with a
 * Duration get their own lifetime and policy. The time left on a key can be read as a Duration or
 * a Delay, and listeners registered through onExpire receive each expired key and value.
 */
package selratra.collections

import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import net.jodah.expiringmap.ExpirationPolicy
import net.jodah.expiringmap.ExpiringMap
import selratra.time.Delay

public open class ExpirableMap<K : Any, V : Any>(
    internal val delegate: ExpiringMap<K, V> = ExpiringMap
        .builder()
        .variableExpiration()
        .build(),
) : MutableMap<K, V> {
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = delegate.entries
    override val keys: MutableSet<K> get() = delegate.keys
    override val size: Int get() = delegate.size
    override val values: MutableCollection<V> get() = delegate.values

    override fun clear() = delegate.clear()
    override fun containsKey(key: K) = delegate.containsKey(key)
    override fun containsValue(value: V) = delegate.containsValue(value)
    override fun get(key: K) = delegate[key]
    override fun isEmpty() = delegate.isEmpty()
    override fun put(key: K, value: V) = delegate.put(key, value)
    override fun putAll(from: Map<out K, V>) = delegate.putAll(from)
    override fun remove(key: K) = delegate.remove(key)

    /**
     * The Duration is cut to whole milliseconds, so 1.5 seconds becomes 1500 ms and anything under
     * one millisecond becomes 0.
     */
    public fun put(key: K, value: V, duration: Duration, policy: ExpirationPolicy = ExpirationPolicy.CREATED): V? =
        delegate.put(key, value, policy, duration.inWholeMilliseconds, TimeUnit.MILLISECONDS)

    public fun reset(key: K): Unit = delegate.resetExpiration(key)
    public fun getExpirataion(key: K): Long = delegate.getExpiration(key)
    public fun expiresIn(key: K): Duration = delegate.getExpectedExpiration(key).milliseconds
    public fun expiresDelay(key: K): Delay = Delay(expiresIn(key))

    /**
     * Each call adds another listener rather than replacing one; with isAsync the action goes to
     * the library's asynchronous listener list.
     */
    public fun onExpire(isAsync: Boolean = false, action: (key: K, value: V) -> Unit) {
        if (isAsync) delegate.addAsyncExpirationListener { key, value -> action(key, value) }
        else delegate.addExpirationListener { key, value -> action(key, value) }
    }
}
