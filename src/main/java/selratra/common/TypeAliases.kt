/*
 * Names the callback type that takes one value of T and returns nothing.
 */
package selratra.common

typealias ExpirationListener<T> = (T) -> Unit
