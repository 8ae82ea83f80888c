/*
 * Substitutes a value into text, with helpers that apply it to each string of an array or
 * iterable.
 */
package selratra.common.placeholder

interface Placeholder<T> {

    fun process(string: String, value: T): String

}

fun <T> Placeholder<T>.process(array: Array<String>, value: T): List<String> {
    return array.map { process(it, value) }
}

fun <T> Placeholder<T>.process(iterable: Iterable<String>, value: T): List<String> {
    return iterable.map { process(it, value) }
}
