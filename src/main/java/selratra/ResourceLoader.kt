package selratra

import kotlin.reflect.full.createInstance
import selratra.annotation.Load
import selratra.annotation.ResourceInfo

interface ResourceLoader {
    val resources: List<Pair<Resource, ResourceInfo>>

    fun getRawResources(): List<ResourceInfo>

    /**
     * Kotlin objects are reused as singletons; other classes need a no-argument constructor.
     */
    fun updateResources() {
        // Implementers must give a mutable list, or this cast fails at runtime.
        val list = resources as MutableList<Pair<Resource, ResourceInfo>>
        // Cleared first, so repeated calls do not add duplicates.
        list.clear()
        getRawResources().mapTo(list) {
            // Class.forName initializes the class; an unknown name throws ClassNotFoundException,
            // and a class without a usable no-argument constructor fails in createInstance.
            val clazz = it.name.classOf().kotlin
            (clazz.objectInstance ?: clazz.createInstance()) as Resource to it
        }
    }

    /**
     * Runs the hook of that phase on each resource, in the order of resources.json.
     */
    fun triggerResource(load: Load) = resources.forEach { (resource, _) ->
        when (load) {
            Load.LOAD -> resource.load()
            Load.ENABLE -> resource.startup()
            Load.DISABLE -> resource.shutdown()
        }
    }
}
