/*
 * Exposes the keys of an ExpiringMap as a mutable set, storing true as every value. Reads and
 * iteration come from the key view, while add, addAll and remove go to the map. Put with a
 * Duration gives one element its own lifetime.
 */
package selratra.collections

import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import net.jodah.expiringmap.ExpirationPolicy
import net.jodah.expiringmap.ExpiringMap
import selratra.time.Delay

public open class ExpirableSet<E : Any>(
    internal val delegate: ExpiringMap<E, Boolean> = ExpiringMap
        .builder()
        .variableExpiration()
        .build(),
) : MutableSet<E> by delegate.keys {
    public fun put(key: E, duration: Duration, policy: ExpirationPolicy = ExpirationPolicy.CREATED): Boolean? =
        delegate.put(key, true, policy, duration.inWholeMilliseconds, TimeUnit.MILLISECONDS)

    public fun reset(key: E): Unit = delegate.resetExpiration(key)
    public fun expirationOf(key: E): Long = delegate.getExpiration(key)
    public fun expiresIn(key: E): Duration = delegate.getExpectedExpiration(key).milliseconds
    public fun expiresDelay(key: E): Delay = Delay(expiresIn(key))

    public fun onExpire(isAsync: Boolean = false, action: (key: E, value: Boolean) -> Unit) {
        if (isAsync) delegate.addAsyncExpirationListener { key, value -> action(key, value) }
        else delegate.addExpirationListener { key, value -> action(key, value) }
    }

    override fun addAll(elements: Collection<E>): Boolean {
        // count calls add on every element without stopping early, so [a, b, a] on an empty set
        // adds two and returns true.
        return elements.count { add(it) } > 0
    }

    /**
     * Default expiration applies.
     */
    override fun add(element: E): Boolean {
        // put returns the previous value, so null means the element was new.
        return delegate.put(element, true) == null
    }

    override fun remove(element: E): Boolean = delegate.remove(element) != null
}
