/*
 * Collects every class marked with @ResourceMarker in a round and keeps those whose direct
 * superclass or a directly implemented interface is assignable to selratra.Resource. It writes
 * their qualified names as a JSON array to resources.json in the class output. Each class that
 * fails the check gets a compiler error, but the file is still written for the rest.
 */
package selratra.annotation

import javax.annotation.processing.RoundEnvironment
import javax.annotation.processing.SupportedAnnotationTypes
import javax.annotation.processing.SupportedSourceVersion
import javax.lang.model.SourceVersion
import javax.lang.model.element.TypeElement
import javax.tools.StandardLocation

import kotlinx.serialization.encodeToString

import selratra.serializer.json

@SupportedSourceVersion(SourceVersion.RELEASE_8)
@SupportedAnnotationTypes("selratra.annotation.ResourceMarker")
class ServiceProcessor : StandardProcessor()
{
    override fun process(annotations: Set<TypeElement>, roundEnv: RoundEnvironment): Boolean
    {
        val elements = roundEnv.getElementsAnnotatedWith(ResourceMarker::class.java)

        if(elements.isNullOrEmpty()) return false

        // If every class fails, the list is empty and the file is still written, holding an empty
        // JSON array.
        val elementsValid = elements
            .map { element -> element as TypeElement}
            .filter { element ->
                element.isSupported()
            }.map { element ->
                element.qualifiedName.toString()
            }

        create(elementsValid)

        return true
    }

    fun TypeElement.isSupported(): Boolean
    {
        val serviceMirror = elements.getTypeElement("selratra.Resource").asType()

        // Covers classes whose direct superclass is assignable to selratra.Resource. Implemented
        // interfaces, and the interfaces they extend, are checked next.
        if(types.isAssignable(superclass, serviceMirror)) return true

        //not extends, check the implemented interfaces
        if(interfaces.any { types.isAssignable(it, serviceMirror) }) return true

        //failed
        return error("The element annotated with @ServiceMarker not extends any type of selratra.Resource")
    }

    fun create(values: List<String>)
    {
        val resource = filer.createResource(
            StandardLocation.CLASS_OUTPUT,
            "",
            "resources.json"
        )

        resource.openWriter().use {
            // For classes a.B and c.D the written text is the array of the two name strings, in
            // the order the round returned them.
            it.write(json.encodeToString(
                values
            ))
        }
    }
}
