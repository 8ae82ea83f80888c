/*
 * Creates a CoroutineScope with an empty context and no arguments.
 */
package selratra.extensions

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope(): CoroutineScope = CoroutineScope(EmptyCoroutineContext)
