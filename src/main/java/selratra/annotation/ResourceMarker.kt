package selratra.annotation

/**
 * Marks a selratra.Resource; ServiceProcessor lists it in resources.json.
 */
@Target(AnnotationTarget.CLASS)
annotation class ResourceMarker
