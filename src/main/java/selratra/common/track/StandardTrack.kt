package selratra.common.track

import java.util.LinkedHashMap

/**
 * Representative of the standard registry implementation.
 * Preserves insertion-order via [LinkedHashMap].
 */
open class StandardTrack<K : Any, V : Any>(
    delegate: MutableMap<K,V> = LinkedHashMap(),
) : TrackBase<K, V>(delegate)
