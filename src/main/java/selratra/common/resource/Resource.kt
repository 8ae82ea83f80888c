/*
 * Lifecycle contract in which startup brings a component up and shutdown tears it down.
 */
package selratra.common.resource

interface Resource {

    fun startup()

    fun shutdown()

}
