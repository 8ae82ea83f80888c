package selratra.common.track

import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import net.jodah.expiringmap.ExpirationPolicy
import net.jodah.expiringmap.ExpiringMap

/**
 * Thread-safe Set implementation backed by an [ExpiringMap].
 * Elements are automatically removed from the set once a defined expiration timeout has been reached.
 */
open class ExpiringSetTrack<E : Any>(
    internal val delegate: ExpiringMap<E, Boolean> = ExpiringMap.builder()
        .variableExpiration()
        .build(),
) : SetTrack<E>(delegate) {

    /**
     * Adds the specified element to the expiring set, overwriting any previous expiration policy.
     * @param key The element to insert into the set.
     * @param duration Time until expiration.
     * @param unit Time unit used for [duration].
     * @param policy Expiration policy (default: [ExpirationPolicy.CREATED]).
     * @return `true` if the element was previously present in the set, `null` otherwise.
     */
    fun put(
        key: E,
        duration: Long,
        unit: TimeUnit,
        policy: ExpirationPolicy = ExpirationPolicy.CREATED,
    ): Boolean? = delegate.put(key, true, policy, duration, unit)

    /**
     * Adds the specified element to the expiring set, overwriting any previous expiration policy.
     * @param key The element to insert into the set.
     * @param duration Time until expiration.
     * @param policy Expiration policy (default: [ExpirationPolicy.CREATED]).
     * @return `true` if the element was previously present in the set, `null` otherwise.
     */
    fun put(
        key: E,
        duration: Duration,
        policy: ExpirationPolicy = ExpirationPolicy.CREATED,
    ): Boolean? = delegate.put(key, true, policy, duration.inWholeMilliseconds, TimeUnit.MILLISECONDS)

    /**
     * Resets the expiration of an element to its original value.
     * @param key The element whose expiration should be reset.
     */
    fun resetExpiration(key: E) = delegate.resetExpiration(key)

    /**
     * Gets the expiration of the element.
     * @param key The element to check.
     * @return The expiration of the element in milliseconds.
     */
    fun expiresIn(key: E): Long = delegate.getExpiration(key)

    /**
     * Gets the expected expiration of the element.
     * @param key The element to check.
     * @return The expected expiration of the element in milliseconds.
     */
    fun expectedExpiresIn(key: E): Long = delegate.getExpectedExpiration(key)

    /**
     * Registers a callback triggered when an element expires and is removed from the set.
     * @param action Lambda receiving the expired element and its associated boolean mapping record.
     */
    fun addExpirationListener(action: (E, Boolean) -> Unit) {
        // Every stored value is true, so the second argument carries no information beyond
        // presence.
        delegate.addExpirationListener { key, value -> action(key, value) }
    }

    /**
     * Registers an asynchronous callback triggered when an element expires.
     * @param action Lambda receiving the expired element and its associated boolean mapping record.
     */
    fun addAsyncExpirationListener(action: (E, Boolean) -> Unit) {
        // The adapter wraps the action on each call, so the same action registered twice fires
        // twice, and ExpiringMap runs it off the thread that added the element.
        delegate.addAsyncExpirationListener { key, value -> action(key, value) }
    }
}
