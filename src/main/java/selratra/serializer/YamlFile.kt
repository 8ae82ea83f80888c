package selratra.serializer

import com.charleskorn.kaml.Yaml
import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

/**
 * An object kept in a YAML file. A missing file is written with default; a key the file omits
 * takes the class's default value.
 */
open class YamlFile<T : Any>(val file: File, val default: T) {
    /**
     * Resolved from the runtime class of default, so that class must be serializable.
     */
    @Suppress("UNCHECKED_CAST")
    private val serializer = serializer(default.javaClass) as KSerializer<T>

    var data: T = default
        private set

    /**
     * Runs in the constructor, before any subclass property is set.
     */
    init {
        load()
    }

    fun load() {
        // The defaults are written only when the file is missing; an existing file is read again
        // and replaces data.
        if (!file.exists()) file.writeText(Yaml.default.encodeToString(serializer, default))
        data = Yaml.default.decodeFromString(serializer, file.readText())
    }
}
