/*
 * Holds the plugin descriptor fields for one annotated class, built from its TypeElement and
 * Module annotation, and turns them into an ordered map with plugin.yml-style keys.
 */
package selratra.annotation

import javax.lang.model.element.TypeElement
import kotlinx.serialization.Serializable
import org.bukkit.plugin.PluginLoadOrder

@Serializable
data class ModulePrototype(
    val main: String = "",
    val name: String = "",
    val version: String = "1.0",
    val author: String = "",
    val description: String = "",
    val website: String = "",
    val load: PluginLoadOrder = PluginLoadOrder.POSTWORLD,
    val authors: List<String> = emptyList(),
    val depend: List<String> = emptyList(),
    val softDepend: List<String> = emptyList(),
    val loadBefore: List<String> = emptyList()) {

    /**
     * A blank annotation name falls back to the class's simple name, so class Foo with name ""
     * gets "Foo".
     */
    constructor(template: TypeElement, module: Module) : this(
        template.qualifiedName.toString(),
        module.name.takeIf(String::isNotBlank) ?: template.simpleName.toString(),
        module.version,
        module.author,
        module.description,
        module.website,
        module.load,
        module.authors.toList(),
        module.depend.toList(),
        module.softDepend.toList(),
        module.loadBefore.toList(),
    )

    /**
     * LinkedHashMap keeps keys in the order they are put here.
     */
    fun toMap(): Map<String, Any> = LinkedHashMap<String, Any>().apply {
        put("main", main)
        put("name", name)
        put("version", version)
        put("author", author)
        put("description", description)
        put("website", website)
        // The enum is stored by name, e.g. "POSTWORLD".
        put("load", load.name)
        put("authors", authors.toTypedArray())
        put("depend", depend.toTypedArray())
        // These keys are lowercase, unlike the softDepend and loadBefore properties.
        put("softdepend", softDepend.toTypedArray())
        put("loadbefore", loadBefore.toTypedArray())
    }
}
