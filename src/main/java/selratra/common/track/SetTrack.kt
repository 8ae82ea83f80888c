package selratra.common.track

import java.util.Collections

/**
 * Represents a mutable set by delegating transparently to a [Set].
 */
abstract class SetTrack<E : Any>(
    set: MutableSet<E> = LinkedHashSet(),
) : MutableSet<E> by set {

    /**
     * Secondary constructor to allow passing an external [Map] (such as expiring maps)
     * by wrapping it directly with [Collections.newSetFromMap].
     */
    constructor(map: Map<E, Boolean>) : this(Collections.newSetFromMap<E>(map))

    /**
     * Adds the element to the set. If the element is already present, does nothing.
     * @param element The element to add.
     * @return `true` if the element was added, `false` if it was already present.
     */
    fun put(element: E): Boolean = add(element)

}
