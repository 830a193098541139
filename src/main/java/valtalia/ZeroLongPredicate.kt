/*
 * True when the number truncates to zero as a Long, so 0.5 also counts as zero.
 */
package valtalia

object ZeroLongPredicate : (Number) -> Boolean {
  override fun invoke(value: Number): Boolean = value.toLong() == 0L
}
