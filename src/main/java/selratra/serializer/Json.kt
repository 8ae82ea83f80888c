package selratra.serializer

import kotlinx.serialization.json.Json

/**
 * The Json shared by the plugins and the annotation processors.
 */
val json: Json = Json
