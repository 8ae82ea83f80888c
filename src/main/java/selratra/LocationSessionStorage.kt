/*
 * Caches Storage values keyed by Location; nothing here saves or loads them.
 */
package selratra

import org.bukkit.Location
import selratra.cache.Cache

object LocationSessionStorage : Cache<Location, Storage>()
