package selratra.common.track

import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import net.jodah.expiringmap.ExpirationPolicy
import net.jodah.expiringmap.ExpiringMap

/**
 * Thread-safe map implementation backed by an [ExpiringMap].
 * Entries are automatically removed once a timeout threshold has been reached.
 */
open class ExpiringTrack<K : Any, V : Any>(
    delegate: MutableMap<K, V> = ExpiringMap.builder()
        .variableExpiration()
        .build(),
) : TrackBase<K, V>(delegate) {

    /**
     * The cast is checked once here so a non-expiring delegate fails at construction rather than
     * on the first timed put. Every timed method below goes through this reference, which must
     * stay the same map the base class wraps.
     */
    val expiringDelegate: ExpiringMap<K, V> =
        delegate as? ExpiringMap<K, V>
            ?: error("The delegate map is not a ExpiringMap.")

    /**
     * Inserts or updates an entry with the default (usual) expiration rules.
     * If the map was already configured with a [ExpirationPolicy], subsequent insertions follow that rule.
     */
    override fun put(key: K, value: V): V? {
        // Routing through the ExpiringMap keeps the map's default expiration for this entry and
        // leaves any per-entry duration given earlier to ExpiringMap's own rules.
        return expiringDelegate.put(key, value)
    }

    /**
     * Adds the specified key and value to the map, overwriting any previous expiration policy.
     * @param key The key with which the specified value is to be associated.
     * @param value The value to be associated with the specified key.
     * @param duration Time until expiration.
     * @param unit Time unit used for [duration].
     * @param policy Expiration policy (default: [ExpirationPolicy.CREATED]).
     * @return The previous value associated with key, or `null` if there was no mapping.
     */
    fun put(key: K, value: V, duration: Long, unit: TimeUnit, policy: ExpirationPolicy = ExpirationPolicy.CREATED): V? {
        // ExpiringMap returns null when the key had no mapping, hence V?.
        return expiringDelegate.put(key, value, policy, duration, unit)
    }

    /**
     * Adds the specified key and value to the map, overwriting any previous expiration policy.
     * @param key The key with which the specified value is to be associated.
     * @param value The value to be associated with the specified key.
     * @param duration Duration until the expiration.
     * @param policy Expiration policy (default: [ExpirationPolicy.CREATED]).
     * @return The previous value associated with key, or `null` if there was no mapping.
     */
    fun put(key: K, value: V, duration: Duration, policy: ExpirationPolicy = ExpirationPolicy.CREATED): V? {
        // inWholeMilliseconds truncates toward zero, so a duration of 1500 microseconds becomes 1
        // ms and anything under one millisecond becomes 0.
        return expiringDelegate.put(key, value, policy, duration.inWholeMilliseconds, TimeUnit.MILLISECONDS)
    }

    /**
     * Resets the expiration of an entry to its original value.
     * @param key The key whose expiration should be reset.
     */
    fun resetExpiration(key: K) = expiringDelegate.resetExpiration(key)

    /**
     * Gets the expiration of the entry.
     * @param key The key to check.
     * @return The expiration of the entry in milliseconds.
     */
    fun expiresIn(key: K): Long = expiringDelegate.getExpiration(key)

    /**
     * Gets the expected expiration of the entry.
     * @param key The key to check.
     * @return The expected expiration of the entry in milliseconds.
     */
    fun expectedExpiresIn(key: K): Long = expiringDelegate.getExpectedExpiration(key)

    /**
     * Registers a synchronous callback triggered when an entry expires and is removed.
     * @param action Lambda receiving the expired key and value.
     */
    fun addExpirationListener(action: (K, V) -> Unit) {
        // The lambda is adapted to ExpiringMap's listener interface, so the same action passed
        // twice registers two separate listeners that can't be removed through this class.
        expiringDelegate.addExpirationListener { key, value -> action(key, value) }
    }

    /**
     * Registers an asynchronous callback triggered when an entry expires.
     * @param action Lambda receiving the expired key and value.
     */
    fun addAsyncExpirationListener(action: (K, V) -> Unit) {
        // ExpiringMap runs async listeners on its own thread, so action must not assume it runs on
        // the thread that inserted the entry.
        expiringDelegate.addAsyncExpirationListener { key, value -> action(key, value) }
    }
}
