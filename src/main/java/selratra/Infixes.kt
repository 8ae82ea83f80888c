/*
 * Infix forms of apply, let and run: applying and with return the receiver, and letting and
 * running return the block's result.
 */
package selratra

infix fun <T> T.applying(block: T.() -> Unit): T {
    block(this)
    return this
}

infix fun <T, R> T.letting(block: T.() -> R): R {
    return block(this)
}

infix fun <T, R> T.running(block: T.() -> R): R {
    return block(this)
}

infix fun <T> T.with(block: T.() -> Unit) = apply(block)
