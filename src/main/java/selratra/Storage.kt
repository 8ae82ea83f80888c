package selratra

import selratra.cache.Cache

/**
 * Session values kept by name for one player or location.
 */
class Storage : Cache<String, Any>()
