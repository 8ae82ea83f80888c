/*
 * Wraps a string-keyed ExpiringMap so implementers get storing, lookup, removal and expiry control
 * as default methods, all acting on the one metadata map.
 */
package selratra.common.metadata

import java.util.concurrent.TimeUnit
import net.jodah.expiringmap.ExpirationPolicy
import net.jodah.expiringmap.ExpiringMap

interface Metadatable<T> {

    var metadata: ExpiringMap<String, T>

    fun interject(key: String, value: T): T {
        // With the CREATED policy the timer starts at insertion and reads do not extend it; the
        // duration is the map's default.
        metadata.put(key, value, ExpirationPolicy.CREATED)
        return value
    }

    fun interject(key: String, value: T, duration: Long, unit: TimeUnit, policy: ExpirationPolicy = ExpirationPolicy.CREATED): T {
        metadata.put(key, value, policy, duration, unit)
        return value
    }

    /**
     * An existing entry is kept and returned.
     */
    fun introduce(key: String, value: T): T {
        // putIfAbsent gives the prior value, or null when this value was stored.
        return metadata.putIfAbsent(key, value) ?: value
    }

    fun includes(key: String): Boolean {
        return metadata.containsKey(key)
    }

    fun invalidate(key: String) {
        metadata.remove(key)
    }

    fun resetExpiration(key: String) {
        metadata.resetExpiration(key)
    }

    fun expiresIn(key: String): Long {
        return metadata.getExpiration(key)
    }

    fun expectedExpiresIn(key: String): Long {
        return metadata.getExpectedExpiration(key)
    }

    fun locate(key: String): T? {
        return metadata[key]
    }

    fun acquire(key: String): Result<T> {
        return kotlin.runCatching {
            // A missing key makes !! throw, which runCatching turns into a failed Result.
            metadata[key]!!
        }
    }

    fun addExpirationListener(action: (String, T) -> Unit) {
        metadata.addExpirationListener { k, v -> action(k, v) }
    }

    fun addAsyncExpirationListener(action: (String, T) -> Unit) {
        metadata.addAsyncExpirationListener { k, v -> action(k, v) }
    }

}
