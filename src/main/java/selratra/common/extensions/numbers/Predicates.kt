/*
 * Flags floating values with a fractional part, so 2.5 and -2.5 give true and 3.0 gives false.
 */
package selratra.common.extensions.numbers

inline val Double.hasDecimals get() = this % 1 != 0.0

inline val Float.hasDecimals get() = this % 1 != 0f
