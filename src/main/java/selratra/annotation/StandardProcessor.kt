/*
 * Gives processors shortcuts to the compiler's utilities, plus helpers that print diagnostics.
 */
package selratra.annotation

import javax.annotation.processing.AbstractProcessor
import javax.annotation.processing.Filer
import javax.annotation.processing.Messager
import javax.lang.model.util.Elements
import javax.lang.model.util.Types
import javax.tools.Diagnostic

abstract class StandardProcessor : AbstractProcessor()
{
    /**
     * Each getter reads processingEnv on every access, so these only work after init has set it.
     */
    val messager: Messager get() = processingEnv.messager
    val elements: Elements get() = processingEnv.elementUtils
    val filer: Filer get() = processingEnv.filer
    val types: Types get() = processingEnv.typeUtils

    fun print(kind: Diagnostic.Kind, message: Any) = messager.printMessage(kind, message.toString())
    /**
     * Returns false after printing the error, so checks can end with return error(...).
     */
    fun error(message: Any) = false.also { print(Diagnostic.Kind.ERROR, message) }
    fun note(message: Any) = print(Diagnostic.Kind.NOTE, message)
    fun warning(message: Any) = print(Diagnostic.Kind.WARNING, message)
}
