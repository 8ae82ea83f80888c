/*
 * The three lifecycle phases at which ResourceLoader.triggerResource runs a resource hook.
 */
package selratra.annotation

enum class Load {
    LOAD,
    ENABLE,
    DISABLE
}
