/*
 * Prints one line in each hook, so a server log shows the order in which the plugin runs a
 * resource's hooks.
 */
package selratra.example

import selratra.Resource
import selratra.annotation.ResourceMarker

@ResourceMarker
object ExampleResource : Resource {
    override fun load() = println("[example] resource load")

    override fun startup() = println("[example] resource startup")

    override fun shutdown() = println("[example] resource shutdown")
}
