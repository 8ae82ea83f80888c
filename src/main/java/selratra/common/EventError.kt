/*
 * Declares an unchecked exception type that carries no message or cause.
 */
package selratra.common

class EventError : RuntimeException()
