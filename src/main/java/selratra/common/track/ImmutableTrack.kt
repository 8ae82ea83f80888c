package selratra.common.track

import java.util.Collections

/**
 * Represents a wrapper enforcing read-only semantics over a [Map].
 * Mutative operations will throw [UnsupportedOperationException] at runtime.
 */
open class ImmutableTrack<K : Any, V : Any>(
    delegate: Map<K, V> = emptyMap(),
) : TrackBase<K, V>(Collections.unmodifiableMap(delegate)) {

    /** Override to prevent mutation by throwing an exception. */
    override fun submit(key: K, value: V): V? {
        // Blocking submit here and putAll below keeps the error message consistent; the other
        // mutators still fail through the unmodifiable wrapper's own exception.
        throw UnsupportedOperationException("Immutable registry cannot submit new values.")
    }

    /** Override to prevent mutation by throwing an exception. */
    override fun putAll(from: Map<out K, V>): Nothing {
        // Declared as Nothing because every call ends in this exception and no map is ever
        // returned.
        throw UnsupportedOperationException("Immutable registry cannot submit new values.")
    }
}
