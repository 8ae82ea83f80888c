/*
 * Instantiable Metadatable holding, by default, its own ExpiringMap with per-entry expiry.
 */
package selratra.common.metadata

import net.jodah.expiringmap.ExpiringMap

open class StandardMetadata<T>(
    override var metadata: ExpiringMap<String, T> = ExpiringMap.builder().variableExpiration().build()
) : Metadatable<T>
