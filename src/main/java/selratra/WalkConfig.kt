/*
 * Process-wide YAML settings read from selratra.yml, resolved against the working directory.
 */
package selratra

import java.io.File

import selratra.serializer.YamlFile

object WalkConfig : YamlFile<WalkConfigStructure>(
    file = File("selratra.yml"),
    default = WalkConfigStructure(),
) {
    val performace get() = data.performance
}
