/*
 * Abstract base holding a Metadatable store, by default an ExpiringMap with per-entry expiry.
 */
package selratra.common.metadata

import net.jodah.expiringmap.ExpiringMap

abstract class AbstractMetadata<T>(
    override var metadata: ExpiringMap<String, T> = ExpiringMap.builder().variableExpiration().build(),
) : Metadatable<T>
