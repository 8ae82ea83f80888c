package selratra

/**
 * A resource of the newer plugin: load() runs at LOAD, startup() at ENABLE, shutdown() at DISABLE.
 */
interface Resource : selratra.common.resource.Resource {
    /**
     * No-op by default, so a resource overrides only the phases it needs.
     */
    fun load() {}
}
