/*
 * Finds a public constructor by its parameter classes and returns it as a Kotlin function, and
 * getConstructor throws if none matches.
 */
package selratra.common.extensions

import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.jvm.kotlinFunction

fun <T : Any> KClass<T>.constructor(vararg types: KClass<*>) = java
        .getConstructor(*types.map { it.java }.toTypedArray())
        .kotlinFunction as KFunction<T>?
