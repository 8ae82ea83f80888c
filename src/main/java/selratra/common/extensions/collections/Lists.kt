/*
 * Shortcuts that create a new mutable or read-only list.
 */
package selratra.common.extensions.collections

fun <T> emptyMutableList(): MutableList<T> = ArrayList()
fun <T> newMutableList(vararg elements: T) = mutableListOf(*elements)
fun <T> newList(vararg elements: T) = listOf(*elements)
