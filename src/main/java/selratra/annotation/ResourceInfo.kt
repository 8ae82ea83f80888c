package selratra.annotation

import kotlinx.serialization.Serializable

/**
 * One entry of resources.json: the qualified name of a resource class.
 */
@Serializable
@JvmInline
value class ResourceInfo(val name: String)
