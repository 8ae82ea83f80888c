/*
 * Caps a mutable list at limit elements by checking size before each add, and forwards every other
 * call to the delegate.
 */
package selratra.collections

public open class LimitedList<T : Any>(
    public var limit: Int,
    private val delegate: MutableList<T> = mutableListOf(),
) : MutableList<T> by delegate {
    public override fun add(element: T): Boolean {
        return if (size >= limit) false else delegate.add(element)
    }

    public override fun add(index: Int, element: T) {
        if (size >= limit) return
        delegate.add(index, element)
    }

    public override fun addAll(elements: Collection<T>): Boolean {
        // Trims the batch to the free room: with limit 5, size 3 and four elements, only the first
        // two are added.
        return if (size >= limit) false else delegate.addAll(elements.take(limit - size))
    }

    public override fun addAll(index: Int, elements: Collection<T>): Boolean {
        return if (size >= limit) false else delegate.addAll(index, elements.take(limit - size))
    }
}
