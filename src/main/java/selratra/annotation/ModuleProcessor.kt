/*
 * Checks that exactly one class carries @Module and that its direct superclass is assignable to
 * the Bukkit Plugin type. It then uses SnakeYAML to dump the map of a ModulePrototype, built from
 * that class and its annotation, to plugin.yml in the class output. Each failed check prints a
 * compiler error and returns false.
 */
package selratra.annotation

import javax.annotation.processing.RoundEnvironment
import javax.annotation.processing.SupportedAnnotationTypes
import javax.annotation.processing.SupportedSourceVersion
import javax.lang.model.SourceVersion
import javax.lang.model.element.Element
import javax.lang.model.element.TypeElement
import javax.tools.StandardLocation

import org.yaml.snakeyaml.Yaml

@SupportedSourceVersion(SourceVersion.RELEASE_8)
@SupportedAnnotationTypes("selratra.annotation.Module")
class ModuleProcessor : StandardProcessor()
{
    override fun process(annotations: Set<TypeElement>, env: RoundEnvironment): Boolean
    {
        val elements = env.getElementsAnnotatedWith(Module::class.java)

        if(elements.isNullOrEmpty()) return false

        if(!elements.verifyIfMoreThanOne()) return false

        val element = elements.first() as TypeElement

        if(!element.isSupported()) return false

        create(element)

        return true
    }

    fun TypeElement.isSupported(): Boolean
    {
        val plugin = elements.getTypeElement("org.bukkit.plugin.Plugin").asType()

        // Only the direct superclass is tested, not the interfaces the class implements.
        if(types.isAssignable(superclass, plugin)) return true

        //fail
        return error("The element annotated with @Module not extends any type of org.bukkit.plugin.Plugin")
    }

    /**
     * Two marked classes a.A and b.B give the error suffix "a.A, b.B", as joinToString separates
     * with a comma and space.
     */
    fun Set<Element>.verifyIfMoreThanOne(): Boolean
    {
        if(size > 1)
        {
            val namesUnified = this
                .map { element -> element as TypeElement }
                .joinToString { element -> element.qualifiedName.toString() }

            return error("More than one @Module found. Elements annotateds with @Module: $namesUnified")
        }

        return true
    }

    fun create(type: TypeElement)
    {
        val moduleAnnotation = type.getAnnotation(Module::class.java)

        val prototype = ModulePrototype(template = type, module = moduleAnnotation)

        val resource = filer.createResource(
            StandardLocation.CLASS_OUTPUT,
            "",
            "plugin.yml"
        )

        resource.openWriter().use {
            Yaml().dump(
                prototype.toMap(),
                it
            )
            it.flush()
        }
    }
}
