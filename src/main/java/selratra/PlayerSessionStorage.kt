/*
 * A single process-wide cache that holds a Storage value for each player UUID.
 */
package selratra

import java.util.UUID

import selratra.cache.Cache

object PlayerSessionStorage : Cache<UUID, Storage>()
