/*
 * Generic helpers that run an action and then return the receiver, or retype values.
 */
package selratra.common.extensions

inline fun <T> T.transform(action: (T) -> Unit) : T {
    action(this)
    return this
}

fun <T> T?.nullable() = this

fun <T> T.nonnull(): T = this

fun <K> Any.cast() = this as K
