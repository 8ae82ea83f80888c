/*
 * A half-open range of doubles that includes start and excludes endExclusive. In its value
 * equality all empty ranges are equal.
 */
package selratra.collections

class OpenDoubleRange(val start: Double, val endExclusive: Double) {
     fun lessThanOrEquals(a: Double, b: Double): Boolean = a <= b

     fun contains(value: Double): Boolean = lessThanOrEquals(start, value) && value < endExclusive

     /**
      * Equal bounds are empty too, since contains accepts nothing for them.
      */
     val isEmpty: Boolean get() = start >= endExclusive

     override fun equals(other: Any?): Boolean =
         other is OpenDoubleRange && (isEmpty && other.isEmpty ||
                 start == other.start && endExclusive == other.endExclusive)

     /**
      * Every empty range hashes to -1, which keeps hashCode consistent with equals treating all
      * empty ranges as equal.
      */
     override fun hashCode(): Int =
        if (isEmpty) -1 else 31 * start.hashCode() + endExclusive.hashCode()

     override fun toString(): String = "$start..<$endExclusive"
}

infix fun Double.openRange(end: Double) = OpenDoubleRange(this, end)
