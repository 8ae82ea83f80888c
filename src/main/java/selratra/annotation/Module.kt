package selratra.annotation

import org.bukkit.plugin.PluginLoadOrder

/**
 * Marks the plugin class; ModuleProcessor writes plugin.yml from it. A blank name takes the class's
 * simple name.
 */
@Target(AnnotationTarget.CLASS)
annotation class Module(
    val name: String = "",
    val version: String = "1.0",
    val author: String = "",
    val description: String = "",
    val website: String = "",
    val load: PluginLoadOrder = PluginLoadOrder.POSTWORLD,
    val authors: Array<String> = [],
    val depend: Array<String> = [],
    val softDepend: Array<String> = [],
    val loadBefore: Array<String> = [],
)
