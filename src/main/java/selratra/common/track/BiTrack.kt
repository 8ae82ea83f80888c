package selratra.common.track

import com.google.common.collect.BiMap
import com.google.common.collect.HashBiMap

/**
 * Represents a bidirectional mutable map built on [BiMap].
 * Supports fast value-based inverse lookups via [inverse].
 */
open class BiTrack<K : Any, V : Any>(
    delegate: BiMap<K, V> = HashBiMap.create()
) : BiMap<K, V> by delegate
